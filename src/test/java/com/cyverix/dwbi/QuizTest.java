/*
 * Robolectric tests that walk the SQL quiz from the home screen to its result, against the local
 * replacement server that the base class exposes as server. startSqlQuiz taps through the home
 * dialog, the start screen and the level list, and returns the first question row of the quiz
 * list. pick and background read which drawable resource a view's background came from, so option
 * highlights are checked by resource id rather than by pixels. The expected texts and counts
 * assume a three-question SQL level 1 and no questions for SQL level 2.
 */
package com.cyverix.dwbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyverix.dwbi.Activity.HomeActivity;
import com.cyverix.dwbi.Activity.LetsStartActivity;
import com.cyverix.dwbi.Activity.QuizActivity;
import com.cyverix.dwbi.Activity.QuizInnerDetailsActivity;
import com.cyverix.dwbi.Activity.QuizResultActivity;

import org.junit.Test;

import java.util.Map;

/** The quiz, from the home screen's "test skills" choice to the result. */
public class QuizTest extends AppTestCase {

    /** Level 1 of SQL, opened from the home screen: the question on screen. */
    private View startSqlQuiz() throws Exception {
        // The SQL tile opens a dialog, and its test-skills choice leads to LetsStartActivity.
        click(view(home()), R.id.sqrr_iv);
        click(view(dialogWith(R.id.languageSelected_tv)), R.id.testSkillsDialogHome_tv);
        click(view(follow(LetsStartActivity.class)), R.id.letsStart_tv);
        // On QuizActivity the first option row is level 1, as the helper's own comment says.
        click(view(follow(QuizActivity.class)), R.id.ans1_LL);
        RecyclerView quiz = follow(QuizInnerDetailsActivity.class).findViewById(R.id.quiz_rv);
        return row(quiz, 0);
    }

    private static int background(View question, int option) {
        // Robolectric's shadow records the resource id that the background drawable was created
        // from, and that id is compared with R.drawable ids.
        return shadowOf(question.findViewById(option).getBackground()).getCreatedFromResId();
    }

    /** Picks an option, checks its colour, and waits the second the highlight stays. */
    private static void pick(View question, int option, int colour) {
        click(question, option);
        assertEquals(colour, background(question, option));
        idleFor(1);
    }

    @Test
    public void quizPlayedThroughShowsAndStoresTheResult() throws Exception {
        View question = startSqlQuiz();
        assertEquals("Which clause filters rows?", text(question, R.id.qustn_tv));
        assertEquals("WHERE", text(question, R.id.ans2_tv));
        assertEquals("Q : 1 / 3", text(question, R.id.queCount_tv));
        assertTrue(text(question, R.id.timer_tv).startsWith("Timer: "));
        // Next with no option chosen only shows a toast and stays on the question.
        click(question, R.id.next_LL);
        assertEquals("Please select an answer", toast());

        // A wrong pick marks the chosen option red and also shows the right one in green.
        click(question, R.id.ans1_LL);
        assertEquals(R.drawable.btn_red_bg, background(question, R.id.ans1_LL));
        assertEquals(R.drawable.btn_green_bg, background(question, R.id.ans2_LL));
        // After the one-second highlight the same row shows the next question, and its option
        // backgrounds must be reset to the plain drawable.
        idleFor(1);
        assertEquals("Which join keeps every row of the left table?", text(question, R.id.qustn_tv));
        assertEquals(R.drawable.final_btn_layout_bg, background(question, R.id.ans2_LL));
        pick(question, R.id.ans3_LL, R.drawable.btn_green_bg);
        // The counter on the last question has no spaces around the slash, unlike the first one,
        // and both forms are asserted as they are.
        assertEquals("Q : 3/3", text(question, R.id.queCount_tv));
        pick(question, R.id.ans1_LL, R.drawable.btn_green_bg);

        View result = view(follow(QuizResultActivity.class));
        // Three questions with one wrong answer (the first) give 2 right, 1 wrong and Passed.
        assertEquals("3", text(result, R.id.totalQue_tv));
        assertEquals("2", text(result, R.id.rightQue_tv));
        assertEquals("1", text(result, R.id.wrongQue_tv));
        assertEquals("Passed", text(result, R.id.quizResultText_tv));
        // Twenty idle seconds after the last answer must start no other activity, so the last
        // question's timer has to be stopped once the result opens.
        idleFor(20);
        assertNull("the last question's timer opened the result again", nextStarted());
        // The result is posted in the background, so the test polls until the server holds a row.
        waitFor(() -> !server.table("results").isEmpty());
        Map<String, String> stored = server.table("results").get(0);
        assertEquals(USER, stored.get("loginid"));
        assertEquals("2", stored.get("corre_ans"));
        assertEquals("Passed", stored.get("result"));
        assertEquals("sql", stored.get("sub"));

        click(result, R.id.playAgainQuizResult_btn);
        assertStarted(QuizActivity.class, "lang_type", "sql");
        click(result, R.id.homeQuizResult_btn);
        assertStarted(HomeActivity.class, "lang_type", null);
    }

