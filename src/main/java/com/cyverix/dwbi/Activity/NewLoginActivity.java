/*
 * Sign-in screen that checks an email and password, sends them to the server through the Retrofit
 * service, and on success opens the home screen and stores session and profile data. onCreate sets
 * up the notification channel, subscribes to the messaging topic and reads the instance token
 * before wiring the views. The LOGIN_DETAILS preferences hold a storage-permission flag;
 * initialiseUI sets it and permissionDialog reads it to choose between asking directly and sending
 * the user to app settings. The other two links open the sign-up and forgot-password screens.
 */
package com.cyverix.dwbi.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Model.LoginModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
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
 * The activity is its own click listener, registered on the three text views in initialiseUI.
 */
public class NewLoginActivity extends AppCompatActivity implements View.OnClickListener {

    TextView signupText_tv;
    TextView forgrtPassText_tv;
    TextView letsStartHeadingLogin_tv;
    EditText emailIdLogin_et;
    EditText passwordLogin_et;
    /**
     * Filled by pushNotificationCall during onCreate and can still be null after both reads there.
     */
    String token;
    /**
     * Overwritten from the input fields on every tap of the start heading, before validation runs.
     */
    String email;
    String pass;
    SessionManagement session;
    ProgressDialog progressDialog;
    /**
     * Opened in initialiseUI, so permissionDialog needs onCreate to have run first; its
     * WRITE_EXTERNAL_STORAGE boolean marks the storage permission as held or already asked for.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Becomes true only when the grant button in dialogStoragePermission sends the user to the app
     * settings screen.
     */
    private boolean sentToSettings = false;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    String photo = "";
    /**
     * Name of the private preferences file that holds the storage-permission flag, separate from
     * the store behind SharedPreferenceManager.
     */
    public static final String LOGIN_DETAILS="LOGIN_DETAILS";

