/*
 * Loads the interview questions and answers for one language from the web service and lists them.
 * onCreate reads the language, prepares the progress dialog and a vertical list, then calls
 * callInterviewQue. The reply callback builds the adapter from the returned list and the language,
 * or shows a retry toast. The list stays empty until a usable reply arrives.
 */
package com.cyverix.dwbi.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.cyverix.dwbi.Adapter.InterviewQandAAdapter;
import com.cyverix.dwbi.Model.InterviewQandAModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the interview questions of the language in the "lang_type" extra.
 */
public class InterviewQuestionActivity extends AppCompatActivity {

    RecyclerView questionAnswerList_rv;
    InterviewQandAAdapter interviewQandAAdapter;
    ProgressDialog progressDialog;
    String lang_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_ans_screen);
        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Interview Questions");
        toolbar.setTitleTextColor(Color.WHITE);

        // If the extra is missing this is null, and it is passed on unchanged to the request and
        // to the adapter.
        lang_type = getIntent().getStringExtra("lang_type");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        questionAnswerList_rv = findViewById(R.id.questionAnswerList_rv);
        // A RecyclerView without a layout manager lays out no rows, so it is set before any
        // adapter arrives.
        questionAnswerList_rv.setLayoutManager(new LinearLayoutManager(this));
        // One request is made per activity creation; a rotation recreates the activity and asks
        // again.
        callInterviewQue(lang_type);
    }

    private void callInterviewQue(String langType) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<InterviewQandAModel>> call = apiInterface.interviewQandA("Y", langType);
        call.enqueue(new Callback<List<InterviewQandAModel>>() {
            @Override
            public void onResponse(Call<List<InterviewQandAModel>> call, Response<List<InterviewQandAModel>> response) {
                progressDialog.dismiss();
                try {
                    // Built fresh from each reply's body. The field lang_type holds the same value
                    // as the langType parameter.
                    interviewQandAAdapter = new InterviewQandAAdapter(getApplicationContext(), response.body(), lang_type);
                    questionAnswerList_rv.setAdapter(interviewQandAAdapter);
                } catch (Exception e) {
                    Toast.makeText(InterviewQuestionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<InterviewQandAModel>> call, Throwable t) {
                progressDialog.dismiss();
                // The list stays empty after a failure and no retry is scheduled.
                Toast.makeText(InterviewQuestionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
