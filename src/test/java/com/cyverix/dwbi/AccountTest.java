/*
 * Drives the account screens under Robolectric: launch, login, sign-up, forgot password and quick
 * start. It checks field validation, error texts, which screen opens next and what lands in the
 * shared preferences. Tests type into fields and click by view id. Errors that depend on a server
 * reply are awaited with waitFor, while on-device checks are asserted at once. Some tests also
 * call the API directly to check replies the screens never show, and read mailed OTPs from the
 * server helper.
 */
package com.cyverix.dwbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyverix.dwbi.Activity.ForgotPasswordActivity;
import com.cyverix.dwbi.Activity.HomeActivity;
import com.cyverix.dwbi.Activity.LoginActivity;
import com.cyverix.dwbi.Activity.NewLoginActivity;
import com.cyverix.dwbi.Activity.PrivacyPolicyActivity;
import com.cyverix.dwbi.Activity.SignUpActivity;
import com.cyverix.dwbi.Activity.SplashScreen2Activity;
import com.cyverix.dwbi.Utils.SessionManagement;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launch, log in, sign up, forgot password and the quick start. */
public class AccountTest extends AppTestCase {

    @Test
    public void launcherShowsLoginAfterSplash() {
        // Passing means the launch flow ended on NewLoginActivity with its email field visible.
        NewLoginActivity login = launch();
        assertTrue(login.findViewById(R.id.emailIdLogin_et).isShown());
    }