    /**
     * Lets a tap anywhere outside the focused text field close the keyboard, while still passing
     * every event on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are used because getGlobalVisibleRect reports the field's bounds
                // on screen, not within its parent.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Focus is cleared first, so the keyboard hidden here does not reopen for the
                    // same field.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // Calling super for every event keeps normal touch handling, including for the view that
        // was tapped.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialiseUI, or its findViewById calls would return null.
        setContentView(R.layout.activity_new_login);
        pushNotifPermission();
        pushNotificationCall();
        initialiseUI();
    }

    private void initialiseUI() {
        session = new SessionManagement(getApplicationContext());
        sharedPreferences = getSharedPreferences(LOGIN_DETAILS, MODE_PRIVATE);
        progressDialog=  new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        signupText_tv = findViewById(R.id.signupText_tv);
        forgrtPassText_tv = findViewById(R.id.forgrtPassText_tv);
        letsStartHeadingLogin_tv = findViewById(R.id.letsStartHeadingLogin_tv);
        emailIdLogin_et = findViewById(R.id.emailIdLogin_et);
        passwordLogin_et = findViewById(R.id.passwordLogin_et);
        // Without the storage permission the system prompt is shown; if it is already held, the
        // flag is stored as true.
        if (ActivityCompat.checkSelfPermission(NewLoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
        } else {
            // You already have the permission, just go ahead.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor.commit();
        }
        signupText_tv.setOnClickListener(this);
        forgrtPassText_tv.setOnClickListener(this);
        letsStartHeadingLogin_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signupText_tv:
                Intent intent = new Intent(NewLoginActivity.this, SignUpActivity.class);
                startActivity(intent);

                break;

            case R.id.letsStartHeadingLogin_tv:

                email = emailIdLogin_et.getText().toString();
                pass = passwordLogin_et.getText().toString();
                // The checks run in order: empty email, email format, empty password, then a
                // length of exactly 8. Only the first failure gets focus and an error. For
                // example, "abc" shows "Please enter valid email id", and a valid email with a
                // 10-character password shows "Password length must be 8".
                if (emailIdLogin_et.getText().toString().length() > 0) {
                    if (StringUtils.isEmailValid(emailIdLogin_et.getText().toString())) {
                        if (passwordLogin_et.getText().toString().length() > 0) {
                            if (passwordLogin_et.getText().toString().length() == 8) {
                                loginCall(email, pass);
                            } else {
                                passwordLogin_et.requestFocus();
                                passwordLogin_et.setError("Password length must be 8");
                            }
                        } else {
                            passwordLogin_et.requestFocus();
                            passwordLogin_et.setError("Password cannot be empty");
                        }
                    } else {
                        emailIdLogin_et.requestFocus();
                        emailIdLogin_et.setError("Please enter valid email id");
                    }
                } else {
                    emailIdLogin_et.requestFocus();
                    emailIdLogin_et.setError("Please enter Email Id");
                }

                break;
            case R.id.forgrtPassText_tv:
                Intent i = new Intent(NewLoginActivity.this, ForgotPasswordActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Shows the progress dialog and enqueues the request, so the result arrives asynchronously in
     * the callback below.
     */
    private void loginCall(String email, String pass) {
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<LoginModel>> call = apiService.newloginPost(email, pass);
        call.enqueue(new Callback<List<LoginModel>>() {
            @Override
            public void onResponse(Call<List<LoginModel>> call, Response<List<LoginModel>> response) {
                try {
                    // Dismissed before the body is read, so the dialog closes even if parsing
                    // throws.
                    progressDialog.dismiss();
                    // A null body or an empty list throws inside the try and ends in the
                    // "Something went wrong" toast. Only the first element is read.
                    List<LoginModel> loginModels = response.body();
                    String resp = loginModels.get(0).getResp();
                    // Any reply other than the two handled strings leaves the screen as it is,
                    // with no message.
                    if (resp.equals("Success")) {
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);

                        // The home screen is started before the session and user info are written,
                        // and this activity is not finished here.
                        startActivity(intent);
                        session.createLoginSession(email, pass);
                        saveUserInfo(email, pass, loginModels, SharedPreferenceManager.getInstance(getApplicationContext()));
                    } else if (resp.equals("Login Id or Password is not correct")) {
                        emailIdLogin_et.requestFocus();
                        emailIdLogin_et.setError("Login Id or Password is not correct");
                    }
                } catch (Exception e) {
                    Toast.makeText(NewLoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<LoginModel>> call, Throwable t) {
                // A network or conversion failure only closes the dialog and shows a toast; the
                // typed values stay in the fields.
                progressDialog.dismiss();
                Toast.makeText(NewLoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Subscribes to the "test" topic. getToken returns null while no token has been generated yet,
     * so it is read once more, and it can still be null afterwards.
     */
    private void pushNotificationCall() {
        FirebaseMessaging.getInstance().subscribeToTopic("test");
        token = FirebaseInstanceId.getInstance().getToken();
        if (token == null) {
            token = FirebaseInstanceId.getInstance().getToken();
        }
    }

    private void pushNotifPermission() {
//        Create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "MyNotifications";
            NotificationChannel channel = new NotificationChannel(channelId, "MyNotifications", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating a channel with an id that already exists does not add a second channel.
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Writes five keys taken from the first list element; the password is stored as
     * StringUtils.passwordHash of the email and password. If any step throws, keys already written
     * stay and a toast is shown.
     */
    public void saveUserInfo(String uname, String pass, List<LoginModel> loginModels, SharedPreferenceManager spManager) {
        try {
            spManager.savePreference("email", uname);
            spManager.savePreference("password", StringUtils.passwordHash(uname, pass));
            spManager.savePreference("username", loginModels.get(0).getName());
            spManager.savePreference("pic", loginModels.get(0).getImg());
            spManager.savePreference("mobile", loginModels.get(0).getProfession());
        } catch (Exception e) {
            Toast.makeText(this, "Check Session Code", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs only while the storage permission is missing. If the system suggests a rationale, a
     * custom dialog is shown; otherwise the stored flag decides between the settings dialog and a
     * direct request.
     */
    private void permissionDialog() {
        if (ActivityCompat.checkSelfPermission(NewLoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.grant_setting_permission_dialog);
                dialog.show();
                Button cancelButton = dialog.findViewById(R.id.cancel_btn);
                Button grantButton = dialog.findViewById(R.id.grant_btn);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // Cancelling calls this method again, so the dialog comes back as long as
                        // the permission is still missing and a rationale is still suggested.
                        permissionDialog();

                    }
                });
                grantButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(NewLoginActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                    }
                });
            } else if (sharedPreferences.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                dialogStoragePermission();
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            }
            // Set after whichever branch ran, so the next call with the permission still missing
            // and no rationale goes to the settings dialog.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor.commit();
        }
    }

    /**
     * Same layout as the rationale dialog, but grant opens the app's system settings instead of
     * asking for the permission.
     */
    public void dialogStoragePermission() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.grant_setting_permission_dialog);
        dialog.show();
        Button cancelButton = dialog.findViewById(R.id.cancel_btn);
        Button grantButton = dialog.findViewById(R.id.grant_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Cancelling only records this text in photo; the permission is not requested
                // again.
                photo = "Permission is not Given";
            }
        });
        grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                sentToSettings = true;
                Intent intentNew = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" URI with this app's package name tells the settings screen which
                // app's details to open.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intentNew.setData(uri);
                // Started for a result using REQUEST_PERMISSION_SETTING, so any result handler can
                // recognise the return from settings.
                startActivityForResult(intentNew, REQUEST_PERMISSION_SETTING);
            }
        });
    }
}
