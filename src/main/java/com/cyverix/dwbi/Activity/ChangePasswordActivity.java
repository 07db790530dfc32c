/*
 * Lets a signed-in user change their password in three steps: the save button runs
 * changePassValidation, which checks the fields against the password hash saved in preferences,
 * then changePasswordCode sends the request, and on success savePasswordInfo replaces the stored
 * hash. The "email" and "password" preference keys are the state shared with the rest of the app;
 * the stored value is a hash of email and password, so both steps compute it the same way. Results
 * and server rejections appear in dialogs or toasts.
 */
package com.cyverix.dwbi.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Model.ChangePasswordModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.NetworkUtilities;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;
import com.cyverix.dwbi.Utils.StringUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Current, new and confirmation password inputs, read only by changePassValidation.
     */
    EditText currentPass_et,newPass_et,reenterPass_et;
    Button savePass_btn;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        toolbar.setTitleTextColor(Color.WHITE);
        initialiseUI();//INITIALISATION OF UI
    }
    /**
     * The activity registers itself as the save button's listener, which makes that button the
     * only view routed to onClick.
     */
    private void initialiseUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        currentPass_et = findViewById(R.id.currentPass_et);
        newPass_et = findViewById(R.id.newPass_et);
        reenterPass_et = findViewById(R.id.reenterPass_et);

        savePass_btn = findViewById(R.id.savePass_btn);
        savePass_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.savePass_btn:
                changePassValidation();
                break;
        }
    }

    //CHANGED PASSWORD VALIDATION
    public void changePassValidation(){
        // Raw texts are read once here; the checks below re-read field lengths from the widgets.
        String currentPass = currentPass_et.getText().toString();
        String newPass = newPass_et.getText().toString();
        String reEnterPass = reenterPass_et.getText().toString();
        // Stored hash and email, both defaulting to an empty string when nothing has been saved.
        String oldPassword = SharedPreferenceManager.getInstance(this).getPreference("password", "");
        String email = SharedPreferenceManager.getInstance(ChangePasswordActivity.this).getPreference("email", "");
        // Checks run in a fixed order and the first failure puts focus and an error on that field
        // and stops; with a correct current password and new password "abc", only the new field
        // gets "Password length must be 8" and the confirmation is never checked.
        if (currentPass_et.getText().length()>0){
            // the preferences keep only the password's hash
            if (StringUtils.passwordHash(email, currentPass).equals(oldPassword)){
                if (newPass_et.getText().length()>0){
                    // Exactly 8 characters, not a minimum: both 7 and 9 are rejected.
                    if (newPass_et.getText().length()==8){
                        if (reenterPass_et.getText().length()>0){
                            if (reenterPass_et.getText().length()==8){
                                // The match is tested only after both fields have passed their
                                // length checks.
                                if (newPass_et.getText().toString().equals(reenterPass_et.getText().toString())){
                                    if (NetworkUtilities.isInternet(ChangePasswordActivity.this)){
                                        progressDialog.show();
                                        // Plain current and new passwords are passed, not hashes;
                                        // argument order is current, email, new.
                                        changePasswordCode(currentPass,email,newPass);
                                    }
                                    else{
                                        // Offline: OK closes the dialog and goes back through
                                        // onBackPressed.
                                        final Dialog d = new Dialog(ChangePasswordActivity.this);
                                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        d.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                                        d.setCancelable(true);
                                        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        d.setContentView(R.layout.newtwork_error_layout);
                                        d.show();
                                        Button buttonOk = d.findViewById(R.id.buttonOk);
                                        buttonOk.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                d.dismiss();
                                                onBackPressed();
                                            }
                                        });
                                    }
                                }
                                else {
                                    reenterPass_et.requestFocus();
                                    reenterPass_et.setError("Confirm Password doesn't matched with New Password");
                                }
                            }
                            else {
                                reenterPass_et.requestFocus();
                                reenterPass_et.setError("Password length must be 8");
                            }
                        }
                        else {
                            reenterPass_et.requestFocus();
                            reenterPass_et.setError("Please enter Confirm Password");
                        }
                    }
                    else {
                        newPass_et.requestFocus();
                        newPass_et.setError("Password length must be 8");
                    }
                }
                else {
                    newPass_et.requestFocus();
                    newPass_et.setError("Please enter New Password");
                }
            }
            else {
                currentPass_et.requestFocus();
                currentPass_et.setError("Current Password is not Correct");
            }
        }
        else {
            currentPass_et.requestFocus();
            currentPass_et.setError("Please enter Current Password");
        }
    }

    //CallChangePasswordApi
    public void changePasswordCode(final String oldPass, final String email, final String password) {
        progressDialog.show();
        // ApiInterface.changePassword receives email, new password and old password in that order,
        // which differs from this method's parameter order.
        Call<List<ChangePasswordModel>> call = ApiClient.getClient().create(ApiInterface.class).changePassword(email, password, oldPass);
        call.enqueue(new Callback<List<ChangePasswordModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<ChangePasswordModel>> call, @NonNull Response<List<ChangePasswordModel>> response) {
                List<ChangePasswordModel> changePasswordModelList = response.body();
                // Dismissed before parsing so the dialog closes even when parsing throws; a null
                // body makes size() throw and ends in the generic retry toast.
                progressDialog.dismiss();

                try {
                    if (changePasswordModelList.size() > 0) {
                        // Only the first element's resp decides the outcome.
                        String resp = changePasswordModelList.get(0).getResp();
                        if (resp.equalsIgnoreCase("success")) {
                            // Stores the hash of the email and the new password, so the next
                            // validation accepts only the new password.
                            savePasswordInfo(StringUtils.passwordHash(email, password), SharedPreferenceManager.getInstance(getApplicationContext()));
                            final Dialog d = new Dialog(ChangePasswordActivity.this);
                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            d.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                            // Not cancelable, so only OK closes it, and that finishes the
                            // activity.
                            d.setCancelable(false);
                            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            d.setContentView(R.layout.success_dialog_layout);
                            d.show();
                            Button btnOk = d.findViewById(R.id.buttonOk);
                            TextView tvMsg = d.findViewById(R.id.messageSuccess_tv);
                            tvMsg.setText("You have successfully changed password.");
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                        }
                        else if (resp.equalsIgnoreCase("Current Password is not correct")) {
                            final Dialog d = new Dialog(ChangePasswordActivity.this);
                            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            d.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                            d.setCancelable(false);
                            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            d.setContentView(R.layout.success_dialog_layout);
                            d.show();

                            Button btnOk = d.findViewById(R.id.buttonOk);
                            TextView tvMsg = d.findViewById(R.id.messageSuccess_tv);
                            TextView successOrder_tv = d.findViewById(R.id.successOrder_tv);
                            successOrder_tv.setText("Failure");
                            // Shows, for example, "Current Password is not correct, Please Try
                            // Again..".
                            tvMsg.setText(resp+", Please Try Again..");

                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                        }
                        else {
                            // Any other answer is shown raw in a toast, and the activity stays
                            // open for another attempt.
                            Toast.makeText(ChangePasswordActivity.this, resp, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        // An empty list means the server returned no result row.
                        Toast.makeText(ChangePasswordActivity.this, "No Record Found.", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ChangePasswordModel>> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Writes the hash under "password"; a failure is reported by a toast and not rethrown, so the
     * caller still shows its success dialog.
     */
    public void savePasswordInfo(String pass, SharedPreferenceManager sharedPreferenceManager) {
        try {
            sharedPreferenceManager.savePreference("password", pass);
        } catch (Exception e) {
            Toast.makeText(this, "Check Session Code", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