    @Test
    public void leavingDuringTheSplashOpensNoLogin() {
        // Back and the full teardown happen before idling, so any start the splash posted could
        // only fire after destroy; the test expects none.
        ActivityController<SplashScreen2Activity> splash = Robolectric.buildActivity(SplashScreen2Activity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        idleFor(3);
        assertNull(nextStarted());
    }

    @Test
    public void logInChecksTheUserAndSavesTheSession() throws Exception {
        View login = view(launch());
        type(login, R.id.emailIdLogin_et, "asha@example.com");
        type(login, R.id.passwordLogin_et, PASSWORD);
        click(login, R.id.letsStartHeadingLogin_tv);
        // Before any user is registered, the login must fail with this error on the email field.
        waitFor(() -> error(login, R.id.emailIdLogin_et).equals("Login Id or Password is not correct"));

        register("Asha", "asha@example.com", PASSWORD);
        type(login, R.id.passwordLogin_et, "wrong123");
        ((EditText) login.findViewById(R.id.emailIdLogin_et)).setError(null);
        click(login, R.id.letsStartHeadingLogin_tv);
        waitFor(() -> error(login, R.id.emailIdLogin_et).equals("Login Id or Password is not correct"));

        HomeActivity home = logIn("asha@example.com", PASSWORD);
        assertTrue(new SessionManagement(home).isLoggedIn());
        assertEquals("Asha", SharedPreferenceManager.getInstance(home).getPreference("username", ""));
        // Scans the saved preferences for the password exactly as typed; a successful login must
        // not leave it there.
        assertFalse("the password is kept in plain text", preferencesHold(PASSWORD));
    }

    @Test
    public void logInRefusesEmptyOrMalformedFields() {
        View login = view(launch());
        // Each check is asserted straight after its click, so it must be decided on the device
        // before any request. The order tested is empty email, malformed email, empty password,
        // then length.
        click(login, R.id.letsStartHeadingLogin_tv);
        assertEquals("Please enter Email Id", error(login, R.id.emailIdLogin_et));
        type(login, R.id.emailIdLogin_et, "asha");
        click(login, R.id.letsStartHeadingLogin_tv);
        assertEquals("Please enter valid email id", error(login, R.id.emailIdLogin_et));
        type(login, R.id.emailIdLogin_et, "asha@example.com");
        click(login, R.id.letsStartHeadingLogin_tv);
        assertEquals("Password cannot be empty", error(login, R.id.passwordLogin_et));
        // Five characters, fewer than the eight the message names, trips the length rule.
        type(login, R.id.passwordLogin_et, "short");
        click(login, R.id.letsStartHeadingLogin_tv);
        assertEquals("Password length must be 8", error(login, R.id.passwordLogin_et));
    }

    @Test
    public void signUpWithTheMailedOtpRegistersTheUser() throws Exception {
        // The OTP request is made directly, and its reply must carry no rand password, so the code
        // can only be learned from the mail.
        assertNull("the OTP reply gives the code away",
                api().sendSignUpOtpVerification("Ravi", "ravi@example.com", "1").execute().body().get(0).getRandPassword());
        click(view(launch()), R.id.signupText_tv);
        View signUp = view(follow(SignUpActivity.class));
        type(signUp, R.id.fnameStringSignup_et, "Ravi");
        type(signUp, R.id.emailIdStartStringSignup_et, "ravi@example.com");
        click(signUp, R.id.letsStartHeadingSignup_tv);
        // Submitting with no user type chosen is refused with a toast before any OTP dialog
        // appears.
        assertEquals("Please select User type", toast());
        click(signUp, R.id.professionLetsStartSignup_rb);
        type(signUp, R.id.passSignup_et, PASSWORD);
        click(signUp, R.id.letsStartHeadingSignup_tv);

        View otp = view(dialogWith(R.id.otp_text_et));
        // The server must reject a wrong code with an error on the OTP field, leaving the dialog
        // open for the mailed one.
        type(otp, R.id.otp_text_et, "1");
        click(otp, R.id.verify_otp_tv);
        waitFor(() -> error(otp, R.id.otp_text_et).equals("Please enter valid OTP"));
        type(otp, R.id.otp_text_et, server.otpMailedTo("ravi@example.com"));
        click(otp, R.id.verify_otp_tv);
        HomeActivity home = follow(HomeActivity.class);
        // The chosen user type is stored under the "mobile" key; the profession button gives
        // "Professional".
        assertEquals("Professional", SharedPreferenceManager.getInstance(home).getPreference("mobile", ""));

        // Logging in afterwards proves the sign-up stored the password it was given.
        logIn("ravi@example.com", PASSWORD);
    }

    @Test
    public void signUpRefusesARegisteredEmailAndLinksOn() throws Exception {
        register("Asha", "asha@example.com", PASSWORD);
        click(view(launch()), R.id.signupText_tv);
        View signUp = view(follow(SignUpActivity.class));
        type(signUp, R.id.fnameStringSignup_et, "Asha");
        type(signUp, R.id.emailIdStartStringSignup_et, "asha@example.com");
        click(signUp, R.id.studentLetsStartSignup_rb);
        type(signUp, R.id.passSignup_et, PASSWORD);
        click(signUp, R.id.letsStartHeadingSignup_tv);
        // An already registered email is refused only after the server answers, so the error is
        // awaited.
        waitFor(() -> error(signUp, R.id.emailIdStartStringSignup_et).equals("Email Id is already registered"));

        // The sign-up screen stays open after the error, so its links still work: privacy opens
        // the policy page and the other link returns to login.
        click(signUp, R.id.privacyTextSignup_tv);
        follow(PrivacyPolicyActivity.class);
        click(signUp, R.id.alreadyHaveAcc_tv);
        follow(NewLoginActivity.class);
    }

    @Test
    public void forgotPasswordResetsItWithTheMailedOtp() throws Exception {
        register("Asha", "asha@example.com", PASSWORD);
        // A direct reset carrying a null OTP must not answer "success", so only the mailed code
        // can change the password.
        assertNotEquals("a reset without the mailed OTP", "success",
                api().forgetResetPass("asha@example.com", "takeover", null).execute().body().get(0).getResp());
        click(view(launch()), R.id.forgrtPassText_tv);
        View forgot = view(follow(ForgotPasswordActivity.class));
        type(forgot, R.id.emailForget_et, "asha@example.com");
        click(forgot, R.id.letsStartForget_tv);

        View form = view(dialogWith(R.id.otpForgetPwdForm_et));
        type(form, R.id.otpForgetPwdForm_et, "1");
        type(form, R.id.newPasswordForgetPwdForm_et, "newpass1");
        type(form, R.id.confirmForgetPwdForm_et, "newpass2");
        click(form, R.id.buttonOk);
        // A confirmation that differs from the new password is refused on the device before the
        // OTP is sent, so it is asserted at once.
        assertEquals("New Password you Entered doesn't matched with Confirm Password", error(form, R.id.confirmForgetPwdForm_et));
        type(form, R.id.confirmForgetPwdForm_et, "newpass1");
        click(form, R.id.buttonOk);
        // With matching passwords, a wrong OTP reaches the server, which answers with this error
        // on the OTP field.
        waitFor(() -> error(form, R.id.otpForgetPwdForm_et).equals("OTP you entered is not correct, Please Try Again"));
        type(form, R.id.otpForgetPwdForm_et, server.otpMailedTo("asha@example.com"));
        click(form, R.id.buttonOk);

        // Success shows the common alert dialog, found by its icon view; its Ok leads back to
        // login.
        Dialog done = dialogWith(R.id.img_icon);
        assertEquals("Password Reset Successfully", text(view(done), R.id.message_tv));
        click(view(done), R.id.buttonOk);
        follow(NewLoginActivity.class);
        // Logging in with the new password confirms the reset was stored.
        logIn("asha@example.com", "newpass1");
    }

    @Test
    public void quickStartSavesTheUserAndOpensHome() {
        // LoginActivity is the quick-start form: name, email and user type, with no password.
        View start = view(open(LoginActivity.class, new Intent()));
        click(start, R.id.letsStartHeading_tv);
        // Name is checked first and user type after the email is filled; each failure shows a
        // toast rather than a field error.
        assertEquals("Please enter Name", toast());
        type(start, R.id.fnameString_et, "Meera");
        type(start, R.id.emailIdStartString_et, "meera@example.com");
        click(start, R.id.letsStartHeading_tv);
        assertEquals("Please select User type", toast());
        click(start, R.id.studentLetsStart_rb);
        click(start, R.id.letsStartHeading_tv);

        HomeActivity home = follow(HomeActivity.class);
        assertEquals("meera@example.com", SharedPreferenceManager.getInstance(home).getPreference("email", ""));
        // Read through the application context, showing the value lands in the same preferences
        // file that any context opens.
        assertEquals("Student", SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).getPreference("mobile", ""));
    }
}
