/*
 * Runs a timed multiple-choice quiz in a RecyclerView: each bound row shows one question from
 * quizModelList, then advances in place to the next one after an answer. onBindViewHolder fills
 * the row, starts a 20-second CountDownTimer and wires the four answer rows, the Next row and the
 * report link. An answer click uses CheckAnsNo to color the rows and adds to the activity's
 * correctAns or wrongAns. One second later it loads the question at the shared currentQuestion
 * index and replaces the timer. lastEntry and quizCompleteDialog open QuizResultActivity with the
 * score, and callReportQues sends a question report through Retrofit.
 */
package com.cyverix.dwbi.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Activity.QuizInnerDetailsActivity;
import com.cyverix.dwbi.Activity.QuizResultActivity;
import com.cyverix.dwbi.Model.QuizModel;
import com.cyverix.dwbi.Model.ReportQuestioModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the quiz position, the timer and the right answer in adapter fields rather than in each
 * holder, so every listener created by any bind reads and moves the same state; the two static
 * counters are shared even across adapter instances.
 */
public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.MyViewHolder> {

  private Context context;
  /**
   * Supplies every question shown, indexed by currentQuestion, which can run ahead of the item
   * count because answered rows advance in place.
   */
  private List<QuizModel> quizModelList;
  /**
   * Only its size is read in this class, as the number of rows.
   */
  private List<QuizModel> newquizModels;
  /**
   * Bound that the advance paths check before loading another question, the index at which
   * lastEntry opens the result screen, and the denominator of the label after the first advance.
   */
  private int numberOfQuestions;
  /**
   * Counts the questions this adapter has put on screen, one per bind and one per advance, so
   * after a bind and two answers it is 3.
   */
  private int questionCounter;
  /**
   * Question currently on screen; the report dialog sends its qid.
   */
  private QuizModel quizModel;
  private Animation mShakeAnimation;
  /**
   * Set by any answer click and cleared whenever a new question is shown; the Next row refuses to
   * advance while it is false.
   */
  private boolean answered;
  /**
   * Index into quizModelList of the next question to load: after question i is shown it holds i +
   * 1, so the advance paths read it with a post-increment. Being static, its value carries into a
   * new adapter until a position-0 bind resets it.
   */
  static int currentQuestion;
  /**
   * Set on bind from the shown question's qid as a number; the timer finish handlers compare it
   * with total_question to choose between the result screen and getNextPage.
   */
  static int current_new_question;
  private String lang_type, loginid, useremail;
  /**
   * Holds the single running per-question timer. Every path that shows a question cancels the
   * current one before assigning a new instance, so a replaced timer never reaches onFinish.
   */
  private CountDownTimer countDownTimer;
  /**
   * Options of the question on screen. CheckAnsNo compares the right answer against these to name
   * the row to turn green, so they must be refreshed before the rows can be clicked again.
   */
  private String ans1, ans2, ans3, ans4;
  String qid, new_qid;
  /**
   * Right answer text of the question on screen, updated before each new question's rows are
   * re-enabled.
   */
  private String correctAns;
  /**
   * Report dialog currently open, kept in a field so the asynchronous report callback can dismiss
   * it.
   */
  private Dialog dialog;
  /**
   * Length label in the open report dialog; watch writes to it, so it must be assigned before
   * watch is attached.
   */
  TextView textWatcher_tv;
  /**
   * Scratch field that CheckAnsNo builds its result string in.
   */
  String color1;
  MediaPlayer correctAnsSound, wrongAnsSound;
  /**
   * Quiz length given by the caller: shown in the first label, sent to the result screen as
   * totalQue and compared on timer finish.
   */
  private int total_question;
  /**
   * 20000 ms with a 1000 ms interval gives about twenty ticks per question.
   */
  long millisInFuture = 20000; // 20 seconds
  long countDownInterval = 1000; // 1 second
  long timeRemaining = 0;
  /**
   * Quiz level, forwarded to the result screen and sent with each question report.
   */
  String level;
  /**
   * Activity that owns the correctAns and wrongAns tallies and getNextPage, and whose window hosts
   * the report dialog.
   */
  QuizInnerDetailsActivity quizActivity;

  /**
   * Only stores the arguments. The parameter order differs from the field list: total_question
   * comes before newquizModels and numberOfQuestions before quizModelList, so both lists and both
   * counts are easy to swap at a call site.
   */
  public QuizAdapter(Context context, String level, String loginid, String lang_type, int total_question, List<QuizModel> newquizModels, int numberOfQuestions, List<QuizModel> quizModelList, QuizInnerDetailsActivity quizActivity) {
    this.context = context;
    this.quizModelList = quizModelList;
    this.lang_type = lang_type;
    this.newquizModels = newquizModels;
    this.numberOfQuestions = numberOfQuestions;
    this.quizActivity = quizActivity;
    this.total_question = total_question;
    this.level = level;
    this.loginid = loginid;
    // Logs numberOfQuestions at error level under the tag QUES.
    Log.e("QUES", String.valueOf(numberOfQuestions));
  }

  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
    // attachToRoot is false because RecyclerView adds the view itself; the parent is still passed
    // so the layout params from quiz_play_view apply.
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quiz_play_view, viewGroup, false);
    MyViewHolder myViewHolder = new MyViewHolder(v);
    // The int received here is the view type, despite its name; this class does not override
    // getItemViewType, so RecyclerView passes 0 and every view gets tag 0.
    v.setTag(position);
    return myViewHolder;
  }


  /**
   * Shows the question at currentQuestion, starts its timer and attaches all the row listeners.
   * The listeners capture myViewHolder and read adapter fields, so after an answer they keep
   * advancing this same row through quizModelList without a new bind.
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

    // Position 0 resets the shared index to the first question; for later positions the index is
    // left where earlier binds and answers moved it.
    if (position == 0) {
      currentQuestion = position;
    } else
      currentQuestion = currentQuestion++;

    try {
      // If the index is out of range, quizModel keeps the question from the previous bind, and the
      // right answer below is read from it too.
      quizModel = quizModelList.get(currentQuestion);
    } catch (Exception e) {
    }

    //sound
    correctAnsSound = MediaPlayer.create(context, R.raw.correct_answer_sound);
    // New players are created on every bind, and the click handlers of this bind start this pair.
    wrongAnsSound = MediaPlayer.create(context, R.raw.wrong_answer_sound);

    //animation
    mShakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_anim);

    //rightAns
    correctAns = quizModel.getRightans();

    // The right answer and the four options are read before any click can happen, because each
    // click handler compares against correctAns and CheckAnsNo compares against ans1 to ans4.
    ans1 = quizModel.getAns1();
    ans2 = quizModel.getAns2();
    ans3 = quizModel.getAns3();
    ans4 = quizModel.getAns4();

    qid = quizModel.getQid();

    // With a list of four questions, the first bind sees questionCounter 0 < 4, shows index 0,
    // then leaves questionCounter at 1 and currentQuestion at 1.
    if (questionCounter < quizModelList.size()) {

      myViewHolder.qustn_tv.setText(quizModel.getQstn());
      myViewHolder.ans1_tv.setText(ans1);
      myViewHolder.ans2_tv.setText(ans2);
      myViewHolder.ans3_tv.setText(ans3);
      myViewHolder.ans4_tv.setText(ans4);

      new_qid = quizModelList.get(currentQuestion).getQid();
      // Integer.valueOf needs qid to be a plain decimal integer; any other text throws
      // NumberFormatException, which nothing in this method catches.
      current_new_question = Integer.valueOf(quizModelList.get(currentQuestion).getQid());
      questionCounter++;
      // This first label numbers by qid against total_question, e.g. qid 7 of 20 shows "Q : 7 /
      // 20"; labels after an advance use questionCounter and numberOfQuestions instead.
      myViewHolder.queCount_tv.setText("Q : " + current_new_question + " / " + total_question);
      answered = false;
      currentQuestion++;

    } else {
      Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
    }
    // Next row: it does nothing once questionCounter equals numberOfQuestions, asks for an answer
    // while none is selected, and otherwise loads the question at currentQuestion in place. Unlike
    // the answer paths it skips lastEntry, and its replacement timer only shows the time out.
    myViewHolder.next_LL.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (questionCounter == numberOfQuestions) {
        } else {

          if (!answered) {
            Toast.makeText(context, "Please select an answer", Toast.LENGTH_SHORT).show();
          } else {

            try {

              if (currentQuestion <= numberOfQuestions) {

                // This get runs before any view is reset, so an index past the end of
                // quizModelList throws into the empty catch below and the row keeps showing the
                // answered question.
                correctAns = quizModelList.get(currentQuestion).getRightans();

                // Clears the red and green marks and re-enables the rows that an answer click
                // disabled.
                myViewHolder.ans1_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                myViewHolder.ans2_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                myViewHolder.ans3_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                myViewHolder.ans4_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);

                myViewHolder.ans1_LL.setEnabled(true);
                myViewHolder.ans2_LL.setEnabled(true);
                myViewHolder.ans3_LL.setEnabled(true);
                myViewHolder.ans4_LL.setEnabled(true);

                // The post-increment reads the question at the current index, then moves the index
                // past it.
                quizModel = quizModelList.get(currentQuestion++);

                ans1 = quizModel.getAns1();
                ans2 = quizModel.getAns2();
                ans3 = quizModel.getAns3();
                ans4 = quizModel.getAns4();

                myViewHolder.qustn_tv.setText(quizModel.getQstn());
                myViewHolder.ans1_tv.setText(quizModel.getAns1());
                myViewHolder.ans2_tv.setText(quizModel.getAns2());
                myViewHolder.ans3_tv.setText(quizModel.getAns3());
                myViewHolder.ans4_tv.setText(quizModel.getAns4());

                questionCounter++;
                myViewHolder.queCount_tv.setText("Q : " + questionCounter + "/" + numberOfQuestions);
                answered = false;

                // The old timer must be cancelled before the field is replaced; once the field is
                // overwritten, that timer can no longer be stopped.
                countDownTimer.cancel();
                countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                  @Override
                  public void onTick(long millisUntilFinished) {

                    // Integer division truncates, so 14500 ms left shows as "14 sec", while
                    // timeRemaining keeps the exact milliseconds.
                    myViewHolder.timer_tv.setText("Timer: " + millisUntilFinished / 1000 + " sec");

                    timeRemaining = millisUntilFinished;
                  }

                  @Override
                  public void onFinish() {
                    // This timer only marks the time out; the user still has to answer or press
                    // Next.
                    myViewHolder.timer_tv.setText("TIME OUT");
                  }
                };
                countDownTimer.start();
              } else {
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
              }

            } catch (Exception e) {

            }

          }
        }
      }
    });


    // This timer covers the first question of the bind. If it runs out, the activity is asked for
    // the next page, or the result screen opens when the count equals total_question. A timer
    // from an earlier bind of this adapter is cancelled first, so only one can finish.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
      @Override
      public void onTick(long millisUntilFinished) {

        myViewHolder.timer_tv.setText("Timer: " + millisUntilFinished / 1000 + " sec");

        timeRemaining = millisUntilFinished;
      }

      @Override
      public void onFinish() {

        // Any exception from getNextPage or from starting the result screen is caught and dropped,
        // so a timer finish can pass with no visible effect.
        try {
          // The first question's number comes from its qid when nonzero, otherwise from
          // questionCounter. For example, qid 3 with total_question 10 leads to getNextPage(3,
          // quizModelList); with total_question 3 it opens the result screen instead.
          if (current_new_question == 0) {
            current_new_question = questionCounter;
          } else {
            current_new_question = current_new_question++;
          }

          // Only an exact match ends the quiz here; any other value, larger ones included, goes to
          // getNextPage.
          if (current_new_question == total_question) {
            quizCompleteDialog();
          } else {
            quizActivity.getNextPage(current_new_question, quizModelList);
            questionCounter = questionCounter++;
          }
        } catch (Exception e2) {

        }
      }
    };
    countDownTimer.start();

    // Answer handler for the first row; the other three rows follow the same steps for their own
    // row.
    myViewHolder.ans1_LL.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Set before anything else so the Next row accepts a tap from now on.
        answered = true;
        myViewHolder.ans1_LL.startAnimation(mShakeAnimation);

        // The row's current text is checked rather than ans1, so the check follows whatever
        // question was last loaded into this holder.
        String checkAns = CheckAnsNo(myViewHolder.ans1_tv.getText().toString(), correctAns);

        // Splits "green <answer>" or "red <key>" on spaces: index 0 is the color and, for red,
        // index 1 names the right row, e.g. "red ans31" gives ["red", "ans31"].
        String[] checkAnsColor = checkAns.split(" ");

        // The tallies live on the activity and are read by lastEntry and quizCompleteDialog when
        // the result screen opens.
        if (correctAns.equals(myViewHolder.ans1_tv.getText().toString())) {

          quizActivity.correctAns++;
        } else {
          quizActivity.wrongAns++;
        }

        // All four rows are disabled so a second tap cannot score again before the delayed advance
        // re-enables them.
        myViewHolder.ans1_LL.setEnabled(false);
        myViewHolder.ans4_LL.setEnabled(false);
        myViewHolder.ans2_LL.setEnabled(false);
        myViewHolder.ans3_LL.setEnabled(false);

        if (checkAnsColor[0].equals("red")) {

          myViewHolder.ans1_LL.setBackgroundResource(R.drawable.btn_red_bg);
          wrongAnsSound.start();

          // With a wrong pick the right row also turns green, so the red and green rows show
          // together during the one-second pause.
          if (!checkAnsColor[1].equals("")) {
            if (checkAnsColor[1].equals("ans11")) {
              myViewHolder.ans1_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans31")) {
              myViewHolder.ans3_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans21")) {
              myViewHolder.ans2_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans41")) {
              myViewHolder.ans4_LL.setBackgroundResource(R.drawable.btn_green_bg);
            }
          }

          // The advance waits 1000 ms so the colors stay visible. new Handler() uses the looper of
          // the click's thread, the main thread, so the posted code can touch the views.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              try {

                if (currentQuestion <= numberOfQuestions) {

                  // lastEntry runs before the next question is fetched. With 10 questions, after
                  // the answer to index 9 currentQuestion is 10, which equals numberOfQuestions,
                  // so the result screen opens and the timer is cancelled.
                  lastEntry(currentQuestion, numberOfQuestions);

                  // correctAns is set for the incoming question before its rows are re-enabled, so
                  // the next click compares against the right text.
                  correctAns = quizModelList.get(currentQuestion).getRightans();

                  myViewHolder.ans1_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans2_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans3_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans4_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);

                  myViewHolder.ans1_LL.setEnabled(true);
                  myViewHolder.ans2_LL.setEnabled(true);
                  myViewHolder.ans3_LL.setEnabled(true);
                  myViewHolder.ans4_LL.setEnabled(true);

                  // Reads the question at the index and moves the index to the one after it.
                  quizModel = quizModelList.get(currentQuestion++);

                  // Refreshed so CheckAnsNo can find the right row of the new question.
                  ans1 = quizModel.getAns1();
                  ans2 = quizModel.getAns2();
                  ans3 = quizModel.getAns3();
                  ans4 = quizModel.getAns4();

                  myViewHolder.qustn_tv.setText(quizModel.getQstn());
                  myViewHolder.ans1_tv.setText(quizModel.getAns1());
                  myViewHolder.ans2_tv.setText(quizModel.getAns2());
                  myViewHolder.ans3_tv.setText(quizModel.getAns3());
                  myViewHolder.ans4_tv.setText(quizModel.getAns4());

                  questionCounter++;
                  // From here the label counts shown questions, e.g. the third one shows "Q :
                  // 3/10".
                  myViewHolder.queCount_tv.setText("Q : " + questionCounter + "/" + numberOfQuestions);
                  answered = false;

                  // Replaces the running timer; without the cancel, the previous question's
                  // onFinish would still fire.
                  countDownTimer.cancel();
                  countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                      myViewHolder.timer_tv.setText("Timer: " + millisUntilFinished / 1000 + " sec");

                      timeRemaining = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                      // If no number is held yet, questionCounter is used; otherwise
                      // current_new_question takes questionCounter and the counter moves up one.
                      // Example: questionCounter 4 and current_new_question 7 give 4, then counter
                      // 5, so total_question 4 opens the result screen while any other value calls
                      // getNextPage(4, quizModelList).
                      if (current_new_question == 0) {
                        current_new_question = questionCounter;
                      } else {
                        current_new_question = questionCounter++;
                      }

                      if (current_new_question == total_question) {
                        quizCompleteDialog();
                      } else {
                        quizActivity.getNextPage(current_new_question, quizModelList);
                        questionCounter = questionCounter++;
                      }
                    }
                  };
                  countDownTimer.start();
                } else {
                  Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }

              } catch (Exception e) {

              }
            }
          }, 1000);


        } else if (checkAnsColor[0].equals("green")) {

          // A right pick colors only the chosen row green and plays the right-answer sound; the
          // advance after it is the same as for a wrong pick.
          myViewHolder.ans1_LL.setBackgroundResource(R.drawable.btn_green_bg);
          correctAnsSound.start();

          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

              try {

                if (currentQuestion <= numberOfQuestions) {

                  lastEntry(currentQuestion, numberOfQuestions);

                  correctAns = quizModelList.get(currentQuestion).getRightans();

                  myViewHolder.ans1_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans2_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans3_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans4_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);

                  myViewHolder.ans1_LL.setEnabled(true);
                  myViewHolder.ans2_LL.setEnabled(true);
                  myViewHolder.ans3_LL.setEnabled(true);
                  myViewHolder.ans4_LL.setEnabled(true);

                  quizModel = quizModelList.get(currentQuestion++);

                  ans1 = quizModel.getAns1();
                  ans2 = quizModel.getAns2();
                  ans3 = quizModel.getAns3();
                  ans4 = quizModel.getAns4();

                  myViewHolder.qustn_tv.setText(quizModel.getQstn());
                  myViewHolder.ans1_tv.setText(quizModel.getAns1());
                  myViewHolder.ans2_tv.setText(quizModel.getAns2());
                  myViewHolder.ans3_tv.setText(quizModel.getAns3());
                  myViewHolder.ans4_tv.setText(quizModel.getAns4());

                  questionCounter++;
                  myViewHolder.queCount_tv.setText("Q : " + questionCounter + "/" + numberOfQuestions);
                  answered = false;

                  countDownTimer.cancel();
                  countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                      myViewHolder.timer_tv.setText("Timer: " + millisUntilFinished / 1000 + " sec");

                      timeRemaining = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                      if (current_new_question == 0) {
                        current_new_question = questionCounter;
                      } else {
                        current_new_question = questionCounter++;
                      }

                      if (current_new_question == total_question) {
                        quizCompleteDialog();
                      } else {
                        quizActivity.getNextPage(current_new_question, quizModelList);
                        questionCounter = questionCounter++;
                      }
                    }
                  };
                  countDownTimer.start();
                } else {
                  Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }

              } catch (Exception e) {

              }
            }
          }, 1000);
        }
      }
    });


    // Second-row handler, with the same checks, tallies and one-second advance as the first row
    // and ans2_tv supplying the chosen text.
    myViewHolder.ans2_LL.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        answered = true;
        myViewHolder.ans2_LL.startAnimation(mShakeAnimation);

        String checkAns = CheckAnsNo(myViewHolder.ans2_tv.getText().toString(), correctAns);

        String[] checkAnsColor = checkAns.split(" ");

        if (correctAns.equals(myViewHolder.ans2_tv.getText().toString())) {

          quizActivity.correctAns++;
        } else {
          quizActivity.wrongAns++;
        }

        myViewHolder.ans1_LL.setEnabled(false);
        myViewHolder.ans4_LL.setEnabled(false);
        myViewHolder.ans2_LL.setEnabled(false);
        myViewHolder.ans3_LL.setEnabled(false);

        if (checkAnsColor[0].equals("red")) {

          myViewHolder.ans2_LL.setBackgroundResource(R.drawable.btn_red_bg);
          wrongAnsSound.start();

          if (!checkAnsColor[1].equals("")) {
            if (checkAnsColor[1].equals("ans11")) {
              myViewHolder.ans1_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans31")) {
              myViewHolder.ans3_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans21")) {
              myViewHolder.ans2_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans41")) {
              myViewHolder.ans4_LL.setBackgroundResource(R.drawable.btn_green_bg);
            }
          }

          // The same advance code appears in all eight answer branches, four rows times right and
          // wrong, so a change to one belongs in each.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              try {

                if (currentQuestion <= numberOfQuestions) {

                  lastEntry(currentQuestion, numberOfQuestions);

                  correctAns = quizModelList.get(currentQuestion).getRightans();

                  myViewHolder.ans1_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans2_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans3_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans4_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);

                  myViewHolder.ans1_LL.setEnabled(true);
                  myViewHolder.ans2_LL.setEnabled(true);
                  myViewHolder.ans3_LL.setEnabled(true);
                  myViewHolder.ans4_LL.setEnabled(true);

                  quizModel = quizModelList.get(currentQuestion++);

                  ans1 = quizModel.getAns1();
                  ans2 = quizModel.getAns2();
                  ans3 = quizModel.getAns3();
                  ans4 = quizModel.getAns4();

                  myViewHolder.qustn_tv.setText(quizModel.getQstn());
                  myViewHolder.ans1_tv.setText(quizModel.getAns1());
                  myViewHolder.ans2_tv.setText(quizModel.getAns2());
                  myViewHolder.ans3_tv.setText(quizModel.getAns3());
                  myViewHolder.ans4_tv.setText(quizModel.getAns4());

                  questionCounter++;
                  myViewHolder.queCount_tv.setText("Q : " + questionCounter + "/" + numberOfQuestions);
                  answered = false;

                  countDownTimer.cancel();
                  countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                      myViewHolder.timer_tv.setText("Timer: " + millisUntilFinished / 1000 + " sec");

                      timeRemaining = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                      // Picks the number to send, as in the other copies, then ends the quiz or
                      // asks the activity for the next page.
                      if (current_new_question == 0) {
                        current_new_question = questionCounter;
                      } else {
                        current_new_question = questionCounter++;
                      }

                      if (current_new_question == total_question) {
                        quizCompleteDialog();
                      } else {
                        quizActivity.getNextPage(current_new_question, quizModelList);
                        questionCounter = questionCounter++;
                      }
                    }
                  };
                  countDownTimer.start();
                } else {
                  Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }

              } catch (Exception e) {

              }
            }
          }, 1000);

        } else if (checkAnsColor[0].equals("green")) {

          myViewHolder.ans2_LL.setBackgroundResource(R.drawable.btn_green_bg);
          correctAnsSound.start();

          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

              try {

                if (currentQuestion <= numberOfQuestions) {

                  lastEntry(currentQuestion, numberOfQuestions);

                  correctAns = quizModelList.get(currentQuestion).getRightans();

                  myViewHolder.ans1_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans2_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans3_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans4_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);

                  myViewHolder.ans1_LL.setEnabled(true);
                  myViewHolder.ans2_LL.setEnabled(true);
                  myViewHolder.ans3_LL.setEnabled(true);
                  myViewHolder.ans4_LL.setEnabled(true);

                  quizModel = quizModelList.get(currentQuestion++);

                  ans1 = quizModel.getAns1();
                  ans2 = quizModel.getAns2();
                  ans3 = quizModel.getAns3();
                  ans4 = quizModel.getAns4();

                  myViewHolder.qustn_tv.setText(quizModel.getQstn());
                  myViewHolder.ans1_tv.setText(quizModel.getAns1());
                  myViewHolder.ans2_tv.setText(quizModel.getAns2());
                  myViewHolder.ans3_tv.setText(quizModel.getAns3());
                  myViewHolder.ans4_tv.setText(quizModel.getAns4());

                  questionCounter++;
                  myViewHolder.queCount_tv.setText("Q : " + questionCounter + "/" + numberOfQuestions);
                  answered = false;

                  countDownTimer.cancel();
                  countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                      myViewHolder.timer_tv.setText("Timer: " + millisUntilFinished / 1000 + " sec");

                      timeRemaining = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                      if (current_new_question == 0) {
                        current_new_question = questionCounter;
                      } else {
                        current_new_question = questionCounter++;
                      }

                      if (current_new_question == total_question) {
                        quizCompleteDialog();
                      } else {
                        quizActivity.getNextPage(current_new_question, quizModelList);
                        questionCounter = questionCounter++;
                      }
                    }
                  };
                  countDownTimer.start();
                } else {
                  Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }

              } catch (Exception e) {

              }
            }
          }, 1000);
        }
      }
    });


    myViewHolder.ans3_LL.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        answered = true;
        myViewHolder.ans3_LL.startAnimation(mShakeAnimation);

        String checkAns = CheckAnsNo(myViewHolder.ans3_tv.getText().toString(), correctAns);

        String[] checkAnsColor = checkAns.split(" ");

        if (correctAns.equals(myViewHolder.ans3_tv.getText().toString())) {

          quizActivity.correctAns++;
        } else {
          quizActivity.wrongAns++;
        }

        myViewHolder.ans1_LL.setEnabled(false);
        myViewHolder.ans4_LL.setEnabled(false);
        myViewHolder.ans2_LL.setEnabled(false);
        myViewHolder.ans3_LL.setEnabled(false);

        if (checkAnsColor[0].equals("red")) {

          myViewHolder.ans3_LL.setBackgroundResource(R.drawable.btn_red_bg);
          wrongAnsSound.start();

          if (!checkAnsColor[1].equals("")) {
            if (checkAnsColor[1].equals("ans11")) {
              myViewHolder.ans1_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans31")) {
              myViewHolder.ans3_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans21")) {
              myViewHolder.ans2_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans41")) {
              myViewHolder.ans4_LL.setBackgroundResource(R.drawable.btn_green_bg);
            }
          }

          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              try {

                // An index above numberOfQuestions shows the "Error" toast and leaves the rows
                // disabled on the answered question.
                if (currentQuestion <= numberOfQuestions) {

                  lastEntry(currentQuestion, numberOfQuestions);

                  correctAns = quizModelList.get(currentQuestion).getRightans();

                  myViewHolder.ans1_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans2_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans3_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans4_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);

                  myViewHolder.ans1_LL.setEnabled(true);
                  myViewHolder.ans2_LL.setEnabled(true);
                  myViewHolder.ans3_LL.setEnabled(true);
                  myViewHolder.ans4_LL.setEnabled(true);

                  quizModel = quizModelList.get(currentQuestion++);

                  ans1 = quizModel.getAns1();
                  ans2 = quizModel.getAns2();
                  ans3 = quizModel.getAns3();
                  ans4 = quizModel.getAns4();

                  myViewHolder.qustn_tv.setText(quizModel.getQstn());
                  myViewHolder.ans1_tv.setText(quizModel.getAns1());
                  myViewHolder.ans2_tv.setText(quizModel.getAns2());
                  myViewHolder.ans3_tv.setText(quizModel.getAns3());
                  myViewHolder.ans4_tv.setText(quizModel.getAns4());

                  questionCounter++;
                  myViewHolder.queCount_tv.setText("Q : " + questionCounter + "/" + numberOfQuestions);
                  answered = false;

                  countDownTimer.cancel();
                  countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                      myViewHolder.timer_tv.setText("Timer: " + millisUntilFinished / 1000 + " sec");

                      timeRemaining = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                      if (current_new_question == 0) {
                        current_new_question = questionCounter;
                      } else {
                        current_new_question = questionCounter++;
                      }

                      if (current_new_question == total_question) {
                        quizCompleteDialog();
                      } else {
                        quizActivity.getNextPage(current_new_question, quizModelList);
                        questionCounter = questionCounter++;
                      }
                    }
                  };
                  countDownTimer.start();
                } else {
                  Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }

              } catch (Exception e) {

              }
            }
          }, 1000);
        } else if (checkAnsColor[0].equals("green")) {

          myViewHolder.ans3_LL.setBackgroundResource(R.drawable.btn_green_bg);
          correctAnsSound.start();

          // Right pick of the third row; the delayed advance below re-enables the rows for the
          // next question.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

              try {

                if (currentQuestion <= numberOfQuestions) {

                  lastEntry(currentQuestion, numberOfQuestions);

                  correctAns = quizModelList.get(currentQuestion).getRightans();

                  myViewHolder.ans1_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans2_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans3_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans4_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);

                  myViewHolder.ans1_LL.setEnabled(true);
                  myViewHolder.ans2_LL.setEnabled(true);
                  myViewHolder.ans3_LL.setEnabled(true);
                  myViewHolder.ans4_LL.setEnabled(true);

                  quizModel = quizModelList.get(currentQuestion++);

                  ans1 = quizModel.getAns1();
                  ans2 = quizModel.getAns2();
                  ans3 = quizModel.getAns3();
                  ans4 = quizModel.getAns4();

                  myViewHolder.qustn_tv.setText(quizModel.getQstn());
                  myViewHolder.ans1_tv.setText(quizModel.getAns1());
                  myViewHolder.ans2_tv.setText(quizModel.getAns2());
                  myViewHolder.ans3_tv.setText(quizModel.getAns3());
                  myViewHolder.ans4_tv.setText(quizModel.getAns4());

                  questionCounter++;
                  myViewHolder.queCount_tv.setText("Q : " + questionCounter + "/" + numberOfQuestions);
                  answered = false;

                  countDownTimer.cancel();
                  countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                      myViewHolder.timer_tv.setText("Timer: " + millisUntilFinished / 1000 + " sec");

                      timeRemaining = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                      if (current_new_question == 0) {
                        current_new_question = questionCounter;
                      } else {
                        current_new_question = questionCounter++;
                      }

                      if (current_new_question == total_question) {
                        quizCompleteDialog();
                      } else {
                        quizActivity.getNextPage(current_new_question, quizModelList);
                        questionCounter = questionCounter++;
                      }
                    }
                  };
                  countDownTimer.start();
                } else {
                  Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }

              } catch (Exception e) {

              }
            }
          }, 1000);
        }
      }
    });


    // Fourth-row handler. It differs only in order: the rows are disabled at the end, after the
    // color and the delayed advance are set up.
    myViewHolder.ans4_LL.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        answered = true;
        myViewHolder.ans4_LL.startAnimation(mShakeAnimation);

        String checkAns = CheckAnsNo(myViewHolder.ans4_tv.getText().toString(), correctAns);

        String[] checkAnsColor = checkAns.split(" ");

        if (correctAns.equals(myViewHolder.ans4_tv.getText().toString())) {

          quizActivity.correctAns++;
        } else {
          quizActivity.wrongAns++;
        }

        if (checkAnsColor[0].equals("red")) {

          myViewHolder.ans4_LL.setBackgroundResource(R.drawable.btn_red_bg);
          wrongAnsSound.start();

          if (!checkAnsColor[1].equals("")) {
            if (checkAnsColor[1].equals("ans11")) {
              myViewHolder.ans1_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans31")) {
              myViewHolder.ans3_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans21")) {
              myViewHolder.ans2_LL.setBackgroundResource(R.drawable.btn_green_bg);
            } else if (checkAnsColor[1].equals("ans41")) {
              myViewHolder.ans4_LL.setBackgroundResource(R.drawable.btn_green_bg);
            }
          }

          // Posted now but run a second later, after the disabling at the end of this handler, so
          // the rows come back enabled.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              try {

                if (currentQuestion <= numberOfQuestions) {

                  lastEntry(currentQuestion, numberOfQuestions);

                  correctAns = quizModelList.get(currentQuestion).getRightans();

                  myViewHolder.ans1_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans2_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans3_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans4_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);

                  myViewHolder.ans1_LL.setEnabled(true);
                  myViewHolder.ans2_LL.setEnabled(true);
                  myViewHolder.ans3_LL.setEnabled(true);
                  myViewHolder.ans4_LL.setEnabled(true);

                  quizModel = quizModelList.get(currentQuestion++);

                  ans1 = quizModel.getAns1();
                  ans2 = quizModel.getAns2();
                  ans3 = quizModel.getAns3();
                  ans4 = quizModel.getAns4();

                  myViewHolder.qustn_tv.setText(quizModel.getQstn());
                  myViewHolder.ans1_tv.setText(quizModel.getAns1());
                  myViewHolder.ans2_tv.setText(quizModel.getAns2());
                  myViewHolder.ans3_tv.setText(quizModel.getAns3());
                  myViewHolder.ans4_tv.setText(quizModel.getAns4());

                  questionCounter++;
                  myViewHolder.queCount_tv.setText("Q : " + questionCounter + "/" + numberOfQuestions);
                  answered = false;

                  countDownTimer.cancel();
                  countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                      myViewHolder.timer_tv.setText("Timer: " + millisUntilFinished / 1000 + " sec");

                      timeRemaining = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                      if (current_new_question == 0) {
                        current_new_question = questionCounter;
                      } else {
                        current_new_question = questionCounter++;
                      }

                      if (current_new_question == total_question) {
                        quizCompleteDialog();
                      } else {
                        quizActivity.getNextPage(current_new_question, quizModelList);
                        questionCounter = questionCounter++;
                      }
                    }
                  };
                  countDownTimer.start();
                } else {
                  Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }

              } catch (Exception e) {

              }
            }
          }, 1000);
        } else if (checkAnsColor[0].equals("green")) {

          myViewHolder.ans4_LL.setBackgroundResource(R.drawable.btn_green_bg);
          correctAnsSound.start();

          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

              try {

                if (currentQuestion <= numberOfQuestions) {

                  lastEntry(currentQuestion, numberOfQuestions);

                  correctAns = quizModelList.get(currentQuestion).getRightans();

                  myViewHolder.ans1_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans2_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans3_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);
                  myViewHolder.ans4_LL.setBackgroundResource(R.drawable.final_btn_layout_bg);

                  myViewHolder.ans1_LL.setEnabled(true);
                  myViewHolder.ans2_LL.setEnabled(true);
                  myViewHolder.ans3_LL.setEnabled(true);
                  myViewHolder.ans4_LL.setEnabled(true);

                  quizModel = quizModelList.get(currentQuestion++);

                  ans1 = quizModel.getAns1();
                  ans2 = quizModel.getAns2();
                  ans3 = quizModel.getAns3();
                  ans4 = quizModel.getAns4();

                  myViewHolder.qustn_tv.setText(quizModel.getQstn());
                  myViewHolder.ans1_tv.setText(quizModel.getAns1());
                  myViewHolder.ans2_tv.setText(quizModel.getAns2());
                  myViewHolder.ans3_tv.setText(quizModel.getAns3());
                  myViewHolder.ans4_tv.setText(quizModel.getAns4());

                  questionCounter++;
                  myViewHolder.queCount_tv.setText("Q : " + questionCounter + "/" + numberOfQuestions);
                  answered = false;

                  countDownTimer.cancel();
                  countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                      myViewHolder.timer_tv.setText("Timer: " + millisUntilFinished / 1000 + " sec");

                      timeRemaining = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                      if (current_new_question == 0) {
                        current_new_question = questionCounter;
                      } else {
                        current_new_question = questionCounter++;
                      }

                      if (current_new_question == total_question) {
                        quizCompleteDialog();
                      } else {
                        quizActivity.getNextPage(current_new_question, quizModelList);
                        questionCounter = questionCounter++;
                      }
                    }
                  };
                  countDownTimer.start();
                } else {
                  Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }

              } catch (Exception e) {

              }
            }
          }, 1000);
        }
        // Disabling after posting is still in time, because the posted advance cannot run before
        // this click handler returns on the main thread.
        myViewHolder.ans1_LL.setEnabled(false);
        myViewHolder.ans4_LL.setEnabled(false);
        myViewHolder.ans2_LL.setEnabled(false);
        myViewHolder.ans3_LL.setEnabled(false);
      }
    });


    // Report link: pauses the question timer, opens a dialog and wires submit and cancel. The
    // timer stays stopped until a report succeeds or the user cancels.
    myViewHolder.reportQue_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Stops the question timer so time spent writing a report does not count against the
        // question.
        countDownTimer.cancel();

        dialog = new Dialog(quizActivity);
        // requestWindowFeature must come before setContentView, since Android accepts window
        // features only before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // Not cancelable, so the back key or an outside tap cannot close it while the timer is
        // stopped.
        dialog.setCancelable(false);

        // Transparent window background, so only the dialog layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.report_this_question_dialog);
        dialog.show();

        Button submitButton = dialog.findViewById(R.id.submit_btn);
        Button cancelButton = dialog.findViewById(R.id.cancel_btn);
        EditText issueDesc_et = dialog.findViewById(R.id.issueDesc_et);

        // The counter view is stored before watch is attached, because watch writes to this field
        // on each change.
        textWatcher_tv = dialog.findViewById(R.id.textWatcher_tv);
        // watch is one shared TextWatcher; each report dialog adds it to its own new EditText.
        issueDesc_et.addTextChangedListener(watch);

        submitButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Read at tap time; an empty description is sent as it is.
            String issueDescription = issueDesc_et.getText().toString();
            // The report is sent for the qid of the question on screen.
            callReportQues(issueDescription, loginid, level, quizModel.getQid());
          }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
            // After cancel, the timer restarts from the full duration.
            countDownTimer.start();
          }
        });
      }
    });
  }


  /**
   * Updates the dialog's counter on every text change, e.g. 42 characters shows "42/100". The
   * toast fires only at exactly 100 characters, so a longer text shows no toast.
   */
  TextWatcher watch = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

      textWatcher_tv.setText(s.length() + "/100");
      if (s.length() == 100) {

        Toast.makeText(quizActivity, "Maximum Limit Reached", Toast.LENGTH_SHORT).show();

      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  // Returns "green <answer>" when the choice is right, otherwise "red <key of the right option>".
  private String CheckAnsNo(String userAns, String correctAns) {

    // Compares ignoring case, so a pick of "paris" against "Paris" counts as a match here.
    if (userAns.equalsIgnoreCase(correctAns)) {

      color1 = "green";

    } else {

      color1 = "red";

      // Checks run in the order ans1, ans2, ans3, ans4, and the first equal option wins. Assigning
      // correctAns changes only the parameter, which shadows the field, so the field keeps the
      // answer text. Example: options A, B, C, D with right answer C and pick A give "red ans31".
      if (correctAns.equals(ans1)) {

        correctAns = "ans11";
      } else if (correctAns.equals(ans2)) {
        correctAns = "ans21";
      } else if (correctAns.equals(ans3)) {
        correctAns = "ans31";
      } else if (correctAns.equals(ans4)) {
        correctAns = "ans41";
      }
    }
    // A right pick gives "green" plus the right answer's text, e.g. "green C"; if a wrong pick's
    // right answer matches none of the options, its own text follows "red".
    color1 = color1+" "+correctAns;
    return color1;
  }

  /**
   * Opens the result screen when the index equals the question count; the parameters shadow the
   * fields of the same names. The caller keeps running after this returns, so its next get on
   * quizModelList still executes.
   */
  private void lastEntry(int currentQuestion, int numberOfQuestions) {

    if (currentQuestion == numberOfQuestions) {

      // The quiz is over, so the running timer must not open a page or the result again.
      countDownTimer.cancel();
      Intent intent = new Intent(context, QuizResultActivity.class);
      // The scores and total are put as String extras, not ints, so the receiver has to read them
      // as strings.
      intent.putExtra("correctAns", String.valueOf(quizActivity.correctAns));
      intent.putExtra("wrongAns", String.valueOf(quizActivity.wrongAns));
      intent.putExtra("totalQue", String.valueOf(total_question));
      intent.putExtra("level", level);
      intent.putExtra("type", lang_type);
      // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }

  }

  @Override
  public int getItemCount() {
    // Rows come from newquizModels, while the questions shown are read from quizModelList.
    return newquizModels.size();
  }

  /**
   * Opens the result screen with the same extras as lastEntry, without showing any dialog. Its
   * callers are timer finish handlers, so the timer that called it has already ended.
   */
  private void quizCompleteDialog() {

    Intent intent = new Intent(context, QuizResultActivity.class);
    intent.putExtra("correctAns", String.valueOf(quizActivity.correctAns));
    intent.putExtra("wrongAns", String.valueOf(quizActivity.wrongAns));
    intent.putExtra("totalQue", String.valueOf(total_question));
    intent.putExtra("level", level);
    intent.putExtra("type", lang_type);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);

  }

  /**
   * Looks each view up once per inflated row so binds and listeners reuse the references.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {

    TextView queCount_tv, timer_tv, qustn_tv, ans1_tv, ans2_tv, ans3_tv, ans4_tv, reportQue_tv;
    LinearLayout ans1_LL, ans2_LL, ans3_LL, ans4_LL, skip_LL, next_LL;
    Button optionA_btn, optionB_btn, optionC_btn, optionD_btn;

    public MyViewHolder(@NonNull View itemView) {
      super(itemView);

      queCount_tv = itemView.findViewById(R.id.queCount_tv);
      timer_tv = itemView.findViewById(R.id.timer_tv);
      qustn_tv = itemView.findViewById(R.id.qustn_tv);
      ans1_tv = itemView.findViewById(R.id.ans1_tv);
      ans2_tv = itemView.findViewById(R.id.ans2_tv);
      ans3_tv = itemView.findViewById(R.id.ans3_tv);
      ans4_tv = itemView.findViewById(R.id.ans4_tv);


      ans1_LL = itemView.findViewById(R.id.ans1_LL);
      ans2_LL = itemView.findViewById(R.id.ans2_LL);
      ans3_LL = itemView.findViewById(R.id.ans3_LL);
      ans4_LL = itemView.findViewById(R.id.ans4_LL);


      skip_LL = itemView.findViewById(R.id.skip_LL);
      next_LL = itemView.findViewById(R.id.next_LL);
      reportQue_tv = itemView.findViewById(R.id.reportQue_tv);
      optionA_btn = itemView.findViewById(R.id.optionA_btn);
      optionB_btn = itemView.findViewById(R.id.optionB_btn);
      optionC_btn = itemView.findViewById(R.id.optionC_btn);
      optionD_btn = itemView.findViewById(R.id.optionD_btn);
    }
  }

  /**
   * Sends the report asynchronously with Retrofit; on Android its callbacks run on the main
   * thread, so they can show toasts and dismiss the dialog directly.
   */
  private void callReportQues(String reportValue, String loginid, String level, String quesid) {

    // A new ApiInterface is created from ApiClient for each report.
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

    Call<List<ReportQuestioModel>> call = apiInterface.reportQuestion(loginid, quesid, reportValue, level);

    call.enqueue(new Callback<List<ReportQuestioModel>>() {
      @Override
      public void onResponse(Call<List<ReportQuestioModel>> call, Response<List<ReportQuestioModel>> response) {

        // A null body, an empty list or a null sts throws inside this try and ends in the "Please
        // try again" toast, like any other failed report.
        try {
          if (response.body().get(0).getSts().equalsIgnoreCase("Thank you for reporting an issue!!!")) {

            // The dialog is dismissed only on success, so a failed report leaves it open for
            // another try, with the timer still stopped. CountDownTimer.start() restarts from the
            // full 20 seconds; timeRemaining is not used to resume.
            dialog.dismiss();
            countDownTimer.start();
            Toast.makeText(context, "Thank you for reporting an issue!!!", Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e) {

          Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();

        }


      }

      @Override
      public void onFailure(Call<List<ReportQuestioModel>> call, Throwable t) {
        // On a network or conversion failure the dialog stays open and the timer stays stopped, so
        // the user can submit again or cancel.
        Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
      }
    });
  }
}
