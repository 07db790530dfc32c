/*
 * Lets a signed-in user propose a new interview question under one of four fixed topics and send
 * it to the server for review. The submit listener reads the spinner topic, the typed question and
 * the login id stored under "email". It then rejects the placeholder topic and empty text, and
 * checks connectivity before callForAddInterview posts message, topic and login id through
 * Retrofit. A progress dialog covers the asynchronous call, and an exact status text in the first
 * reply element opens a confirmation dialog whose button leads to HomeActivity. A tap outside a
 * focused text field hides the keyboard, and back and up both lead to HomeActivity.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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

public class AddInterviewQuestionActivity extends AppCompatActivity {

    Spinner selectTopicInterview_spinner;
    EditText addQuetopicInterview_et;
    Button submitExpertAdvice_btn;
    TextView  textWatcher_tv;
    /**
     * Holds the selected topic label; it starts empty and is overwritten from the spinner on every
     * submit click.
     */
    String text="" ;
    /**
     * message and loginId are re-read on each submit click, so the text being edited and the
     * stored login are current at send time.
     */
    String message,loginId,title,subtitle;
    Dialog dialog;
    ProgressDialog progressDialog;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child sees the touch. On a finger-down outside the focused EditText's
        // visible bounds, focus is cleared and the soft keyboard is hidden.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Compares the raw touch point with the field's global visible rectangle; a tap
                // inside the field leaves focus and keyboard untouched.
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always forwarded, so the tapped view, such as the submit button, still gets
        // its click after the keyboard closes.
        return super.dispatchTouchEvent( ev );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_interview_question);


        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Interview Questions");
        toolbar.setTitleTextColor(Color.WHITE);
        initialiseUI();
    }

    private void initialiseUI() {

        progressDialog = new ProgressDialog(AddInterviewQuestionActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        selectTopicInterview_spinner=findViewById(R.id.selectTopicInterview_spinner);
        addQuetopicInterview_et=findViewById(R.id.addQuetopicInterview_et);
        submitExpertAdvice_btn=findViewById(R.id.submitExpertAdvice_btn);
        textWatcher_tv=findViewById(R.id.textWatcher_tv);
        addQuetopicInterview_et.addTextChangedListener(watch);

        // Index 0 is a placeholder, and validate treats position 0 as no selection, so only the
        // four topic names can be sent.
        String[] spinntyp = {"Select Type", "SQL","Teradata","Unix","DWH"};

        ArrayAdapter<String> spinnerAdapterType = new ArrayAdapter<String>(AddInterviewQuestionActivity.this, R.layout.spinner_black,spinntyp);
        spinnerAdapterType.setDropDownViewResource(R.layout.spinner_dropdoen_layout);
        selectTopicInterview_spinner.setAdapter(spinnerAdapterType);

        submitExpertAdvice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label itself, for example "SQL", is what gets sent as the topic, not its
                // position.
                text = selectTopicInterview_spinner.getSelectedItem().toString();
                message = addQuetopicInterview_et.getText().toString();
                loginId=SharedPreferenceManager.getInstance(AddInterviewQuestionActivity.this).getPreference("email", "");


                // The checks run in order: topic chosen, question non-empty, then connectivity.
                // Each failure shows its own message and stops the submit.
                if (validate()) {
                    if (!text.equals("")) {
                        // Only an exactly empty string is rejected; a question made only of
                        // whitespace passes.
                        if (!message.equals("")) {
                            if (NetworkUtilities.isInternet(AddInterviewQuestionActivity.this)) {
  //                              called for Add Interview Question method......
                                progressDialog.show();
                                callForAddInterview(message,text,loginId);
                            }else {
                                // This local final Dialog shadows the field so the anonymous
                                // listener can dismiss it; it is cancelable and only closes
                                // itself.
                                final Dialog dialog=new Dialog(AddInterviewQuestionActivity.this);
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
                        } else {
                            Toast.makeText(AddInterviewQuestionActivity.this, "Please write Question first,", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddInterviewQuestionActivity.this, "Please select language first.", Toast.LENGTH_SHORT).show();
                    }
                }
            }


        });
    }

    private void callForAddInterview(String message, String topic, String loginId) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The arguments go in the order message, topic, loginId. Callbacks arrive on the main
        // thread, so the UI work below runs directly.
        Call<List<InterviewQuestionModel>> call = apiInterface.addInterviewQuestion(message, topic, loginId);
        call.enqueue(new Callback<List<InterviewQuestionModel>>() {
            @Override
            public void onResponse(Call<List<InterviewQuestionModel>> call, Response<List<InterviewQuestionModel>> response) {
                try {
                    // Success is recognised only by this exact status string on the first list
                    // element; a null body or an empty list throws and lands in the catch.
                    if (response.body().get(0).getSts().equals("Your question is in review, we will update you as soon as it is live")) {

                        // The progress dialog is dismissed in each outcome: success, other status,
                        // exception and onFailure.
                        progressDialog.dismiss();

                        dialog=new Dialog(AddInterviewQuestionActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                        // The back key and outside taps cannot close this dialog, which leaves the
                        // OK button as its exit.
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.common_alert_dialog);
                        dialog.show();

                        Button buttonOk = dialog.findViewById(R.id.buttonOk);
                        TextView message_tv = dialog.findViewById(R.id.message_tv);
                        ImageView img_icon= dialog.findViewById(R.id.img_icon);

                        message_tv.setText("Thank You for your contribution!\nYour question is in review, we will update you as soon as it is live.");
                        img_icon.setImageResource(R.drawable.thumbs_up);
                        buttonOk.setText("OK");

                        buttonOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Leads to HomeActivity, the same destination as back and up
                                // navigation.
                                Intent intentMsg = new Intent(getApplicationContext(), HomeActivity.class);
                                startActivity(intentMsg);
                            }
                        });

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(AddInterviewQuestionActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(AddInterviewQuestionActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<List<InterviewQuestionModel>> call, Throwable t) {
                progressDialog.dismiss();
                // Covers transport or parse failure; the typed question and chosen topic stay in
                // place, so the user can press submit again.
                Toast.makeText(AddInterviewQuestionActivity.this, "Api response Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
/// spinner...........

    private boolean validate() {

        // Position 0 is the "Select Type" placeholder. The toast is shown here, so callers only
        // need the boolean.
        if (selectTopicInterview_spinner.getSelectedItemPosition() == 0) {
            Toast.makeText(getApplicationContext(), "Please select type", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

/// ///text watcher to count characters
    TextWatcher watch = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows a counter such as "42/150" on every change. The toast fires only at exactly
            // 150 characters, and the watcher itself does not trim the input.
            textWatcher_tv.setText(s.length() + "/150");
            if (s.length() == 150) {
                Toast.makeText(getApplicationContext(), "Maximum Limit Reached", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes to HomeActivity and returns true to mark the event as handled.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        return true;
    }
    //back
    @Override
    public void onBackPressed() {
        // Back starts HomeActivity and finishes this screen, discarding any question that has not
        // been sent.
        Intent i = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(i);
        finish();
    }

}
