/*
 * Checks where the home screen's tiles, dialogs and menu lead, the learning path from a subject
 * down to its pages, and the learning tab. A subject tile opens a dialog that names the subject;
 * each choice in it starts a screen with the subject as a lowercase "language" extra, which
 * assertStarted takes off the started list one intent at a time. The learning path goes from the
 * knowledge base to a level's topic list, which filters as the user types, and then to a
 * description that is paged with its next button until a completion dialog appears. Other tests
 * open the topic screens directly with extras to cover an empty level, no network and a stopped
 * server.
 */
package com.cyverix.dwbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyverix.dwbi.Activity.AddInterviewQuestionActivity;
import com.cyverix.dwbi.Activity.AddYourLearning;
import com.cyverix.dwbi.Activity.BasicActivity;
import com.cyverix.dwbi.Activity.ChangePasswordActivity;
import com.cyverix.dwbi.Activity.DescriptionActivity;
import com.cyverix.dwbi.Activity.ExpertAdviceActivity;
import com.cyverix.dwbi.Activity.FeedbackActivity;
import com.cyverix.dwbi.Activity.HomeActivity;
import com.cyverix.dwbi.Activity.KnowledgeBaseActivity;
import com.cyverix.dwbi.Activity.LetsStartActivity;
import com.cyverix.dwbi.Activity.LetsStartForIntervwActivity;
import com.cyverix.dwbi.Activity.MyContributionActivity;
import com.cyverix.dwbi.Activity.NotificationsActivity;
import com.cyverix.dwbi.Activity.QuestionAnsScreenActivity;
import com.cyverix.dwbi.Activity.UnansweredQuestionActivity;
import com.cyverix.dwbi.Fragment.AboutAppFragment;
import com.cyverix.dwbi.Fragment.LearningFragment;
import com.cyverix.dwbi.Fragment.QuestionFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The home screen, learning a topic, and the learning tab. */
public class HomeLearningTest extends AppTestCase {

    /**
     * Returns the view of the subject dialog once it shows R.id.languageSelected_tv, so the caller
     * can read the subject or pick a choice.
     */
    private static View chooseLanguage(HomeActivity home, int tile) {
        click(view(home), tile);
        return view(dialogWith(R.id.languageSelected_tv));
    }

    private static Fragment shownTab(HomeActivity home, int menuItem) {
        shadowOf(home).clickMenuItem(menuItem);
        // A condition that is always true makes waitFor idle the main looper exactly once, enough
        // for the pending fragment change to show before the container is read.
        waitFor(() -> true);
        return home.getSupportFragmentManager().findFragmentById(R.id.homeContainer_fl);
    }

    @Test
    public void homeTilesAndMenuOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        // The three arrays line up by index: for example, index 1 clicks teradatHomeMain_iv,
        // expects "Teradata" in the dialog and "teradata" as the extra.
        int[] tiles = {R.id.sqrr_iv, R.id.teradatHomeMain_iv, R.id.unixHomeMain_iv, R.id.dataWarehouseHomeMain_iv};
        String[] names = {"SQL", "Teradata", "Unix", "DWH"};
        String[] languages = {"sql", "teradata", "unix", "dwh"};
        for (int i = 0; i < tiles.length; i++) {
            View choice = chooseLanguage(home, tiles[i]);
            assertEquals(names[i], text(choice, R.id.languageSelected_tv));
            click(choice, R.id.testSkillsDialogHome_tv);
            // assertStarted removes the intent it checks, so each round sees only the intent
            // started by its own choice.
            assertStarted(LetsStartActivity.class, "language", languages[i]);
        }
        click(chooseLanguage(home, R.id.sqrr_iv), R.id.learnCodeHome_tv);
        assertStarted(KnowledgeBaseActivity.class, "language", "sql");
        click(chooseLanguage(home, R.id.sqrr_iv), R.id.prepareForInterviewDialogHome_tv);
        assertStarted(LetsStartForIntervwActivity.class, "language", "sql");
        click(chooseLanguage(home, R.id.sqrr_iv), R.id.qADialogHome_tv);
        assertStarted(QuestionAnsScreenActivity.class, "language", "sql");

        View screen = view(home);
        click(screen, R.id.expertHome_rl);
        assertStarted(ExpertAdviceActivity.class, "language", null);
        click(screen, R.id.addInterviewMainOuter1_rl);
        // Clicking the outer add tile reveals the inner add choices, and this checks that they are
        // now on screen.
        assertTrue(screen.findViewById(R.id.addInterviewMain2_rl).isShown());
        click(screen, R.id.addInterviewMain2_rl);
        assertStarted(AddInterviewQuestionActivity.class, "language", null);
        click(screen, R.id.addInterviewMain3_rl);
        assertStarted(AddYourLearning.class, "language", null);
        int[] addChoices = {R.id.addInterviewOptionHome_tv, R.id.addTopicHome_tv, R.id.addGeneralQuestionHome_tv};
        Class<?>[] addScreens = {AddInterviewQuestionActivity.class, AddYourLearning.class, ExpertAdviceActivity.class};
        for (int i = 0; i < addChoices.length; i++) {
            // The add-common tile sits in a card that the home screen keeps hidden.
            screen.findViewById(R.id.addCommonMainInner_ll).performClick();
            // The hidden tile is clicked through performClick without idling; dialogWith idles the
            // looper while it waits for the chooser.
            click(view(dialogWith(addChoices[i])), addChoices[i]);
            // Only the class is compared here, since these three intents are not checked for
            // extras.
            assertEquals(addScreens[i].getName(), nextStarted().getComponent().getClassName());
        }

