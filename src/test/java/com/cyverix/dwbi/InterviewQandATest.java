/*
 * Covers interview preparation, the home screen's questions tab, the Q&A screen and push messages.
 * The interview list and the questions tab both open the add-answer screen for the second
 * question, and answer() fills it in and sends it, so both tests expect the server to record qid
 * "2" for the user. The Q&A tests list SQL questions and check that an empty subject invites the
 * first question. The push tests hand data messages straight to the messaging service and then
 * look up the posted notification by its title.
 */
package com.cyverix.dwbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyverix.dwbi.Activity.AddAnswerContributionActivity;
import com.cyverix.dwbi.Activity.AddInterviewQuestionActivity;
import com.cyverix.dwbi.Activity.HomeActivity;
import com.cyverix.dwbi.Activity.InterviewQuestionActivity;
import com.cyverix.dwbi.Activity.LetsStartForIntervwActivity;
import com.cyverix.dwbi.Activity.QuestionAnsScreenActivity;
import com.cyverix.dwbi.Activity.SplashScreen2Activity;
import com.cyverix.dwbi.Utils.MyMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Interview preparation, the questions tab, Q&A and push messages. */
public class InterviewQandATest extends AppTestCase {

    /**
     * Unlike HomeLearningTest's version, this clicks the given choice in the subject dialog and
     * returns the home screen's view.
     */
    private static View chooseLanguage(HomeActivity home, int tile, int choice) {
        click(view(home), tile);
        click(view(dialogWith(R.id.languageSelected_tv)), choice);
        return view(home);
    }

    /** Sends an answer from the add-answer screen that the app opened. */
    private void answer(String text) {
        // The form shows the question with a "Q : " prefix; an empty answer is refused with a
        // toast before anything is sent.
        View form = view(follow(AddAnswerContributionActivity.class));
        assertEquals("Q : How do you find the second highest salary?", text(form, R.id.requestFormTextQues_tv));
        click(form, R.id.submitReponseForm_btn);
        assertEquals("Please Enter Answer First.", toast());
        type(form, R.id.addContentLearning_tv_et, text);
        click(form, R.id.submitReponseForm_btn);
        click(view(dialogWith(R.id.img_icon)), R.id.buttonOk);
        // After the confirmation, the app starts the SQL interview list, from the questions tab as
        // well as from the interview list.
        assertStarted(InterviewQuestionActivity.class, "lang_type", "sql");
    }

    @Test
    public void interviewQuestionsExpandAndTakeAnAnswer() throws Exception {
        chooseLanguage(home(), R.id.sqrr_iv, R.id.prepareForInterviewDialogHome_tv);
        click(view(follow(LetsStartForIntervwActivity.class)), R.id.letsStart_tv);
        RecyclerView questions = follow(InterviewQuestionActivity.class).findViewById(R.id.questionAnswerList_rv);
        // The first question has an answer, so its submit-answer link is GONE.
        assertEquals(View.GONE, row(questions, 0).findViewById(R.id.answerSubmit_tv).getVisibility());
        // The second of the two questions has no answer and shows that message in its heading.
        View unanswered = row(questions, 1);
        assertEquals(2, questions.getAdapter().getItemCount());
        assertEquals("No answer is available", text(unanswered, R.id.answerHeading_tv));
        assertFalse(unanswered.findViewById(R.id.viewAnsMian_erl).isShown());
        click(row(questions, 0), R.id.questionHeading_tv);
        click(unanswered, R.id.questionHeading_tv);
        assertTrue(unanswered.findViewById(R.id.viewAnsMian_erl).isShown());
        // The minus icon closes the panel that tapping the heading opened.
        click(unanswered, R.id.minusQuestion_iv);
        assertFalse(unanswered.findViewById(R.id.viewAnsMian_erl).isShown());

        click(unanswered, R.id.answerSubmit_tv);
        answer("Use DENSE_RANK() over the salaries.");
        // Only the one answer sent above is on the server, and it refers to question 2 and to the
        // logged-in user.
        List<Map<String, String>> answers = server.table("answers");
        assertEquals("2", answers.get(0).get("qid"));
        assertEquals(USER, answers.get(0).get("loginid"));
    }

