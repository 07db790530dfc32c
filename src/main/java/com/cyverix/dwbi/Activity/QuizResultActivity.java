/*
 * Shows the outcome of a finished quiz from counts passed in the intent, marks it Passed or
 * Failed, and posts the result to the server as soon as the screen is built. initialiseUI reads
 * the extras, fills the text views and picks the retry button's label from the verdict. It then
 * calls callResultStore with the same values. The buttons lead to QuizActivity, to the app's store
 * page or to HomeActivity. Back and up both start QuizActivity carrying level and lang_type.
 */
package com.cyverix.dwbi.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyverix.dwbi.Model.ResultModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizResultActivity extends AppCompatActivity implements View.OnClickListener {

    TextView totalQue_tv, wrongQue_tv, rightQue_tv, quizResultText_tv;
    Button playAgainQuizResult_btn, rateUsQuizResult_btn, homeQuizResult_btn;
    /**
     * Kept as the strings that arrive in the intent; the counts are parsed only for the pass/fail
     * test.
     */
    String loginId, level, lang_type, totalQues, wrongAns, correctAns;

    /**
     * A press outside the focused EditText clears its focus and hides the keyboard before normal
     * dispatch continues.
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
        setContentView(R.layout.activity_quiz_result);
        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Quiz Result");
        initialiseUI();
    }

    private void initialiseUI() {

        loginId = SharedPreferenceManager.getInstance(QuizResultActivity.this).getPreference("email", "");
        totalQues = getIntent().getStringExtra("totalQue");
        wrongAns = getIntent().getStringExtra("wrongAns");
        correctAns = getIntent().getStringExtra("correctAns");
        level = getIntent().getStringExtra("level");
        // The language is read from the "type" extra, while the intents this screen starts pass it
        // on under "lang_type".
        lang_type = getIntent().getStringExtra("type");

        totalQue_tv = findViewById(R.id.totalQue_tv);
        wrongQue_tv = findViewById(R.id.wrongQue_tv);
        rightQue_tv = findViewById(R.id.rightQue_tv);
        quizResultText_tv = findViewById(R.id.quizResultText_tv);

        playAgainQuizResult_btn = findViewById(R.id.playAgainQuizResult_btn);
        rateUsQuizResult_btn = findViewById(R.id.rateUsQuizResult_btn);
        homeQuizResult_btn = findViewById(R.id.homeQuizResult_btn);

        totalQue_tv.setText(totalQues);
        wrongQue_tv.setText(wrongAns);
        rightQue_tv.setText(correctAns);
        // Passes only when correct answers strictly outnumber wrong ones: 6 against 4 gives
        // Passed, 5 against 5 gives Failed. A missing or non-numeric count throws
        // NumberFormatException, which nothing here catches.
        if (Integer.valueOf(correctAns) > Integer.valueOf(wrongAns)) {
            quizResultText_tv.setText("Passed");
        } else {
            quizResultText_tv.setText("Failed");
        }

        // The label is chosen from the verdict text just set, so "Play Again" follows a pass and
        // "Try Again" follows a fail.
        String quizResultText = quizResultText_tv.getText().toString();
        if (quizResultText.equals("Passed")) {
            playAgainQuizResult_btn.setText("Play Again");
        } else if (quizResultText.equals("Failed")) {
            playAgainQuizResult_btn.setText("Try Again");
        }

        playAgainQuizResult_btn.setOnClickListener(this);
        rateUsQuizResult_btn.setOnClickListener(this);
        homeQuizResult_btn.setOnClickListener(this);

        // Runs inside onCreate, so each creation of this screen sends one request with the
        // computed verdict.
        callResultStore(totalQues, correctAns, wrongAns, quizResultText, lang_type, level);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Starts a new quiz choice screen for the same language; this activity stays in the
            // back stack.
            case R.id.playAgainQuizResult_btn:
                Intent intent = new Intent(getApplicationContext(), QuizActivity.class);
                intent.putExtra("lang_type", lang_type);
                startActivity(intent);
                break;

            case R.id.rateUsQuizResult_btn:
                // The market scheme targets the store app; NO_HISTORY keeps it out of the back
                // stack, and MULTIPLE_TASK with NEW_DOCUMENT opens it in its own task.
                final Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(marketIntent);
                } catch (final ActivityNotFoundException e) {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.homeQuizResult_btn:
                startActivity(new Intent(QuizResultActivity.this, HomeActivity.class));
                break;
        }
    }

    /**
     * super is not called, so back does not finish this activity; it starts QuizActivity on top
     * instead.
     */
    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent(getApplicationContext(), QuizActivity.class);
        intent1.putExtra("level", level);
        intent1.putExtra("lang_type", lang_type);
        startActivity(intent1);
    }

    /**
     * The parameters carry the same values as the fields they shadow; loginId comes from the field
     * set in initialiseUI.
     */
    private void callResultStore(String totalQues, String correctAns, String wrongAns, String quizResultText, String lang_type, String level) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<ResultModel>> call = apiInterface.resultStore(loginId, totalQues, correctAns, wrongAns, quizResultText, lang_type, level);
        call.enqueue(new Callback<List<ResultModel>>() {
            @Override
            public void onResponse(Call<List<ResultModel>> call, Response<List<ResultModel>> response) {
                try {
                    // A null body or an empty list throws here and is swallowed, and a failed call
                    // is ignored too, so nothing on screen depends on the reply.
                    String sts = response.body().get(0).getSts();
                    if (sts.equals("Quiz completed")) {
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<List<ResultModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Navigates like back, to QuizActivity with level and lang_type, and returns true so the
     * default up handling is skipped.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent(getApplicationContext(), QuizActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("lang_type", lang_type);
        startActivity(intent);
        return true;
    }
}
