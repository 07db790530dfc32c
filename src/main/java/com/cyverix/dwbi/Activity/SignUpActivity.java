/*
 * Runs a two-step sign-up: the form is checked on the device, the server is asked to mail an OTP
 * for the entered email, and a dialog then collects that OTP and sends it with the rest of the
 * form to create the account. The fields uname, email, pwd and type are filled when the form is
 * submitted and read again when the OTP is sent, while token is fetched once in onCreate before
 * any request. On success the name, email and type go to SharedPreferenceManager and HomeActivity
 * opens. Every server reply is matched on exact message strings.
 */
package com.cyverix.dwbi.Activity;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Model.OtpVerifySignUpModel;
import com.cyverix.dwbi.Model.SignUpModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;
import com.cyverix.dwbi.Utils.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Shared by both network calls: it is shown before each request and dismissed in every
     * callback, and tapping outside it does not close it.
     */
    ProgressDialog progressDialog;
    EditText fnameStringSignup_et,emailIdStartStringSignup_et,passSignup_et;
    TextView letsStartHeadingSignup_tv, privacyTextSignup_tv,alreadyHaveAcc_tv;
    RadioButton studentLetsStartSignup_rb,professionLetsStartSignup_rb;
    /**
     * Only type starts as an empty string, so type.equals("") works before any radio button is
     * clicked; the other four stay null until the form is submitted or the token is fetched.
     */
    String uname,email,pwd,token,type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        initialiseUI();
        // The channel and token are set up here, before the user can submit, so signUpCall sends
        // whatever token was available by then.
        pushNotifPermission();
        pushNotificationCall();
    }

    private void initialiseUI() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        fnameStringSignup_et = findViewById(R.id.fnameStringSignup_et);
        emailIdStartStringSignup_et = findViewById(R.id.emailIdStartStringSignup_et);
        passSignup_et = findViewById(R.id.passSignup_et);
        letsStartHeadingSignup_tv = findViewById(R.id.letsStartHeadingSignup_tv);
        privacyTextSignup_tv = findViewById(R.id.privacyTextSignup_tv);
        alreadyHaveAcc_tv = findViewById(R.id.alreadyHaveAcc_tv);
        studentLetsStartSignup_rb = findViewById(R.id.studentLetsStartSignup_rb);
        professionLetsStartSignup_rb = findViewById(R.id.professionLetsStartSignup_rb);

        // Each listener keeps the two buttons exclusive by hand and records the checked button's
        // label text as type, which is what gets sent as the user type; the else branch only flips
        // the check marks and leaves type as it was.
        studentLetsStartSignup_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (studentLetsStartSignup_rb.isChecked())
                {
                    studentLetsStartSignup_rb.setChecked(true);
                    professionLetsStartSignup_rb.setChecked(false);
                    type = studentLetsStartSignup_rb.getText().toString();
                }
                else
                {
                    studentLetsStartSignup_rb.setChecked(false);
                    professionLetsStartSignup_rb.setChecked(true);
                }
            }
        });

        professionLetsStartSignup_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (professionLetsStartSignup_rb.isChecked())
                {
                    professionLetsStartSignup_rb.setChecked(true);
                    studentLetsStartSignup_rb.setChecked(false);
                    type = professionLetsStartSignup_rb.getText().toString();
                }
                else
                {
                    professionLetsStartSignup_rb.setChecked(false);
                    studentLetsStartSignup_rb.setChecked(true);
                }
            }
        });

        // letsStartHeadingSignup_tv acts as the submit button; all three views are routed through
        // onClick below.
        letsStartHeadingSignup_tv.setOnClickListener(this);
        alreadyHaveAcc_tv.setOnClickListener(this);
        privacyTextSignup_tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id)
        {

            case R.id.letsStartHeadingSignup_tv:

                // The values are copied into the fields before validation, so they are overwritten
                // on every press even when a check fails; the OTP dialog later reads them from
                // here.
                uname = fnameStringSignup_et.getText().toString();
                email = emailIdStartStringSignup_et.getText().toString();
                pwd = passSignup_et.getText().toString();


                // Checks run in a fixed order and stop at the first failure, which gets focus and
                // an error: name present, email present, email format, user type chosen, password
                // present, password exactly 8 characters. For example a 10-character password
                // passes the empty check, fails the length check and never triggers a request.
                if (fnameStringSignup_et.getText().toString().length()>0)
                {
                    if (emailIdStartStringSignup_et.getText().toString().length()>0)
                    {
                        Boolean mailValid = StringUtils.isEmailValid(emailIdStartStringSignup_et.getText().toString());

                        if (mailValid)
                        {
                            if (!type.equals(""))
                            {
                                if (passSignup_et.getText().toString().length()>0)
                                {
                                    if (passSignup_et.getText().toString().length()==8)
                                    {
                                        // Only the name and email go to the server at this stage;
                                        // the password and type wait for signUpCall.
                                        sendSignUpOtpVerification(uname,email);
                                    }
                                    else
                                    {
                                        passSignup_et.requestFocus();
                                        passSignup_et.setError("Password length must be 8" );
                                    }
                                }
                                else
                                {
                                    passSignup_et.requestFocus();
                                    passSignup_et.setError("Password cannot be empty" );
                                }
                            }
                            else
                            {
                                Toast.makeText(SignUpActivity.this,"Please select User type",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            emailIdStartStringSignup_et.requestFocus();
                            emailIdStartStringSignup_et.setError("Please enter valid email id" );
                        }
                    }
                    else
                    {
                        emailIdStartStringSignup_et.requestFocus();
                        emailIdStartStringSignup_et.setError("Please enter email id" );
                    }
                }
                else
                {
                    fnameStringSignup_et.requestFocus();
                    fnameStringSignup_et.setError("Please enter Name" );
                }
                break;

            case R.id.privacyTextSignup_tv:

                startActivity(new Intent(getApplicationContext(),PrivacyPolicyActivity.class));

                break;

            case R.id.alreadyHaveAcc_tv:

                // Opens the login screen without finishing this one, so back returns to the form.
                Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                startActivity(intent);

                break;

        }


    }


    private void sendSignUpOtpVerification(String username, String email) {

        // The request is enqueued asynchronously, so the result arrives in the callbacks below on
        // the main thread while the spinner blocks the form.
        progressDialog.show();

        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<OtpVerifySignUpModel>> call = apiInterface.sendSignUpOtpVerification(username,email,"1");
        call.enqueue(new Callback<List<OtpVerifySignUpModel>>() {
            @Override
            public void onResponse(Call<List<OtpVerifySignUpModel>> call, Response<List<OtpVerifySignUpModel>> response) {

                try
                {
                    // Dismissed first so the spinner is gone even if reading the body throws.
                    progressDialog.dismiss();

                    List<OtpVerifySignUpModel> otpModelList = response.body();

                    // A null body, an empty list or a null status throws here or on the next check
                    // and falls into the catch, which shows a generic error.
                    String emailStatus  = otpModelList.get(0).getEmailNotification();

                    // Only these two exact strings are handled; any other reply clears the spinner
                    // and shows nothing.
                    if (emailStatus.equals("email is already registered"))
                    {
                        emailIdStartStringSignup_et.requestFocus();
                        emailIdStartStringSignup_et.setError("Email Id is already registered" );
                    }
                    else  if (emailStatus.equals("OTP sent"))
                    {
                        // the OTP goes to the user's mail; the server checks it with the sign-up
                        otpCallDialog();
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(SignUpActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<OtpVerifySignUpModel>> call, Throwable t) {
                // Network and response-conversion failures end here.
                progressDialog.dismiss();
                Toast.makeText(SignUpActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog cannot be closed with back or an outside tap; it stays open through wrong-OTP
     * replies and is dismissed only by signUpCall on success.
     */
    private void otpCallDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.signup_otp_verification_view);
        dialog.show();

        final EditText otp_text_et = dialog.findViewById(R.id.otp_text_et);

        TextView verify_otp_tv = dialog.findViewById(R.id.verify_otp_tv);

        verify_otp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String otp = otp_text_et.getText().toString();

                // Only an empty entry is rejected here; the OTP's format is left to the server,
                // and the other values are those stored at the last form submit.
                if (!otp.equals(""))
                {
                    signUpCall(uname,email,type,pwd,otp,dialog,otp_text_et);
                }
                else
                {
                    otp_text_et.requestFocus();
                    otp_text_et.setError("Please enter OTP" );
                }
            }
        });

    }

    /**
     * The parameters shadow the fields of the same names, but token is still read from the field.
     */
    private void signUpCall(final String uname, final String email, final String type, final String pwd,
                            String otp, final Dialog dialog, final EditText otp_text_et) {

        progressDialog.show();
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<SignUpModel>> call = apiInterface.signUpcall(uname,email,pwd,type,"1","1",token,otp);
        call.enqueue(new Callback<List<SignUpModel>>() {

            @Override
            public void onResponse(Call<List<SignUpModel>> call, Response<List<SignUpModel>> response) {
                // Dismissed before parsing, so every outcome below leaves the spinner hidden.
                progressDialog.dismiss();
                try {
                    String message = response.body().get(0).getResp();

                    // Success closes the OTP dialog, saves the user and opens HomeActivity; this
                    // activity is not finished, so it stays on the back stack.
                    if (message.equals("Signup Success"))
                    {
                        dialog.dismiss();
                        saveUserInfo(uname,email,type,SharedPreferenceManager.getInstance(getApplicationContext()));
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent);

                    }
                    else if (message.equals("OTP is not correct"))
                    {
                        // A wrong OTP keeps the dialog open with an error, so the user can retype
                        // and press verify again, which sends the whole sign-up request anew.
                        otp_text_et.requestFocus();
                        otp_text_et.setError("Please enter valid OTP" );
                    }
                    else
                    {
                        Toast.makeText(SignUpActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(SignUpActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<SignUpModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(SignUpActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a fixed success message in a non-cancelable dialog whose OK button opens HomeActivity
     * without dismissing the dialog.
     */
    private void signUpSuccessDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.quiz_complete_success_dialog);
        dialog.show();

        final Button button = dialog.findViewById(R.id.buttonOk);

        TextView messageSuccess_tv = dialog.findViewById(R.id.messageSuccess_tv);
        messageSuccess_tv.setText("Sign Up Success");


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
            }
        });

    }

    private void pushNotificationCall() {

        // Subscribes the device to the "test" topic and reads the current registration token,
        // which signUpCall sends with the account.
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        token = FirebaseInstanceId.getInstance().getToken();

        // asks once more if Firebase has not issued a token yet; a missing token is left out of
        // the sign-up
        if (token == null){
            token = FirebaseInstanceId.getInstance().getToken();
        }
    }

    private void pushNotifPermission() {

        // NotificationChannel exists only from API 26, so older devices skip channel creation;
        // this runs on every onCreate, and creating a channel with an ID that already exists does
        // not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "MyNotifications";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "MyNotifications", NotificationManager.IMPORTANCE_DEFAULT);

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }


    /**
     * Writes three values in order through the given manager, with the user type stored under the
     * "mobile" key; if a write throws, the later keys are not saved and a toast is shown instead.
     */
    public void saveUserInfo(String username,String email,String type,SharedPreferenceManager preferenceManager){
        try {

            preferenceManager.savePreference("email", email);
            preferenceManager.savePreference("username", username);
            preferenceManager.savePreference("mobile", type);

        } catch (Exception e) {

            Toast.makeText(this, "Check Session Code", Toast.LENGTH_SHORT).show();
        }
    }

}
