/*
 * Drives the account and contribution screens of a logged-in user through the helpers of
 * AppTestCase: each test calls home(), which registers the user with a fresh server and walks from
 * the launcher to the home screen, then clicks a tile or menu item and follows the activity that
 * the app started. Each form is first submitted incomplete, to check the toast or field error it
 * shows. It is then submitted in full, and the row that the server recorded is read back by table
 * name to check what the app sent. One test stops the server before opening screens, so that every
 * request fails and each loading dialog must still close.
 */
package com.cyverix.dwbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.cyverix.dwbi.Activity.AddInterviewQuestionActivity;
import com.cyverix.dwbi.Activity.AddYourLearning;
import com.cyverix.dwbi.Activity.ChangePasswordActivity;
import com.cyverix.dwbi.Activity.ExpertAdviceActivity;
import com.cyverix.dwbi.Activity.FeedbackActivity;
import com.cyverix.dwbi.Activity.HomeActivity;
import com.cyverix.dwbi.Activity.MyContributionActivity;
import com.cyverix.dwbi.Activity.NewLoginActivity;
import com.cyverix.dwbi.Activity.NotificationsActivity;
import com.cyverix.dwbi.Activity.UnansweredQuestionActivity;
import com.cyverix.dwbi.Utils.SessionManagement;

import org.junit.Test;

import java.util.Map;

/** Expert questions, contributions, password, feedback, static screens, log out. */
public class ContributionAccountTest extends AppTestCase {

    /**
     * Selection by position decides the topic that the app sends: on the expert screen position 4
     * ends up stored as "Data Warehouse", and on the interview screen position 2 as "Teradata".
     */
    private static void choose(View screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
    }

    /** Taps the button that sends, and leaves by the confirmation's button. */
    private static String submitAndConfirm(View screen, int button) {
        // click idles the main looper once, but the confirmation appears only after the server's
        // reply, so dialogWith keeps idling until the latest showing dialog holds R.id.img_icon.
        click(screen, button);
        View confirmation = view(dialogWith(R.id.img_icon));
        String message = text(confirmation, R.id.message_tv);
        // The message is read before OK is clicked; in the expert and contribution tests the
        // follow(HomeActivity) that comes next needs OK to have started the home screen.
        click(confirmation, R.id.buttonOk);
        return message;
    }

    @Test
    public void askAnExpertSendsTheQuestion() throws Exception {
        // A new server is started before each test, so the user registered here is the only one
        // and every table starts empty.
        click(view(home()), R.id.expertHome_rl);
        View expert = view(follow(ExpertAdviceActivity.class));
        // Validation runs before any request is sent, so the toast can be read straight after the
        // click with no waiting.
        click(expert, R.id.submitExpertAdvice_btn);
        assertEquals("Please select topic", toast());
        choose(expert, R.id.selectTopicExpertAdvice_spinner, 4);
        click(expert, R.id.submitExpertAdvice_btn);
        assertEquals("Please write Question first", toast());
        type(expert, R.id.askQuestionExpertAdvice_et, "When is a snowflake schema better?");
        assertEquals("Please be patient. We will notify you as soon as experts reply your question.",
                submitAndConfirm(expert, R.id.submitExpertAdvice_btn));
        // follow takes the home screen's intent off Robolectric's list of started activities, so
        // that it cannot answer a later check.
        follow(HomeActivity.class);
        // The first row is the only row, since this test sends just one question to a server that
        // started empty.
        Map<String, String> stored = server.table("expert").get(0);
        assertEquals("Data Warehouse", stored.get("sub"));
        // The form has no email field, yet the stored login id is the registered address.
        assertEquals(USER, stored.get("loginid"));
    }

    @Test
    public void addInterviewQuestionSendsItForReview() throws Exception {
        View home = view(home());
        // The outer add tile is clicked first to reveal the inner choices, which HomeLearningTest
        // checks are shown after that click.
        click(home, R.id.addInterviewMainOuter1_rl);
        click(home, R.id.addInterviewMain2_rl);
        View add = view(follow(AddInterviewQuestionActivity.class));
        click(add, R.id.submitExpertAdvice_btn);
        assertEquals("Please select type", toast());
        choose(add, R.id.selectTopicInterview_spinner, 2);
        click(add, R.id.submitExpertAdvice_btn);
        // The expected toast keeps the trailing comma exactly as the app shows it.
        assertEquals("Please write Question first,", toast());
        type(add, R.id.addQuetopicInterview_et, "What is a fallback AMP?");
        // Only the start is compared, because the confirmation goes on after the review sentence.
        assertTrue(submitAndConfirm(add, R.id.submitExpertAdvice_btn).startsWith("Thank You for your contribution!\nYour question is in review"));
        follow(HomeActivity.class);
        Map<String, String> stored = server.table("questions").get(0);
        assertEquals("Teradata", stored.get("sub"));
        assertEquals("What is a fallback AMP?", stored.get("question"));
    }