    @Test
    public void reportIsSentForTheQuestionOnScreen() throws Exception {
        View question = startSqlQuiz();
        // The right answer followed by one second moves the screen to question 2, so the report
        // must carry qzid 2.
        pick(question, R.id.ans2_LL, R.drawable.btn_green_bg);
        click(question, R.id.reportQue_tv);
        View report = view(dialogWith(R.id.issueDesc_et));
        type(report, R.id.issueDesc_et, "Two options are right");
        // "Two options are right" is 21 characters, shown against the limit of 100.
        assertEquals("21/100", text(report, R.id.textWatcher_tv));
        click(report, R.id.submit_btn);
        waitForToast("Thank you for reporting an issue!!!");
        Map<String, String> stored = server.table("reports").get(0);
        assertEquals("2", stored.get("qzid"));
        assertEquals("Two options are right", stored.get("issuedesc"));
    }

    @Test
    public void aFailedReportKeepsTheTimerStoppedAndABindKeepsOneTimer() throws Exception {
        View question = startSqlQuiz();
        RecyclerView quiz = (RecyclerView) question.getParent();
        click(question, R.id.reportQue_tv);
        View report = view(dialogWith(R.id.issueDesc_et));
        type(report, R.id.issueDesc_et, "Two options are right");
        // Stopping the server makes the submit fail.
        server.stop();
        click(report, R.id.submit_btn);
        waitForToast("Please try again");
        // After the failure 21 seconds pass without an advance, because the timer stays stopped
        // while the report dialog is up.
        idleFor(21);
        assertEquals("Which clause filters rows?", text(row(quiz, 0), R.id.qustn_tv));

        click(report, R.id.cancel_btn);
        // Rebinding row 0 after the cancel must not add a second timer; row() is read so the
        // rebind happens before idling.
        quiz.getAdapter().notifyItemChanged(0);
        row(quiz, 0);
        idleFor(20);
        // Twenty seconds later exactly one advance has happened, to the second question.
        assertEquals("Which join keeps every row of the left table?", text(row(quiz, 0), R.id.qustn_tv));
    }

    @Test
    public void aLevelWithoutQuestionsIsAvailableSoon() {
        // SQL level 2 has no questions, so opening it directly shows the "available soon" dialog
        // instead.
        open(QuizInnerDetailsActivity.class, new Intent().putExtra("lang_type", "sql").putExtra("level", "2"));
        View soon = view(dialogWith(R.id.img_icon));
        assertEquals("This Quiz will be available soon.\nMeanwhile you can try another level!", text(soon, R.id.message_tv));
        click(soon, R.id.buttonOk);
        assertStarted(QuizActivity.class, "lang_type", "sql");
    }

    @Test
    public void asManyWrongAsRightAnswersFail() {
        // With 2 right and 2 wrong out of 4 the result is Failed, so passing needs more right
        // answers than wrong ones.
        View result = view(open(QuizResultActivity.class, new Intent().putExtra("totalQue", "4")
                .putExtra("correctAns", "2").putExtra("wrongAns", "2").putExtra("level", "1").putExtra("type", "unix")));
        assertEquals("Failed", text(result, R.id.quizResultText_tv));
        assertEquals("Try Again", text(result, R.id.playAgainQuizResult_btn));
    }
}
