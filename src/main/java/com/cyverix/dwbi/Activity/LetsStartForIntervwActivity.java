package com.cyverix.dwbi.Activity;

/**
 * Start screen of the interview preparation for the language in the "language" extra.
 */
public class LetsStartForIntervwActivity extends LetsStartActivity {

    /**
     * Runs after LetsStartActivity's field initialisers and before onCreate reads these fields.
     */
    public LetsStartForIntervwActivity() {
        title = "Prepare for Interview";
        message = "Go through the questions asked in interviews, and add an answer where none is given yet.";
        nextScreen = InterviewQuestionActivity.class;
    }
}