    @Test
    public void addYourLearningSendsItForReview() throws Exception {
        View home = view(home());
        click(home, R.id.addInterviewMainOuter1_rl);
        click(home, R.id.addInterviewMain3_rl);
        View add = view(follow(AddYourLearning.class));
        // Topic position 3 is stored as "Unix"; the title is typed before the first submit, so the
        // first check that fails is the one for the subtitle.
        choose(add, R.id.selectTopicLearning_spinner, 3);
        type(add, R.id.titleLearning_et, "sed");
        click(add, R.id.submitLearning_btn);
        assertEquals("Please write Subtitle first", toast());
        type(add, R.id.subTitleLearning_et, "Replacing text");
        type(add, R.id.contentLearning_et, "sed 's/old/new/g' file replaces every old with new.");
        assertTrue(submitAndConfirm(add, R.id.submitLearning_btn).startsWith("Thank You for your contribution!\nYour learning is in review"));
        follow(HomeActivity.class);
        Map<String, String> stored = server.table("learnings").get(0);
        assertEquals("Unix", stored.get("sub"));
        assertEquals("Replacing text", stored.get("subtitle"));
        assertEquals(USER, stored.get("loginid"));
    }

    @Test
    public void myContributionCountsTheUsersAdditions() throws Exception {
        HomeActivity home = home();
        // These rows go in through the API, not the forms: two SQL questions, only one of them by
        // USER, and one learning by USER, so a count of 1 shows that the screen counts only this
        // user's rows.
        api().addInterviewQuestion("What is a view?", "SQL", USER).execute();
        api().addInterviewQuestion("What is an index?", "SQL", "someone@example.com").execute();
        api().addLearning(USER, "DWH", "Facts", "Measures", "Facts hold measures.").execute();
        // The shadow's clickMenuItem runs the item's handler as a tap would, with no menu on
        // screen.
        shadowOf(home).clickMenuItem(R.id.myContributionMenu);
        View mine = view(follow(MyContributionActivity.class));
        // The counts are filled in only after the reply, so the test waits for the question count
        // before it reads the learning count.
        waitFor(() -> text(mine, R.id.queAdded_tv).equals("1"));
        assertEquals("1", text(mine, R.id.learningAdded_tv));

        // Contribute now opens a chooser dialog; both screens it starts carry no "language" extra,
        // which assertStarted checks as null.
        click(mine, R.id.contributeNow_tv);
        click(view(dialogWith(R.id.addLearningHome_tv)), R.id.addLearningHome_tv);
        assertStarted(AddYourLearning.class, "language", null);
        click(mine, R.id.contributeNow_tv);
        click(view(dialogWith(R.id.addGeneralQuestionHome_tv)), R.id.addGeneralQuestionHome_tv);
        assertStarted(AddInterviewQuestionActivity.class, "language", null);
    }

    @Test
    public void changePasswordChecksAndStoresTheNewOne() throws Exception {
        HomeActivity home = home();
        shadowOf(home).clickMenuItem(R.id.changePasswordMenu);
        View change = view(follow(ChangePasswordActivity.class));
        // Field errors are read straight after the click, without waiting for any reply.
        type(change, R.id.currentPass_et, "wrong123");
        click(change, R.id.savePass_btn);
        assertEquals("Current Password is not Correct", error(change, R.id.currentPass_et));
        type(change, R.id.currentPass_et, PASSWORD);
        // "short" has 5 characters, fewer than the 8 that the screen requires.
        type(change, R.id.newPass_et, "short");
        click(change, R.id.savePass_btn);
        assertEquals("Password length must be 8", error(change, R.id.newPass_et));
        type(change, R.id.newPass_et, "changed1");
        type(change, R.id.reenterPass_et, "changed2");
        click(change, R.id.savePass_btn);
        assertEquals("Confirm Password doesn't matched with New Password", error(change, R.id.reenterPass_et));
        type(change, R.id.reenterPass_et, "changed1");
        click(change, R.id.savePass_btn);

        // Success is shown in its own dialog, identified by R.id.messageSuccess_tv rather than by
        // the confirmation icon.
        View done = view(dialogWith(R.id.messageSuccess_tv));
        assertEquals("You have successfully changed password.", text(done, R.id.messageSuccess_tv));
        // Neither preferences file may keep the new password in plain text.
        assertFalse(preferencesHold("changed1"));
        // Logging in again with the new password must reach the home screen, which shows that the
        // server took the change.
        logIn(USER, "changed1");
    }

