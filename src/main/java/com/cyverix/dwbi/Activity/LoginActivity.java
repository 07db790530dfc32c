/*
 * Collects a name, an email and a user type, checks them in order, and posts them to the login
 * endpoint through Retrofit. A matching success response saves the entries to shared preferences
 * and opens HomeActivity. The field values and the chosen type are set by the click handlers and
 * read again later by the asynchronous response callback. Setup also creates a notification
 * channel on Android O and later, and subscribes to a Firebase messaging topic. Touching outside a
 * focused text field hides the soft keyboard.
 */
package com.cyverix.dwbi.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Model.LoginModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.NetworkUtilities;
import com.cyverix.dwbi.Utils.SessionManagement;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;
import com.cyverix.dwbi.Utils.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity acts as its own click listener, but only the heading text view is registered with
 * it, so onClick(View) handles only the submit tap.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    String uname, umail;
    EditText fnameString_et, emailIdStartString_et;
    RadioButton studentLetsStart_rb, professionLetsStart_rb;
    TextView letsStartHeading_tv;
    /**
     * Stays empty until a radio button is clicked while it is checked; onClick refuses to submit
     * while it is still empty.
     */
    String type = "";

    ProgressDialog progressDialog;
    Dialog dialog;

    String token;

    SessionManagement session;

    /**
     * On each ACTION_DOWN, if an EditText has focus and the raw screen point is outside that
     * field's visible rectangle, focus is cleared and the keyboard hidden; for example, with the
     * field spanning y 200 to 260, a tap at y 500 hides the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent( ev );

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initialiseUI();

        // initialiseUI already ends with these same two calls, so each runs twice per onCreate;
        // creating a channel again with the same id and values leaves it unchanged.
        pushNotifPermission();
        pushNotificationCall();
    }

    private void initialiseUI(){
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        fnameString_et=findViewById(R.id.fnameString_et);
        emailIdStartString_et=findViewById(R.id.emailIdStartString_et);
        studentLetsStart_rb=findViewById(R.id.studentLetsStart_rb);
        professionLetsStart_rb=findViewById(R.id.professionLetsStart_rb);
        letsStartHeading_tv=findViewById(R.id.letsStartHeading_tv);
        letsStartHeading_tv.setText("Let's Start");

        session = new SessionManagement(getApplicationContext());

        // The two listeners keep the buttons mutually exclusive by hand, and type is taken from
        // the clicked button's label, so the server receives whatever text the layout shows.
        studentLetsStart_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(studentLetsStart_rb.isChecked()){
                    studentLetsStart_rb.setChecked(true);
                    professionLetsStart_rb.setChecked(false);
                    type = studentLetsStart_rb.getText().toString();
                }else {
                    studentLetsStart_rb.setChecked(false);
                    professionLetsStart_rb.setChecked(true);
                }
            }
        });

        professionLetsStart_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(professionLetsStart_rb.isChecked()){
                    professionLetsStart_rb.setChecked(true);
                    studentLetsStart_rb.setChecked(false);
                    type = professionLetsStart_rb.getText().toString();
                }else {
                    professionLetsStart_rb.setChecked(false);
                    studentLetsStart_rb.setChecked(true);
                }
            }
        });
        letsStartHeading_tv.setOnClickListener(this);

        pushNotifPermission();
        pushNotificationCall();
    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order: name present, email present, email format, type chosen; the
        // first failure shows one toast and stops, so an empty name with a valid email shows only
        // "Please enter Name".
        if(v.getId()==R.id.letsStartHeading_tv){
            if (fnameString_et.getText().toString().length()>0){
                if (emailIdStartString_et.getText().toString().length()>0){
                    if (StringUtils.isEmailValid(emailIdStartString_et.getText().toString())){
                        if (!type.equals("")){

                            uname=fnameString_et.getText().toString();
                            umail  =emailIdStartString_et.getText().toString();

                            // Online, the request is sent and the progress dialog stays up until
                            // the callback; offline, a dialog is shown whose OK button only
                            // dismisses it.
                            if (NetworkUtilities.isInternet(LoginActivity.this)){
                                progressDialog.show();
                                loginApiCode(uname,umail,type);
                            } else {
                                /**When there is no network connection */
                                final Dialog dialog = new Dialog(LoginActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                                dialog.setCancelable(true);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                dialog.setContentView(R.layout.newtwork_error_layout);
                                dialog.show();
                                Button network_error_ok = dialog.findViewById(R.id.buttonOk);

                                network_error_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }

                            // session start
                            session.createLoginSession(umail, "1234");
                            // session end

                        }else {
                            Toast.makeText(LoginActivity.this,"Please select User type",Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(LoginActivity.this,"Please enter valid email id",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(LoginActivity.this,"Please enter email id",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(LoginActivity.this,"Please enter Name",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends name, email, type and the fixed flag "Y"; enqueue runs the call off the main thread
     * and, on Android, delivers the callbacks back on the main thread, where touching views is
     * allowed.
     */
    public void loginApiCode(String uname , String umail, String type){
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<List<LoginModel>> call = apiService.loginPost(uname,umail,type,"Y");
        call.enqueue(new Callback<List<LoginModel>>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(@NonNull Call<List<LoginModel>> call, @NonNull Response<List<LoginModel>> response) {

                // A null body or an empty list throws inside the try, which ends in the catch with
                // the "Exception into api" toast and the dialog dismissed.
                List<LoginModel> usertype=response.body();
                try {
                    // Only the first element's resp text is checked, case-insensitively; on a
                    // match the dialog closes and the user stays on this screen without a message.
                    if (usertype.get(0).getResp().equalsIgnoreCase("Login Id or Password is not correct")){
                        progressDialog.dismiss();

                    } else{
                        // Name and email are read again from the fields when the response arrives,
                        // so edits made while the request was pending are what get saved.
                        saveUserInfo(fnameString_et.getText().toString(),emailIdStartString_et.getText().toString(),type,usertype,SharedPreferenceManager.getInstance(getApplicationContext()));

                        progressDialog.dismiss();
                        Intent intent = new Intent(LoginActivity.this,HomeActivity.class);
                        startActivity(intent);
                    }


                }catch (Exception e){
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this,"Exception into api",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<LoginModel>> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this,"API response Problem...",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the values under the keys email, username and mobile, with the user type going into
     * mobile; MyContributionActivity later reads email as its login id. The login response list is
     * accepted but not read here.
     */
    public void saveUserInfo(String uname,String umail,String uType, List<LoginModel>userLoginDetail, SharedPreferenceManager userDetail){
        try {
            userDetail.savePreference("email", umail);
            userDetail.savePreference("username", uname);
            userDetail.savePreference("mobile", uType);
        }catch (Exception e){
            Toast.makeText(LoginActivity.this,"Check Session Code",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Subscribes to the "test" topic. getToken can return null before a token has been generated,
     * and the single retry runs immediately afterwards, so token may still be null.
     */
    private void pushNotificationCall(){
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        token = FirebaseInstanceId.getInstance().getToken();
        if(token == null){
            token = FirebaseInstanceId.getInstance().getToken();
        }
    }

    /**
     * Notification channels exist only from API 26, so older devices skip this; the channel uses
     * "MyNotifications" as both id and name, with default importance.
     */
    private void pushNotifPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel notificationChannel = new NotificationChannel(
                "MyNotifications",
                "MyNotifications", NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notificationChannel);
    }
    }
}
