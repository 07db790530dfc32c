/*
 * Loads one quiz level's questions from the server and shows them one at a time in a RecyclerView,
 * building a fresh QuizAdapter around a single-item list each time. Start-up reads the lang_type
 * and level extras. It then either calls playQuizCall or, with no connection, shows an error
 * dialog whose button opens QuizActivity. The response is kept in the static quizModelList, which
 * getNextPage later indexes to show the question at a given position. A first entry whose qid is
 * "0" means the level has no questions and brings up a dialog leading back to QuizActivity. Back
 * and the toolbar's up arrow both ask for confirmation before leaving.
 */
package com.cyverix.dwbi.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Adapter.QuizAdapter;
import com.cyverix.dwbi.Model.QuizModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.NetworkUtilities;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizInnerDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    TextView reportQue_tv, nextQue;
    QuizAdapter quizAdapter;
    RecyclerView quiz_rv;
    private Animation mShakeAnimation;
    public int correctAns;
    public int wrongAns = 0;
    int totalcount;
    /**
     * Static, so these are shared by every instance of this activity; total_question becomes the
     * size of the last list received, and currentPage ends equal to that size after the load loop.
     */
    static int currentPage, total_question;
    ProgressDialog progressDialog;
    LinearLayout answerOptionMain_ll, next_LL;
    String lang_type, type, loginId, level;
    /**
     * Holds the latest server response; getNextPage indexes into it, so playQuizCall must have
     * filled it before any page is requested.
     */
    public static List<QuizModel> quizModelList;
    List<QuizModel> newquizModels;
    /**
     * Compared with the list size in the load loop; this class itself never assigns it, so it
     * starts at 0.
     */
    int page_no;

    /**
     * On a press outside the focused EditText's on-screen bounds, clears its focus and hides the
     * keyboard; the event is always passed on to the normal dispatch afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_inner_details);

        initialiseUI();
    }

    /**
     * The lang_type and level read here are reused by every request, adapter and QuizActivity
     * intent in this class.
     */
    private void initialiseUI() {

        lang_type = getIntent().getStringExtra("lang_type");
        level = getIntent().getStringExtra("level");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        mShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);

        //Intializinng Views
        reportQue_tv = findViewById(R.id.reportQue_tv);
        answerOptionMain_ll = findViewById(R.id.answerOptionMain_ll);

        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Start Quiz");

        reportQue_tv.setOnClickListener(this);
        answerOptionMain_ll.setOnClickListener(this);

        quiz_rv = findViewById(R.id.quiz_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        quiz_rv.setLayoutManager(layoutManager);

        if (NetworkUtilities.isInternet(QuizInnerDetailsActivity.this)) {

            // playQuizCall shows the dialog as well, and every response path dismisses it.
            progressDialog.show();
            playQuizCall("Y", lang_type, level);

        } else {

            // With no connection nothing is loaded; this dialog can be cancelled, and its OK
            // button opens QuizActivity with the same lang_type without finishing this screen.
            final Dialog dialog = new Dialog(QuizInnerDetailsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.newtwork_error_layout);
            dialog.show();

            Button ok_button = dialog.findViewById(R.id.buttonOk);

            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    Intent intent = new Intent(getApplicationContext(), QuizActivity.class);
                    intent.putExtra("lang_type", lang_type);
                    startActivity(intent);

                }
            });
        }

    }

    /**
     * Fetches the question list asynchronously, and Retrofit delivers the callbacks on the main
     * thread, so they can update the views directly; loginId is read here so the adapters built in
     * the callback receive it.
     */
    public void playQuizCall(String fFlag, String langType, String level) {

        progressDialog.show();
        loginId = SharedPreferenceManager.getInstance(QuizInnerDetailsActivity.this).getPreference("email", "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<QuizModel>> call = apiInterface.playQuizCall(fFlag, langType, level);
        call.enqueue(new Callback<List<QuizModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<QuizModel>> call, @NonNull Response<List<QuizModel>> response) {
                try {
                    // An exception in this block, such as one from a null or empty body, closes
                    // the progress dialog in the catch and says no record was found.
                    quizModelList = response.body();
                    // get(0) runs before the size check, so an empty list throws here and lands in
                    // the catch instead of reaching the "No Record Found" branch below.
                    if (!quizModelList.get(0).getQid().equals("0")) {
                        if (quizModelList.size() > 0) {
                            try {
                                total_question = quizModelList.size();
                            } catch (Exception e) {

                            }
                            // Walks every index; each pass wraps one question in a single-item
                            // list and, while page_no differs from the size, replaces the
                            // RecyclerView's adapter. With 5 questions and page_no 0 the adapter
                            // is set five times, the one left was built with the item at index 4
                            // plus the full list, and currentPage ends at 5.
                            currentPage = 0;
                            newquizModels = new ArrayList<>();
                            while (quizModelList != null && quizModelList.size() > 0 && currentPage < quizModelList.size()) {
                                newquizModels = Collections.singletonList(quizModelList.get(currentPage));
                                if (page_no == quizModelList.size()) {

                                }else {
                                    quizAdapter = new QuizAdapter(getApplicationContext(), level, loginId, lang_type, total_question, newquizModels, quizModelList.size(), quizModelList, QuizInnerDetailsActivity.this);
                                    quiz_rv.setAdapter(quizAdapter);
                                }
                                currentPage++;
                            }

                        } else {
                            Toast.makeText(QuizInnerDetailsActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        quizNoRecordFoundDialog();
                    }
                    // Reached after all three outcomes above, including after the no-record dialog
                    // is shown.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(QuizInnerDetailsActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
            }

            // Network or conversion failures end the same way as an empty reply: the dialog closes
            // and a toast appears.
            @Override
            public void onFailure(@NonNull Call<List<QuizModel>> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(QuizInnerDetailsActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the question at page_no by building a new adapter around just that item, passing 1 as
     * the size and the single-item list in place of the full list. An index outside the list, or a
     * list not yet loaded, throws inside the try and leaves the current adapter on screen.
     */
    public void getNextPage(int page_no, List<QuizModel> newquizModels) {
        try {
            List<QuizModel> newquizModels1 = Collections.singletonList(quizModelList.get(page_no));
            quizAdapter = new QuizAdapter(getApplicationContext(), level, loginId, lang_type, total_question, newquizModels1, newquizModels1.size(), newquizModels1, this);
            quiz_rv.setAdapter(quizAdapter);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reportQue_tv:

                break;

            case R.id.answerOptionMain_ll:
                break;
        }
    }

    /**
     * Not cancelable, so the user can leave it only through the button, which ends this screen.
     */
    private void quizNoRecordFoundDialog() {
        final Dialog dialog = new Dialog(QuizInnerDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.common_alert_dialog);
        dialog.show();

        Button ok_button = dialog.findViewById(R.id.buttonOk);
        TextView dialog_message = dialog.findViewById(R.id.message_tv);
        ImageView dialog_icon = dialog.findViewById(R.id.img_icon);
        dialog_icon.setImageResource(R.drawable.sad_emoji);

        dialog_message.setText("This Quiz will be available soon.\nMeanwhile you can try " +
                "another level!");
        ok_button.setText("Try another Level");
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes the dialog and this screen, and starts QuizActivity with the same
                // lang_type.
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), QuizActivity.class);
                intent.putExtra("lang_type", lang_type);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Shown by both back and up; it cannot be dismissed by touch or back. Yes starts QuizActivity
     * with lang_type without finishing this activity, and No just closes the dialog so the quiz
     * continues.
     */
    private void callCloseQuizDialog() {
        final Dialog dialog = new Dialog(QuizInnerDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.thank_you_for_user_dialog);
        dialog.show();

        Button ok_button = dialog.findViewById(R.id.buttonOk);
        Button later_btn = dialog.findViewById(R.id.later_btn);
        TextView dialog_message = dialog.findViewById(R.id.message_tv);
        ImageView dialog_icon = dialog.findViewById(R.id.img_icon);
        dialog_icon.setImageResource(R.drawable.happy);
        dialog_message.setText("Are you sure want to exit the Quiz?");
        later_btn.setText("No");
        ok_button.setText("Yes");
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), QuizActivity.class);
                intent.putExtra("lang_type", lang_type);
                startActivity(intent);

            }
        });
        later_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Returning true marks the up press as handled, so the confirmation dialog replaces the
     * default up navigation.
     */
    @Override
    public boolean onSupportNavigateUp() {
        callCloseQuizDialog();
        return true;
    }

    /**
     * super is not called, so back never closes the screen by itself; leaving goes through the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        callCloseQuizDialog();
    }
}