    @Test
    public void feedbackIsSentAndRateUsOpensTheStore() throws Exception {
        HomeActivity home = home();
        shadowOf(home).clickMenuItem(R.id.feedbackMenu);
        View feedback = view(follow(FeedbackActivity.class));
        click(feedback, R.id.submit_btn);
        assertEquals("Please Write your feedback first..", toast());
        type(feedback, R.id.feedDesc_et, "More Unix quizzes, please.");
        // No category is chosen on this screen, yet the server stores "General".
        assertTrue(submitAndConfirm(feedback, R.id.submit_btn).startsWith("Feedback has been received Successfully."));
        Map<String, String> stored = server.table("feedback").get(0);
        assertEquals("General", stored.get("category"));
        assertEquals("More Unix quizzes, please.", stored.get("feedback"));

        // The rate link starts a VIEW intent on the market URI for the app's own package;
        // nextStarted reads it without opening anything.
        click(feedback, R.id.playstore_TV);
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.cyverix.dwbi", market.getDataString());
    }

    @Test
    public void aFailedRequestClosesTheLoadingDialog() throws Exception {
        home();
        // The server is stopped after login, so every request below fails to connect; each screen
        // is opened directly with an empty intent.
        server.stop();
        View change = view(open(ChangePasswordActivity.class, new Intent()));
        type(change, R.id.currentPass_et, PASSWORD);
        type(change, R.id.newPass_et, "changed1");
        type(change, R.id.reenterPass_et, "changed1");
        click(change, R.id.savePass_btn);
        // waitForLoadingToClose takes the latest dialog at this moment, which must be the loading
        // dialog the click just showed, and waits until it is closed.
        waitForLoadingToClose();
        View expert = view(open(ExpertAdviceActivity.class, new Intent()));
        choose(expert, R.id.selectTopicExpertAdvice_spinner, 1);
        type(expert, R.id.askQuestionExpertAdvice_et, "What is a surrogate key?");
        click(expert, R.id.submitExpertAdvice_btn);
        waitForLoadingToClose();
        View feedback = view(open(FeedbackActivity.class, new Intent()));
        type(feedback, R.id.feedDesc_et, "More Unix quizzes, please.");
        click(feedback, R.id.submit_btn);
        waitForLoadingToClose();
        // My contribution sends its request when it is created, so no click is needed before
        // waiting.
        open(MyContributionActivity.class, new Intent());
        waitForLoadingToClose();
    }

    @Test
    public void staticScreensOpenAndUnansweredTogglesItsPanel() throws Exception {
        HomeActivity home = home();
        shadowOf(home).clickMenuItem(R.id.notificationsMenu);
        follow(NotificationsActivity.class);
        shadowOf(home).clickMenuItem(R.id.unansweredMenu);
        View unanswered = view(follow(UnansweredQuestionActivity.class));
        View panel = unanswered.findViewById(R.id.viewAnsMian_erl);
        // isShown also needs every parent to be visible, so it tests what the user actually sees
        // of the panel.
        assertFalse(panel.isShown());
        click(unanswered, R.id.questionPlus_iv);
        assertTrue(panel.isShown());
        assertTrue(unanswered.findViewById(R.id.minusQuestion_iv).isShown());
        click(unanswered, R.id.minusQuestion_iv);
        assertFalse(panel.isShown());
        // Tapping the question heading opens the panel just as the plus icon does.
        click(unanswered, R.id.questionHeading_tv);
        assertTrue(panel.isShown());
    }

    @Test
    public void logOutClearsTheSessionAndShowsLogin() throws Exception {
        HomeActivity home = home();
        shadowOf(home).clickMenuItem(R.id.logoutMenu);
        // A new SessionManagement reads the stored session, so this checks what was saved, not the
        // home screen's own object.
        assertFalse(new SessionManagement(home).isLoggedIn());
        assertTrue(home.isFinishing());
        follow(NewLoginActivity.class);
    }
}
