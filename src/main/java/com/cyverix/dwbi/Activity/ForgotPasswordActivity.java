/*
 * Runs a two-step password reset. The user enters an email, and after local checks callForgotPass
 * asks the server to send a one-time code. When the reply is "OTP sent", a dialog that cannot be
 * cancelled collects the code, a new password and its confirmation, and forgotPwdSubmit sends them
 * with the same email. On success that dialog is replaced by a confirmation that leads to the
 * login screen; a wrong code is flagged on the code field. Two text views link straight to the
 * login and sign-up screens.
 */
package com.cyverix.dwbi.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Model.ForgetPassModel;
import com.cyverix.dwbi.Model.SignUpModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;
import com.cyverix.dwbi.Utils.StringUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    TextView signinText_tv,signupText_tv,letsStartForget_tv;
    /**
     * email is set when the reset button is tapped and read again later by the code dialog's
     * handler, so both requests use the same address.
     */
    String email,loginid;
    EditText emailForget_et;
    /**
     * First holds the code-entry dialog, then the success dialog; forgotPwdSubmit must dismiss the
     * first before reassigning, or it would stay on screen with no reference left.
     */
    Dialog dialog;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        initialiseUI();
    }

    private void initialiseUI() {
     loginid = SharedPreferenceManager.getInstance(ForgotPasswordActivity.this).getPreference("email","");
        progressDialog=new ProgressDialog(ForgotPasswordActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        signinText_tv = findViewById(R.id.signinText_tv);
        signupText_tv = findViewById(R.id.signupText_tv);
        letsStartForget_tv = findViewById(R.id.letsStartForget_tv);
        emailForget_et = findViewById(R.id.emailForget_et);
        signinText_tv.setOnClickListener(this);
        signupText_tv.setOnClickListener(this);
        letsStartForget_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.signinText_tv:
                    // Starts the other screen without finishing, so this screen stays on the back
                    // stack under it.
                    startActivity(new Intent(getApplicationContext(),NewLoginActivity.class));
                    break;
                case R.id.signupText_tv:
                    startActivity(new Intent(getApplicationContext(),SignUpActivity.class));
                    break;
                case R.id.letsStartForget_tv:
                    email = emailForget_et.getText().toString();
                    // The empty check runs before the format check so an empty field gets its own
                    // message.
                    if (emailForget_et.getText().toString().length()>0) {
                        if (StringUtils.isEmailValid(emailForget_et.getText().toString())) {
                            callForgotPass(email);
                        } else {
                            emailForget_et.requestFocus();
                            emailForget_et.setError("Please enter valid email id");
                        }
                    } else{
                        emailForget_et.requestFocus();
                        emailForget_et.setError("Please enter email id");
                    }
                    break;
            }
    }

    private void callForgotPass(String emailAddress) {
        progressDialog.show();
        ApiInterface clsApiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<ForgetPassModel>> forgetpassModelCall= clsApiInterface.forgetPass(emailAddress,"1");
        forgetpassModelCall.enqueue(new Callback<List<ForgetPassModel>>() {
            @Override
            public void onResponse(Call<List<ForgetPassModel>> call, Response<List<ForgetPassModel>> response) {
                // Dismissed before the try, so every response path, including a thrown exception,
                // hides the spinner.
                progressDialog.dismiss();
                try {
                    // A null body or an empty list throws on get(0), which the catch turns into
                    // the retry toast.
                    List<ForgetPassModel>forgetPassModels = response.body();
                    String emailnotification = forgetPassModels.get(0).getEmailNotification();


                    // Only this exact server text opens the code form; any other value shows the
                    // retry toast.
                    if (emailnotification.equals("OTP sent")){

                        dialog = new Dialog(ForgotPasswordActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.forget_pass_otp_form_layout);
                        // Not cancelable, so neither the back key nor a touch outside can close
                        // the form.
                        dialog.setCancelable(false);
                        dialog.show();

                        TextView successTV = dialog.findViewById(R.id.successOrder_tv);
                        TextView messageTV = dialog.findViewById(R.id.messageSuccess_tv);

                        // Declared final so the button's anonymous listener below can read them.
                        final EditText otpForgetPwdForm_et = dialog.findViewById(R.id.otpForgetPwdForm_et);
                        final EditText newPasswordForgetPwdForm_et = dialog.findViewById(R.id.newPasswordForgetPwdForm_et);
                        final EditText confirmForgetPwdForm_et = dialog.findViewById(R.id.confirmForgetPwdForm_et);

                        successTV.setText("OTP has been successfully sent to your email id !");
                        messageTV.setText("Please check your email box and use the OTP to reset your password");

                        Button okBtn = dialog.findViewById(R.id.buttonOk);
                        okBtn.setText("Reset Now");
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String otp = otpForgetPwdForm_et.getText().toString();
                                String newPwd = newPasswordForgetPwdForm_et.getText().toString();
                                String confirmPwd = confirmForgetPwdForm_et.getText().toString();

                                // Checks run in order: code present, new password present, length
                                // exactly 8, confirmation present, then match, and only the first
                                // failure gets an error. For example, a 9-character password stops
                                // at "Password length must be 8", and "abcd1234" against
                                // "abcd1235" stops at the mismatch error on the confirmation
                                // field.
                                if (otpForgetPwdForm_et.getText().toString().length() > 0) {
                                    // the server checks the OTP with the new password
                                    if (!newPwd.equals("")) {
                                        if (newPasswordForgetPwdForm_et.getText().toString().length() == 8) {



                                        if (!confirmPwd.equals("")) {
                                            if (newPwd.equals(confirmPwd)) {
                                                // Sends the email field saved in the first step
                                                // rather than reading the input again; the code
                                                // field is passed so a wrong-code reply can mark it.
                                                forgotPwdSubmit(newPwd, email, otp, otpForgetPwdForm_et);

                                            } else {
                                                confirmForgetPwdForm_et.requestFocus();
                                                confirmForgetPwdForm_et.setError("New Password you Entered doesn't matched with Confirm Password");
                                            }
                                        } else {
                                            confirmForgetPwdForm_et.requestFocus();
                                            confirmForgetPwdForm_et.setError("Please Enter Confirm password first");
                                        }
                                    }else {
                                            newPasswordForgetPwdForm_et.requestFocus();
                                            newPasswordForgetPwdForm_et.setError("Password length must be 8");
                                        }

                                    } else {
                                        newPasswordForgetPwdForm_et.requestFocus();
                                        newPasswordForgetPwdForm_et.setError("Please Enter New Password first");
                                    }
                                } else{
                                    otpForgetPwdForm_et.requestFocus();
                                    otpForgetPwdForm_et.setError("Please Enter Otp first");
                                }
                            }
                        });

                    }else{
                        Toast.makeText(ForgotPasswordActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){
                    Toast.makeText(ForgotPasswordActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<List<ForgetPassModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ForgotPasswordActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the email, new password and code together; the passed EditText lets the callback put a
     * wrong-code error on the still-open dialog.
     */
    private void forgotPwdSubmit(String newPwd, String email, String otp, final EditText otpForgetPwdForm_et) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<SignUpModel>> callPwdChange = apiInterface.forgetResetPass(email, newPwd, otp);
        callPwdChange.enqueue(new Callback<List<SignUpModel>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<List<SignUpModel>> call, @NonNull Response<List<SignUpModel>> response) {

                // The body can be null, but it is first used inside the try, so the exception is
                // caught there.
                List<SignUpModel> listresp = response.body();

                try {
                    String resp = listresp.get(0).getResp();

                    // Success is matched without regard to case, while the wrong-code reply must
                    // match exactly.
                    if (resp.equalsIgnoreCase("success")) {
                        // the code-entry dialog gives way to the confirmation
                        dialog.dismiss();
                        dialog = new Dialog(ForgotPasswordActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                        // Not cancelable, so the Done button is the only way out of the success
                        // message.
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.common_alert_dialog);
                        dialog.show();

                        final Button okBtn = dialog.findViewById(R.id.buttonOk);
                        TextView msgTV = dialog.findViewById(R.id.message_tv);
                        ImageView imageView = dialog.findViewById(R.id.img_icon);
                        msgTV.setText("Password Reset Successfully");
                        imageView.setImageResource(R.drawable.thumbs_up);
                        okBtn.setText("Done");
                        okBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Finishing before starting the login screen removes this screen
                                // from the back stack, so back from login does not return here.
                                finish();
                                startActivity(new Intent(ForgotPasswordActivity.this, NewLoginActivity.class));

                            }
                        });

                        
                    } else if (resp.equals("OTP is not correct")) {
                        otpForgetPwdForm_et.requestFocus();
                        otpForgetPwdForm_et.setError("OTP you entered is not correct, Please Try Again");
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(ForgotPasswordActivity.this, "Exception into api", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<SignUpModel>> call, @NonNull Throwable t) {
                // The code dialog stays open after a failure, so the user can tap Reset Now again
                // with the same input.
                progressDialog.dismiss();

                Toast.makeText(ForgotPasswordActivity.this, "API response Problem...", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