        // Tabs swap fragments inside R.id.homeContainer_fl, so the fragment found there shows
        // which tab is open.
        assertTrue(shownTab(home, R.id.learningMenu) instanceof LearningFragment);
        assertTrue(shownTab(home, R.id.questionsMenu) instanceof QuestionFragment);
        assertTrue(shownTab(home, R.id.aboutMenu) instanceof AboutAppFragment);
        int[] items = {R.id.myContributionMenu, R.id.unansweredMenu, R.id.notificationsMenu, R.id.changePasswordMenu, R.id.feedbackMenu};
        Class<?>[] screens = {MyContributionActivity.class, UnansweredQuestionActivity.class, NotificationsActivity.class,
                ChangePasswordActivity.class, FeedbackActivity.class};
        // Each of these menu items starts an activity at once, with no reply to wait for, so
        // nextStarted is read without waiting.
        for (int i = 0; i < items.length; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void learnShowsTheTopicsOfTheLevelAndEachPageInTurn() throws Exception {
        click(chooseLanguage(home(), R.id.sqrr_iv), R.id.learnCodeHome_tv);
        // Basic knowledge opens the topic list of the basic level for the subject chosen on the
        // home screen.
        click(view(follow(KnowledgeBaseActivity.class)), R.id.basicKnowledge_tv);
        BasicActivity basic = follow(BasicActivity.class);
        RecyclerView topics = basic.findViewById(R.id.basicMain_rv);
        // row waits for the adapter to hold enough items and lays out the window, so the view
        // holder exists; SQL basic has two topics, with SELECT first.
        assertEquals("SELECT", text(row(topics, 0), R.id.topic_tv));
        assertEquals(2, topics.getAdapter().getItemCount());
        // "MERGE" matches none of the topics and leaves the list empty, while "JOI" leaves JOIN
        // alone.
        type(view(basic), R.id.searchTopic_et, "MERGE");
        assertEquals(0, topics.getAdapter().getItemCount());
        type(view(basic), R.id.searchTopic_et, "JOI");
        assertEquals("JOIN", text(row(topics, 0), R.id.topic_tv));
        assertEquals(1, topics.getAdapter().getItemCount());

        // Topic JOIN has three pages, each shown in row 0 in turn; every round waits for the next
        // title before it clicks next.
        row(topics, 0).performClick();
        DescriptionActivity description = follow(DescriptionActivity.class);
        RecyclerView pages = description.findViewById(R.id.basicList_rv);
        String[] titles = {"Inner join", "Left join", "Join conditions"};
        for (String title : titles) {
            waitFor(() -> text(row(pages, 0), R.id.subTitleDesciption_tv).equals(title));
            click(row(pages, 0), R.id.nextButton_rl);
        }
        // After the last next comes a completion dialog, found by R.id.message2_tv, whose message
        // names the subject in lowercase.
        View done = view(dialogWith(R.id.message2_tv));
        assertEquals("You have learned about sql", text(done, R.id.message_tv));
        click(done, R.id.buttonOk);
        // OK leads back to the topic list with level_type "basic".
        assertStarted(BasicActivity.class, "level_type", "basic");
    }

    @Test
    public void aLevelWithoutTopicsShowsTheNoRecordImage() {
        // The advanced DWH level has no topics on the server, so the screen shows the no-record
        // image and hides the list's container.
        BasicActivity basic = open(BasicActivity.class, new Intent().putExtra("lang_type", "dwh").putExtra("level_type", "advance"));
        waitFor(() -> basic.findViewById(R.id.noRecordFoundBg_iv).isShown());
        assertEquals(View.GONE, basic.findViewById(R.id.basicMain_rl).getVisibility());
    }

    @Test
    public void offlineTopicsShowTheNetworkDialog() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows its network dialog instead of sending a request;
        // OK goes back to the knowledge base for the same subject.
        shadowOf(network).setActiveNetworkInfo(null);
        open(BasicActivity.class, new Intent().putExtra("lang_type", "sql").putExtra("level_type", "basic"));
        click(view(dialogWith(R.id.buttonOk)), R.id.buttonOk);
        assertStarted(KnowledgeBaseActivity.class, "language", "sql");
    }

    @Test
    public void aFailedTopicLoadClosesTheLoadingDialog() {
        // With the server stopped, both topic screens must still close their loading dialog once
        // the request fails.
        server.stop();
        open(BasicActivity.class, new Intent().putExtra("lang_type", "sql").putExtra("level_type", "basic"));
        waitForLoadingToClose();
        open(DescriptionActivity.class, new Intent().putExtra("lang_type", "sql").putExtra("learning_type", "basic").putExtra("topic", "JOIN"));
        waitForLoadingToClose();
    }

    @Test
    public void learningTabListsSqlBasicTopics() throws Exception {
        HomeActivity home = home();
        // The learning tab lists SQL basic topics without any subject or level being chosen.
        RecyclerView topics = shownTab(home, R.id.learningMenu).getView().findViewById(R.id.basicMain_rv);
        assertEquals("SELECT", text(row(topics, 0), R.id.topic_tv));
        row(topics, 0).performClick();
        // The topic row starts the description screen with the same three extras that the
        // failed-load test passes to it by hand.
        Intent description = assertStarted(DescriptionActivity.class, "topic", "SELECT");
        assertEquals("basic", description.getStringExtra("learning_type"));
        assertEquals("sql", description.getStringExtra("lang_type"));
    }
}
