/*
 * Lets the user send a question on a chosen topic to an expert. onCreate sets up three things: a
 * topic spinner whose first row is a placeholder, a question field whose TextWatcher shows a live
 * count out of 200, and the submit button. On submit, validate() rejects the placeholder. The
 * question and topic name are then sent through queSentToExpert together with the email stored in
 * SharedPreferenceManager. The reply decides between a success dialog that leads to HomeActivity
 * and a retry toast, and the progress dialog shown before the request is dismissed on every
 * callback path.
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

import com.cyverix.dwbi.Model.ExperQueSubmitModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpertAdviceActivity extends AppCompatActivity implements View.OnClickListener {
    Spinner selectTopicExpertAdvice_spinner;
    Button submitExpertAdvice_btn;
    EditText askQuestionExpertAdvice_et;
    ProgressDialog progressDialog;
    /**
     * qstn and text hold the last submitted question and topic. loginId is filled from preferences
     * just before sending.
     */
    String loginId ,qstn="",text="";
    TextView textWatcher_tv;

    List<String> topicArray;

    /**
     * Attached in onCreate after textWatcher_tv is looked up, so the counter view exists before
     * the first text change.
     */
    TextWatcher watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the whole current text, so the counter shows the total length; for example, 57
            // characters shows 57/200.
            textWatcher_tv.setText(s.length() + "/200");

            // The watcher does not cut or block input. The toast appears only when the length is
            // exactly 200, for example when the 200th character is typed, and not at 201 or more.
            if (s.length() == 200) {
                Toast.makeText(getApplicationContext(), "Maximum Limit Reached", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // hide the keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, using raw screen coordinates against the field's global
        // rectangle. The event always goes on to super, so the tap still reaches the view under
        // it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_advice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        selectTopicExpertAdvice_spinner = findViewById(R.id.selectTopicExpertAdvice_spinner);
        submitExpertAdvice_btn = findViewById(R.id.submitExpertAdvice_btn);
        askQuestionExpertAdvice_et = findViewById(R.id.askQuestionExpertAdvice_et);
        textWatcher_tv= findViewById(R.id.textWatcher_tv);
        askQuestionExpertAdvice_et.addTextChangedListener(watch);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Expert Advice");
        // The spinner is filled before the submit listener is set. validate() relies on row 0
        // being the placeholder.
        setTopicSpinner();

        // onCreate registers only the submit button with this listener.
        submitExpertAdvice_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Reached only if the question field is also given this listener, since onCreate
            // registers only the submit button.
            case R.id.askQuestionExpertAdvice_et:
                askQuestionExpertAdvice_et.requestFocus();
                break;

            case R.id.submitExpertAdvice_btn:
                if (validate()) {
                    qstn = askQuestionExpertAdvice_et.getText().toString();
                    // validate() has already rejected row 0, so text is one of the four topic
                    // names and is sent as displayed, for example Data Warehouse.
                    text = selectTopicExpertAdvice_spinner.getSelectedItem().toString();
                    if (text.equals("")){
                        text="SQL";
                    }
                    // The email is read under the key "email", with an empty default if none is
                    // stored.
                    loginId = SharedPreferenceManager.getInstance(ExpertAdviceActivity.this).getPreference("email", "");
                    if (!text.equals("")) {
                        // An empty question stops here with a toast. A question of only spaces is
                        // not empty, so it is sent.
                        if (!qstn.equals("")) {
                            callWriteQstnSubmit(qstn, text, loginId);
                        }else {
                            Toast.makeText(ExpertAdviceActivity.this,"Please write Question first",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        text="SQL";
                    }
                }
                break;
        }
    }

    /**
     * Row 0 is a placeholder, not a topic. The other rows are sent to the server by their display
     * text.
     */
    private void setTopicSpinner() {
        topicArray= new ArrayList<>();
        topicArray.add("Select Topic");
        topicArray.add("SQL");
        topicArray.add("Teradata");
        topicArray.add("Unix");
        topicArray.add("Data Warehouse");

        // Two layouts are used: one for the closed spinner and one for each drop-down row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.default_spinner_11text,topicArray);
        adapter.setDropDownViewResource(R.layout.spinner_dwopdown_layout);
        selectTopicExpertAdvice_spinner.setAdapter(adapter);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * spinTxt is sent as the topic argument. The email is read again from preferences just below
     * and sent as the first argument.
     */
    private void callWriteQstnSubmit(String qstn,String spinTxt,String userEmail) {
        // The dialog is dismissed when a response arrives or the request fails.
        progressDialog.show();
        loginId = SharedPreferenceManager.getInstance(ExpertAdviceActivity.this).getPreference("email", "");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<ExperQueSubmitModel>> call = apiInterface.queSentToExpert(loginId,qstn,spinTxt);
        call.enqueue(new Callback<List<ExperQueSubmitModel>>() {
            @Override
            public void onResponse(Call<List<ExperQueSubmitModel>> call, Response<List<ExperQueSubmitModel>> response) {
                try {
                    // Success is decided by matching this exact response text; a null or empty
                    // body throws and ends in the catch, which closes the dialog and toasts.
                    String respo=response.body().get(0).getResp();
                    progressDialog.dismiss();
                    // The reply must match exactly. Any other text, including a change of letter
                    // case or extra spaces, counts as a failure and only shows a toast.
                    if (respo.equals("Question sent to an expert")){
                        callBePatientDialog();
                    }else{
                        Toast.makeText(ExpertAdviceActivity.this,"Please Try Again",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    progressDialog.dismiss();
                    Toast.makeText(ExpertAdviceActivity.this,"Please Try Again",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ExperQueSubmitModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ExpertAdviceActivity.this,"Please Try Again",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds a dialog offering to answer a query through AddAnswerContributionActivity; nothing in
     * this class calls it.
     */
    private void showExpertDialog(String queryString) {
        final Dialog dialog = new Dialog(ExpertAdviceActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // Not cancelable, so back does not close it. Only Pass dismisses it; Respond starts the
        // answer screen with the dialog still open.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ask_question_dialog_layout);
        dialog.show();
        TextView userNameTv = dialog.findViewById(R.id.userNameExpert_tv);
        TextView messageTv = dialog.findViewById(R.id.messageExpert_tv);
        final TextView queryString_tv = dialog.findViewById(R.id.queryString_tv);
        Button buttonPass = dialog.findViewById(R.id.buttonPass);
        Button buttonRespond = dialog.findViewById(R.id.buttonRespond);
        buttonRespond.setVisibility(View.VISIBLE);
        String username=SharedPreferenceManager.getInstance(this).getPreference("username","");
        userNameTv.setText(username);
        queryString_tv.setText(queryString);

        messageTv.setText("Hi, could you please help me with below.");
        buttonPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        buttonRespond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExpertAdviceActivity.this, AddAnswerContributionActivity.class);
                // getText() returns a CharSequence, so the question is put in the Intent as a
                // CharSequence extra under the key "question".
                intent.putExtra("question", queryString_tv.getText());
                startActivity(intent);
            }
        });
    }

    //for success dialog
    private void callBePatientDialog() {
        final Dialog dialog = new Dialog(ExpertAdviceActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // The success dialog cannot be cancelled, so the user can only leave it with OK.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.common_alert_dialog);
        dialog.show();
        Button buttonOk = dialog.findViewById(R.id.buttonOk);
        TextView message_tv = dialog.findViewById(R.id.message_tv);
        ImageView imgIcon = dialog.findViewById(R.id.img_icon);
        imgIcon.setImageResource(R.drawable.clock);
        message_tv.setText("Please be patient. We will notify you as soon as experts reply your question.");
        buttonOk.setText("Ok");

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // HomeActivity is started without finishing this activity or setting flags, so
                // this screen stays on the back stack under it.
                Intent intent = new Intent(ExpertAdviceActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Checks only the topic; the question text is checked later in onClick. Returns false with a
     * toast while the placeholder row 0 is selected.
     */
    private boolean validate() {
        if (selectTopicExpertAdvice_spinner.getSelectedItemPosition() == 0) {
            Toast.makeText(getApplicationContext(), "Please select topic", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
