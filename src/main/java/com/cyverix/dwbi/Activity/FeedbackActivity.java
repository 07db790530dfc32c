/*
 * Collects a feedback reason from a fixed spinner list and a free-text description, then posts
 * them with the stored email to the server through Retrofit. initialiseUI wires every view; the
 * submit listener checks the input and the connection, then hands off to callForFeedback.
 * callForFeedback shows a progress dialog, and its asynchronous reply either opens a thank-you
 * dialog that closes the screen or shows a retry toast. Three separate views open the app's store
 * listing through feedbackRateUs, and a TextWatcher keeps a running character count against 150.
 */
package com.cyverix.dwbi.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Model.FeedbackModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.NetworkUtilities;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the back image; every other view gets its own anonymous
 * listener in initialiseUI.
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView back_img,playstore_logo;
    /**
     * Holds the success dialog built in callFeedbackSuccDialog; the offline dialog in the submit
     * handler is a separate local variable with the same name.
     */
    Dialog dialog;
    EditText feedDesc_et;
    LinearLayout LL_feedback;
    TextView playstore_TV,textWatcher_tv;
    Button submit_btn,cancel_btn;
    Spinner reason_sp;
    /**
     * Refilled from the views on each submit tap: text is the chosen reason, feedback the
     * description and loginId the stored email.
     */
    String text="",feedback,loginId;
    /**
     * Shared between the submit handler and the request callbacks, and each callback path
     * dismisses it.
     */
    ProgressDialog progressDialog;

    // Hides the keyboard when the user touches outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Acts only on ACTION_DOWN, so one tap outside hides the keyboard once rather than on
        // every move event of a drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen coordinates, which is the same space
                // getGlobalVisibleRect fills outRect in.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // Always forwards the event, so the touched view still gets its click after the keyboard
        // is hidden.
        return super.dispatchTouchEvent( ev );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar mToolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Feedback");
        mToolbar.setTitleTextColor(Color.WHITE);

        initialiseUI();
    }

    private void initialiseUI() {
        back_img = findViewById(R.id.back_img);
        // Built once and reused for every submit; touching outside does not dismiss it, so only
        // the request callbacks close it.
        progressDialog=new ProgressDialog(FeedbackActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        submit_btn = findViewById(R.id.submit_btn);
        cancel_btn=findViewById(R.id.cancel_btn);
        feedDesc_et = findViewById(R.id.feedDesc_et);
        LL_feedback = findViewById(R.id.LL_feedback);
        playstore_TV= findViewById(R.id.playstore_TV);
        textWatcher_tv = findViewById(R.id.textWatcher_tv);
        // The counter text changes only after the first edit, since the watcher fires only on
        // changes.
        feedDesc_et.addTextChangedListener(watch);
        playstore_logo= findViewById(R.id.playstore_logo);
        reason_sp = findViewById(R.id.reason_sp);


        back_img.setOnClickListener(this);

        // The array order fixes the spinner positions, and "General" comes first, so it is the
        // default selection.
        String[] reasons={"General","Report above","Request a new feature","Suggestion","Others"};
        ArrayAdapter<String> rea_adap = new ArrayAdapter<>(FeedbackActivity.this,R.layout.spinner_item,reasons);
        rea_adap.setDropDownViewResource(R.layout.spinner_dropdoen_layout);
        reason_sp.setAdapter(rea_adap);

        LL_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackRateUs();
            }
        });
        playstore_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackRateUs();
            }
        });
        playstore_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackRateUs();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback = feedDesc_et.getText().toString();
                text = reason_sp.getSelectedItem().toString();

                // Falls back to "General" when the selected reason is an empty string.
                if (text.equals("")) {
                    text="General";
                }

                // Reads the email saved under the "email" key, defaulting to an empty string, and
                // sends it as the login id.
                loginId = SharedPreferenceManager.getInstance(FeedbackActivity.this).getPreference("email","");

                if (!text.equals("")) {
                    if (!feedback.equals("")) {
                        // Connectivity is checked before the progress dialog is shown, so the
                        // offline path never shows the spinner.
                        boolean connected = NetworkUtilities.isInternet(FeedbackActivity.this);
                        if (connected) {
                            progressDialog.show();
                            callForFeedback(feedback, text, loginId);

                        }else{
                            // Cancelable, so either the back key or its OK button closes it, and
                            // the feedback text is kept for another try.
                            final Dialog dialog = new Dialog(FeedbackActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                            dialog.setCancelable(true);
                            // A transparent window background removes the default dialog frame,
                            // leaving only the layout's own content visible.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog.setContentView(R.layout.newtwork_error_layout);
                            dialog.show();
                            Button ok_btn =dialog.findViewById(R.id.buttonOk);
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }

                    } else {
                        Toast.makeText(FeedbackActivity.this, "Please Write your feedback first..", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    text="General";
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });





    }

    TextWatcher watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length against the cap; for example, 42 typed characters show
            // "42/150".
            textWatcher_tv.setText(s.length() + "/150");
            // The toast fires only when the length is exactly 150, and nothing here blocks further
            // typing; reaching 150 again after deleting shows it again.
            if (s.length()==150){
                Toast.makeText(getApplicationContext(), "Maximum Limit Reached", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * enqueue sends the request off the main thread, and Retrofit on Android delivers both
     * callbacks back on the main thread, so they can touch views directly.
     */
    private void callForFeedback(String feedback, String text, String loginId) {
        progressDialog.show();
        ApiInterface clsApiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<FeedbackModel>> feedbackModelCall= clsApiInterface.feedback(feedback,text,loginId);
        feedbackModelCall.enqueue(new Callback<List<FeedbackModel>>() {
            @Override
            public void onResponse(Call<List<FeedbackModel>> call, Response<List<FeedbackModel>> response) {
                try {
                    // A null body or an empty list throws here, and the catch below handles it the
                    // same way as a rejected reply.
                    List<FeedbackModel>feedbackModels=response.body();
                    String resp =feedbackModels.get(0).getResp();
                    // Success is recognised only by this exact server string; any other text
                    // counts as a failure.
                    if (resp.equals("Feedback has been received Successfully")){
                        progressDialog.dismiss();
                        callFeedbackSuccDialog();
                    }else{
                        progressDialog.dismiss();
                        Toast.makeText(FeedbackActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){
                    progressDialog.dismiss();
                    Toast.makeText(FeedbackActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<FeedbackModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(FeedbackActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    // Opens the app's Play Store page, falling back to the browser if no store app is installed.
    private void feedbackRateUs() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task, away from this app's stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {
            // The web listing uses the same package id as the store URI, so both routes show the
            // same app.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Not cancelable, so the OK button is the only way out, and pressing it also finishes the
     * activity.
     */
    private void callFeedbackSuccDialog( ) {
        dialog = new Dialog(FeedbackActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.common_alert_dialog);
        dialog.show();

        Button okBtn = dialog.findViewById(R.id.buttonOk);
        TextView msgTV = dialog.findViewById(R.id.message_tv);
        ImageView imageView = dialog.findViewById(R.id.img_icon);

        String msg = "Feedback has been received Successfully.\n" +
                "Thank You for your valuable response!";

        msgTV.setText(msg);
        imageView.setImageResource(R.drawable.smily);
        okBtn.setText("OK");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // back_img is the only view registered with this listener, so it is the only case.
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }
}
