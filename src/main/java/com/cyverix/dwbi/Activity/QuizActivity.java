/*
 * Lists the quiz levels for the topic given in the "lang_type" extra as seven tappable rows. Each
 * row's tap goes to onClick; only the first row opens QuizInnerDetailsActivity, passing the topic
 * and level "1", and the others do nothing. Back and Up both reopen LetsStartActivity, passing the
 * topic under the "language" key, and then finish this screen. The four dialog helpers build
 * alerts the same way: untitled, transparent and not cancelable, each closed only by its own
 * button.
 */
package com.cyverix.dwbi.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyverix.dwbi.R;

public class QuizActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One row per quiz level; all of them share the single onClick handler through the switch on
     * their view ids.
     */
    LinearLayout ans1_LL, ans2_LL, ans3_LL, ans4_LL, ans5_LL, ans6_LL, ans7_LL;
    String lang_type;


    /* hiding keyboard, if we touch any where outside EditText. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Clears focus and hides the keyboard when a touch-down falls outside the focused
        // EditText's screen bounds.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event always reaches the normal dispatch afterwards.
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        initialiseUI();
    }

    private void initialiseUI() {
        // This screen reads the "lang_type" key, not the "language" key used by the Q&A screen; a
        // missing extra leaves lang_type null, and that null is passed on unchanged.
        lang_type = getIntent().getStringExtra("lang_type");

        ans1_LL = findViewById(R.id.ans1_LL);
        ans2_LL = findViewById(R.id.ans2_LL);
        ans3_LL = findViewById(R.id.ans3_LL);
        ans4_LL = findViewById(R.id.ans4_LL);
        ans5_LL = findViewById(R.id.ans5_LL);
        ans6_LL = findViewById(R.id.ans6_LL);
        ans7_LL = findViewById(R.id.ans7_LL);


        Toolbar tb = findViewById(R.id.myToolBar);
        // The toolbar must be installed as the action bar before getSupportActionBar is used, or
        // that call returns null.
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        tb.setTitleTextColor(Color.WHITE);

        getSupportActionBar().setTitle("Quiz");

        ans1_LL.setOnClickListener(this);
        ans2_LL.setOnClickListener(this);
        ans3_LL.setOnClickListener(this);
        ans4_LL.setOnClickListener(this);
        ans5_LL.setOnClickListener(this);
        ans6_LL.setOnClickListener(this);
        ans7_LL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Level 1 opens the detail screen with the topic and the level as the string "1".
            case R.id.ans1_LL:
                Intent intent = new Intent(QuizActivity.this, QuizInnerDetailsActivity.class);
                intent.putExtra("lang_type", lang_type);
                intent.putExtra("level", "1");
                startActivity(intent);
                break;
            // Taps on levels 2 to 7 are received but fall through without any action.
            case R.id.ans2_LL:
                break;

            case R.id.ans3_LL:
                break;
            case R.id.ans4_LL:
                break;
            case R.id.ans5_LL:
                break;
            case R.id.ans6_LL:
                break;
            case R.id.ans7_LL:
                break;

        }
    }


    /**
     * Shows the locked-level message with a lock icon; only "Ok" can close it, because Back and
     * outside taps are disabled.
     */
    private void callAlertDialog() {

        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        dialog.setCancelable(false);
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(dw);
        dialog.setContentView(R.layout.common_alert_dialog);
        dialog.show();

        Button ok_button = dialog.findViewById(R.id.buttonOk);
        ImageView imgicon = dialog.findViewById(R.id.img_icon);
        TextView msg_tv = dialog.findViewById(R.id.message_tv);
        msg_tv.setText("Oops! Clear prior level to unlock this.");
        imgicon.setImageResource(R.drawable.lock_icon);
        ok_button.setText("Ok");

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Same setup as callAlertDialog, but with a thumbs-up icon and a congratulation text, closed
     * by "Thank You".
     */
    private void callSkillsDialog() {

        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        dialog.setCancelable(false);
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(dw);
        dialog.setContentView(R.layout.common_alert_dialog);
        dialog.show();

        Button ok_button = dialog.findViewById(R.id.buttonOk);
        ImageView imgicon = dialog.findViewById(R.id.img_icon);
        TextView msg_tv = dialog.findViewById(R.id.message_tv);
        msg_tv.setText("Great! Seems you got good skills.");
        imgicon.setImageResource(R.drawable.thumbs_up);
        ok_button.setText("Thank You");

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Uses the two-button layout, but only the "Now" button gets a listener, and that listener
     * just dismisses the dialog.
     */
    private void callThankuDialog() {
        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        dialog.setCancelable(false);
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(dw);
        dialog.setContentView(R.layout.thank_you_for_user_dialog);
        dialog.show();

        Button ok_button = dialog.findViewById(R.id.buttonOk);
        Button later_btn = dialog.findViewById(R.id.later_btn);

        TextView msg_tv = dialog.findViewById(R.id.message_tv);
        ImageView imgicon = dialog.findViewById(R.id.img_icon);
        imgicon.setImageResource(R.drawable.happy);

        msg_tv.setText("Cool, So you got your answer! Why not to sent a Thank You note to User.");
        ok_button.setText("Now");

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * The expert verification layout has its own button id, which is looked up here in place of
     * buttonOk.
     */
    private void callExpertVerificationDialog() {
        final Dialog dialog = new Dialog(QuizActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        dialog.setCancelable(false);
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(dw);
        dialog.setContentView(R.layout.expert_verification_clarify);
        dialog.show();

        Button ok_button = dialog.findViewById(R.id.clarificationExpertsays_btn);


        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }



    /* pressing the toolBar Up/Back Button */

    @Override
    public boolean onSupportNavigateUp() {

        // Up starts a new LetsStartActivity and finishes this one. The key changes back to
        // "language" here, because that is what the start screen reads.
        Intent i_back = new Intent(getApplicationContext(), LetsStartActivity.class);
        i_back.putExtra("language", lang_type);
        startActivity(i_back);
        // Finishing after the start means this screen leaves the back stack, so pressing Back on
        // the start screen does not return here.
        finish();
        return true;
    }

    /* pressing the Back button */

    @Override
    public void onBackPressed() {

        // Back opens the start screen again with the same topic and closes this screen.
        Intent i_back = new Intent(getApplicationContext(), LetsStartActivity.class);
        i_back.putExtra("language", lang_type);
        startActivity(i_back);
        // Super is never called, so the default Back behavior is fully replaced by this restart of
        // the start screen.
        finish();

    }
}
