package com.cyverix.dwbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyverix.dwbi.Activity.HomeActivity;
import com.cyverix.dwbi.Activity.NewLoginActivity;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.DwbiServer;

/**
 * Runs the app in Robolectric against the server in stubs/, and walks its screens as a user
 * would: each started activity is built from the intent that the app sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String USER = "asha@example.com";
    protected static final String PASSWORD = "secret12";

    protected DwbiServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test starts with empty tables, which is why tests can read the row they
        // sent at index 0.
        server = new DwbiServer();
        // The stub server listens on a fresh address each run, so the app is pointed at it through
        // a system property before any screen starts.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.start());
        // The host has no media: give every sound a length so that MediaPlayer.create works.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The user has answered the login screen's storage request before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that nothing later in the run reaches this stopped server.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    protected static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Registers a user the way the sign-up screen does: OTP request, then the sign-up with the mailed OTP. */
    protected void register(String name, String email, String password) throws Exception {
        // The OTP request must come first: the server records the OTP it mails, and the sign-up
        // below sends that OTP back.
        api().sendSignUpOtpVerification(name, email, "1").execute();
        // execute() runs each call on this thread, so the user exists before any screen is opened.
        api().signUpcall(name, email, password, "Student", "1", "1", "token", server.otpMailedTo(email)).execute();
    }

    /** Whether any of the app's preferences files keeps this value. */
    protected static boolean preferencesHold(String value) {
        // A value found in either of the two preferences files counts as kept.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.USERPREFERENCE, Context.MODE_PRIVATE).getAll().containsValue(value)
                || RuntimeEnvironment.getApplication().getSharedPreferences("DwbiPref", Context.MODE_PRIVATE).getAll().containsValue(value);
    }

    /** Runs the main looper until the condition holds, while replies arrive from the server. */
    protected static void waitFor(BooleanSupplier condition) {
        // Wall-clock budget of 10 seconds, not looper time, because replies come from a real
        // server on other threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs what the network callbacks have posted to the main thread so far, then checks
            // the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Pauses 10 ms between rounds so the network threads can deliver replies.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, so the checked exception stays out of every
                // caller.
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(int seconds) {
        // Advances the main looper's clock by this many seconds and runs the delayed posts that
        // fall due, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static Intent nextStarted() {
        // Takes the intent off Robolectric's queue, so each call returns the next one, and null
        // once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity that the app started last, waiting for it while a reply is due. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> expected) {
        // One-element array because the lambda cannot assign a local variable; it keeps the intent
        // taken off the queue.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextStarted()) != null);
        // The message is the intent itself, so a failure shows what was started when the intent
        // names no component.
        assertNotNull(String.valueOf(intent[0]), intent[0].getComponent());
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        // setup() runs the activity through create, start and resume with the intent the app sent.
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /** Checks the activity that the app started last, and its extra, without opening it. */
    protected static Intent assertStarted(Class<? extends Activity> expected, String key, String value) {
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
        return intent;
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Points the intent at cls, so a bare new Intent() opens that screen directly.
        return Robolectric.buildActivity(cls, intent.setClassName(RuntimeEnvironment.getApplication(), cls.getName())).setup().get();
    }

    protected static View view(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static View view(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs what the click handler posted, such as a dialog it shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String error(View root, int id) {
        // String.valueOf turns a missing error into "null", so comparing it with a message fails
        // instead of throwing.
        return String.valueOf(((TextView) root.findViewById(id)).getError());
    }

    /** The dialog shown last, once it holds a view with this id. */
    protected static Dialog dialogWith(int id) {
        // Also requires the id, so a loading dialog shown first is not taken for the dialog
        // wanted.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the dialog shown last, the screen's loading dialog, is closed. */
    protected static void waitForLoadingToClose() {
        // Captured before waiting, so this must be called right after the step that shows the
        // loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Starts the launcher activity that the manifest names. */
    protected static Activity startLauncher() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyverix.dwbi");
        return Robolectric.buildActivity(launcherClass(launcher), launcher).setup().get();
    }

    /** From the launcher activity to the login screen, after the splash's 3 seconds. */
    protected static NewLoginActivity launch() {
        startLauncher();
        // Lets the splash's 3-second delay pass.
        idleFor(3);
        return follow(NewLoginActivity.class);
    }

    /** Waits for the list's rows and returns the one at this position, laid out. */
    protected static View row(RecyclerView list, int position) {
        // Rows come from the server; there must be more than position of them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        View window = list.getRootView();
        // Measures and lays out the window at its own size so the list binds its rows; before a
        // layout pass no holder exists and findViewHolderForAdapterPosition returns null.
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(window.getLeft(), window.getTop(), window.getRight(), window.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A registered user, logged in from the app's start: the home screen. */
    protected HomeActivity home() throws Exception {
        register("Asha", USER, PASSWORD);
        return logIn(USER, PASSWORD);
    }

    /** Logs in from the app's start and returns the home screen. */
    protected static HomeActivity logIn(String email, String password) {
        View login = view(launch());
        type(login, R.id.emailIdLogin_et, email);
        type(login, R.id.passwordLogin_et, password);
        // The login button is the text view with this id.
        click(login, R.id.letsStartHeadingLogin_tv);
        return follow(HomeActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(Intent launcher) {
        try {
            // Unchecked: a launcher class that is not an Activity fails later in buildActivity.
            return (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
