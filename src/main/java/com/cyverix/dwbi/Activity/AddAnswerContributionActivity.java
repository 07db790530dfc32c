/*
 * Lets a signed-in user write an answer to one interview question and submit it to the server. The
 * question text, its id and a language type arrive as intent extras, and the login id is read from
 * stored preferences under "email". A submit click checks connectivity and non-empty text, then
 * callAnswerApi sends the id, the answer and the login id through Retrofit asynchronously, with a
 * progress dialog shown until a callback runs. If the server returns the exact success message, a
 * non-cancelable dialog leads back to InterviewQuestionActivity. That screen gets lang_type back
 * so it can reload the same language, and back and up navigation go there too.
 */
package com.cyverix.dwbi.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Model.InterviewQuestionModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.NetworkUtilities;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAnswerContributionActivity extends AppCompatActivity implements View.OnClickListener{

    TextView txtWatcherContent_tv,requestFormTextQues_tv;
    EditText addContentLearning_tv_et;
    Button submitReponseForm_btn;
    Dialog dialog;
    /**
     * Set once in initUI from the launching intent (lang_type, question, qid) and from preferences
     * (loginid); ans is refreshed on every valid submit.
     */
    String lang_type,question,qid,ans,loginid;
    ProgressDialog progressDialog;
    /**
     * Holds the last server reply; only the status of its first element is read.
     */
    List<InterviewQuestionModel> interviewQandAModelList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_answer_contribution);
        //  Toolbar and default back tag
        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar installed the toolbar
        // just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add your Answer");
        toolbar.setTitleTextColor(Color.WHITE);

        //    call for initilization of UI..
        initUI();

    }



    // code for initialization of UI....
    private void initUI() {

        progressDialog = new ProgressDialog(AddAnswerContributionActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        // The caller must supply question, qid and lang_type extras: qid goes to the API, and
        // lang_type is handed back on every return to InterviewQuestionActivity.
        question=getIntent().getStringExtra("question");
        qid=getIntent().getStringExtra("qid");
        lang_type=getIntent().getStringExtra("lang_type");
        // Falls back to an empty string when no email has been stored; the value is sent to the
        // API as it is.
        loginid= SharedPreferenceManager.getInstance(this).getPreference("email", "");

        txtWatcherContent_tv = findViewById(R.id.txtWatcherContent_tv);
        requestFormTextQues_tv = findViewById(R.id.requestFormTextQues_tv);

        addContentLearning_tv_et = findViewById(R.id.addContentLearning_tv_et);
        submitReponseForm_btn = findViewById(R.id.submitReponseForm_btn);


        requestFormTextQues_tv.setText("Q : "+question);

        // watch is an instance field initialised at construction, so it is already non-null when
        // onCreate reaches this call.
        addContentLearning_tv_et.addTextChangedListener(watch);
        submitReponseForm_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submitReponseForm_btn:
                if (NetworkUtilities.isInternet(AddAnswerContributionActivity.this))
                {
                    // Only a zero-length answer is rejected; text made only of spaces passes and
                    // is sent unchanged.
                    if (addContentLearning_tv_et.getText().length()>0){

                        progressDialog.show();
                        ans=addContentLearning_tv_et.getText().toString();
                        callAnswerApi(question,qid,ans);

                    }else {
                        Toast.makeText(AddAnswerContributionActivity.this, "Please Enter Answer First.", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // The offline dialog is a local, cancelable dialog whose single button just
                    // dismisses it; nothing is retried automatically.
                    final Dialog dialog=new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                    dialog.setCancelable(true);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.newtwork_error_layout);
                    dialog.show();
                    Button buttonOk = dialog.findViewById(R.id.buttonOk);
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    TextWatcher watch = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Updates the counter on every edit, so 37 characters shows "37/500". The toast fires
            // only when the length is exactly 500, and the watcher itself does not trim the text.
            txtWatcherContent_tv.setText(s.length() + "/500");
            if (s.length() == 500) {
                Toast.makeText(getApplicationContext(), "Maximum Limit Reached", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    };

    public void callAnswerApi(String question, String qid, String ans) {

        progressDialog.show();

        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        // The request carries qid, the answer and loginid. enqueue runs it off the main thread,
        // and Retrofit on Android delivers onResponse and onFailure back on the main thread, so
        // the dialogs and toasts below can touch views directly.
        Call<List<InterviewQuestionModel>> call=apiInterface.addInterviewAnswer(qid,ans,loginid);
        call.enqueue(new Callback<List<InterviewQuestionModel>>() {
            @Override
            public void onResponse(Call<List<InterviewQuestionModel>> call, Response<List<InterviewQuestionModel>> response) {

                try {
                    // A null body or an empty list makes the get(0) below throw, and the catch
                    // turns that into the retry toast.
                    interviewQandAModelList = response.body();
                    progressDialog.dismiss();
                    // Success is recognised only by this exact status text on the first element;
                    // any other text falls through to the "Please Try Again" toast.
                    if (interviewQandAModelList.get(0).getSts().equals("Your answer has been submitted successfully, we will update you as soon as it is live")){



                        dialog=new Dialog(AddAnswerContributionActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                        // The dialog is non-cancelable, so pressing Done, which navigates away, is
                        // the way out of it.
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.common_alert_dialog);
                        dialog.show();

                        Button buttonOk = dialog.findViewById(R.id.buttonOk);
                        TextView message_tv = dialog.findViewById(R.id.message_tv);
                        ImageView img_icon= dialog.findViewById(R.id.img_icon);

                        message_tv.setText("Thank You for your contribution!\nYour answer has been submitted successfully, we will update you as soon as it is live");
                        img_icon.setImageResource(R.drawable.thumbs_up);
                        buttonOk.setText("Done");

                        buttonOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Returns to the question list with lang_type and finishes this
                                // screen, so back does not return to the submitted form.
                                Intent i = new Intent(AddAnswerContributionActivity.this, InterviewQuestionActivity.class);
                                i.putExtra("lang_type", lang_type);
                                startActivity(i);
                                finish();
                            }
                        });
                    }
                    else {
                        Toast.makeText(AddAnswerContributionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    Toast.makeText(AddAnswerContributionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<List<InterviewQuestionModel>> call, Throwable t) {

                // Covers network or conversion failure: the spinner is hidden and the typed answer
                // stays in the field, so the user can submit again.
                progressDialog.dismiss();
                Toast.makeText(AddAnswerContributionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reopens InterviewQuestionActivity with the same lang_type and returns true
        // to mark the event as handled.
        Intent i = new Intent(getApplicationContext(), InterviewQuestionActivity.class);
        i.putExtra("lang_type", lang_type);
        startActivity(i);
        return true;
    }





    // back button.....
    @Override
    public void onBackPressed() {
        // Starts InterviewQuestionActivity with lang_type and then finishes this one, instead of
        // simply popping back to the previous screen.
        Intent i = new Intent(getApplicationContext(), InterviewQuestionActivity.class);
        i.putExtra("lang_type", lang_type);
        startActivity(i);
        finish();
    }
}