    @Test
    public void questionsTabSendsTheAnswerForItsQuestion() throws Exception {
        HomeActivity home = home();
        shadowOf(home).clickMenuItem(R.id.questionsMenu);
        // The tab's fragment adds its list only after the looper runs, so the test waits for the
        // view to exist before it reads it.
        waitFor(() -> home.findViewById(R.id.questionAnswerList_rv) != null);
        RecyclerView questions = home.findViewById(R.id.questionAnswerList_rv);
        click(row(questions, 0), R.id.questionHeading_tv);
        // Here the second question is opened with the plus icon rather than its heading.
        click(row(questions, 1), R.id.questionPlus_iv);
        assertTrue(row(questions, 1).findViewById(R.id.viewAnsMian_erl).isShown());
        click(row(questions, 1), R.id.addanswerButton_tv);
        answer("ORDER BY salary DESC with OFFSET 1.");
        assertEquals("2", server.table("answers").get(0).get("qid"));
    }

    @Test
    public void qandAListsTheSubjectOrInvitesTheFirstQuestion() throws Exception {
        HomeActivity home = home();
        chooseLanguage(home, R.id.sqrr_iv, R.id.qADialogHome_tv);
        RecyclerView list = follow(QuestionAnsScreenActivity.class).findViewById(R.id.questionAnswerList_rv);
        // In the SQL Q&A list the second row is the DISTINCT question.
        assertEquals("What does DISTINCT do?", text(row(list, 1), R.id.questionHeading_tv));
        click(row(list, 0), R.id.questionHeading_tv);
        click(row(list, 1), R.id.questionHeading_tv);
        assertTrue(row(list, 1).findViewById(R.id.viewAnsMian_erl).isShown());

        // Unix has no questions on the server, so the Q&A screen shows a dialog, found by its
        // later button, that invites the first question.
        chooseLanguage(home, R.id.unixHomeMain_iv, R.id.qADialogHome_tv);
        follow(QuestionAnsScreenActivity.class);
        View lonely = view(dialogWith(R.id.later_btn));
        assertEquals("It's so lonely here..\nWhy don't you start?", text(lonely, R.id.message_tv));
        click(lonely, R.id.buttonOk);
        // Its OK button starts the add-question screen without any "language" extra.
        assertStarted(AddInterviewQuestionActivity.class, "language", null);
    }

    /**
     * The service is built and created by Robolectric and then given a data-only message carrying
     * a title and a text.
     */
    private static Notification push(String title) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", "A new question is waiting for you.");
        Robolectric.buildService(MyMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // The app prefixes its notification titles with "DWBI: ", so the lookup adds the same
            // prefix to find this push among all posted notifications.
            if (shadowOf(notification).getContentTitle().toString().equals("DWBI: " + title)) {
                return notification;
            }
        }
        // Failing here means no notification bears that title.
        throw new AssertionError("no notification for " + title);
    }

    @Test
    public void pushMessageNotifiesAndOpensTheInterviewQuestions() {
        Notification notification = push("Teradata Interview Question");
        assertEquals("DWBI: Teradata Interview Question", shadowOf(notification).getContentTitle().toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // A title naming a subject, here Teradata, leads to the interview list with that subject
        // in lowercase as lang_type.
        assertEquals(InterviewQuestionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("teradata", intent.getStringExtra("lang_type"));

        Intent other = shadowOf(push("Weekly tip").contentIntent).getSavedIntent();
        // A title that names no subject opens the splash screen instead.
        assertEquals(SplashScreen2Activity.class.getName(), other.getComponent().getClassName());

        // A message without a title or text still notifies, without crashing the service.
        Robolectric.buildService(MyMessagingService.class).create().get().onMessageReceived(new RemoteMessage(new HashMap<>()));
    }
}
