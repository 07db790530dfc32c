/*
 * Shows one question whose answer panel is expanded or collapsed by tapping the heading, a plus
 * icon or a minus icon. status_exp holds "0" for collapsed and "1" for expanded and is kept in
 * step with which icon is visible, so the heading can toggle while plus always expands and minus
 * always collapses. Touches outside a focused text field clear its focus and hide the keyboard,
 * and the toolbar's up arrow behaves like back.
 */
package com.cyverix.dwbi.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyverix.dwbi.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public class UnansweredQuestionActivity extends AppCompatActivity implements View.OnClickListener {

    TextView questionHeading_tv;
    ImageView minusQuestion_iv,questionPlus_iv;
    ExpandableRelativeLayout viewAnsMian_erl;

    String status_exp = "0";

    /**
     * On each finger-down, if a text field has focus and the touch lies outside its on-screen
     * rectangle, focus is cleared and the keyboard hidden; raw coordinates are used because
     * getGlobalVisibleRect gives screen coordinates. The event is still passed on, so the tap
     * reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( ev );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unanswered_question);

        initialiseUI();
    }

    private void initialiseUI() {

        minusQuestion_iv = findViewById(R.id.minusQuestion_iv);
        questionPlus_iv = findViewById(R.id.questionPlus_iv);
        questionHeading_tv = findViewById(R.id.questionHeading_tv);
        viewAnsMian_erl = findViewById(R.id.viewAnsMian_erl);

        // Starts collapsed with only the plus icon showing, matching status_exp "0".
        minusQuestion_iv.setVisibility(View.GONE);
        viewAnsMian_erl.collapse();

        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Unanswered Question & Answer");

        status_exp = "0";

        minusQuestion_iv.setOnClickListener(this);
        questionHeading_tv.setOnClickListener(this);
        questionPlus_iv.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id)
        {
            case R.id.minusQuestion_iv:

                minusQuestion_iv.setVisibility(View.GONE);
                questionPlus_iv.setVisibility(View.VISIBLE);
                // Always collapses, whatever status_exp held.
                viewAnsMian_erl.collapse();

                status_exp = "0";

                break;

            case R.id.questionHeading_tv:

                // Toggles based on status_exp; any value other than "0" or "1" would leave the
                // heading tap doing nothing.
                if (status_exp.equals("0"))
                {
                    minusQuestion_iv.setVisibility(View.VISIBLE);
                    questionPlus_iv.setVisibility(View.GONE);

                    status_exp = "1";

                    viewAnsMian_erl.expand();


                }
                else if (status_exp.equals("1"))
                {
                    minusQuestion_iv.setVisibility(View.GONE);
                    questionPlus_iv.setVisibility(View.VISIBLE);
                    viewAnsMian_erl.collapse();

                    status_exp = "0";
                }

                break;

            case R.id.questionPlus_iv:

                minusQuestion_iv.setVisibility(View.VISIBLE);
                questionPlus_iv.setVisibility(View.GONE);

                status_exp = "1";

                // Always expands, mirroring the minus case.
                viewAnsMian_erl.expand();

                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Treats the toolbar's up arrow as back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

}
