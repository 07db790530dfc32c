/*
 * Shows the home tab in one container at start, then switches that container or opens other
 * screens from the toolbar menu. Tab items replace the container's fragment and push a back-stack
 * entry. Contribution, question, notification, password and feedback items start their own
 * activities. Logout calls SessionManagement and then finishes this activity.
 */
package com.cyverix.dwbi.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.cyverix.dwbi.Fragment.AboutAppFragment;
import com.cyverix.dwbi.Fragment.HomeFragment;
import com.cyverix.dwbi.Fragment.LearningFragment;
import com.cyverix.dwbi.Fragment.QuestionFragment;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.SessionManagement;

/**
 * Hosts HomeFragment; the toolbar's options menu swaps in the other tabs or opens the account
 * screens.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // On recreation the fragment manager restores the shown fragment itself. Replacing again
        // here would throw away the tab the user was on.
        if (savedInstanceState == null) {
            // Not added to the back stack, so Back from home leaves the activity instead of
            // emptying the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer_fl, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.learningMenu:
                showFragment(new LearningFragment());
                // Each handled item returns true to mark the selection consumed; ids not listed
                // fall through to the superclass.
                return true;
            case R.id.questionsMenu:
                showFragment(new QuestionFragment());
                return true;
            case R.id.aboutMenu:
                showFragment(new AboutAppFragment());
                return true;
            case R.id.myContributionMenu:
                startActivity(new Intent(HomeActivity.this, MyContributionActivity.class));
                return true;
            case R.id.unansweredMenu:
                startActivity(new Intent(HomeActivity.this, UnansweredQuestionActivity.class));
                return true;
            case R.id.notificationsMenu:
                startActivity(new Intent(HomeActivity.this, NotificationsActivity.class));
                return true;
            case R.id.changePasswordMenu:
                startActivity(new Intent(HomeActivity.this, ChangePasswordActivity.class));
                return true;
            case R.id.feedbackMenu:
                startActivity(new Intent(HomeActivity.this, FeedbackActivity.class));
                return true;
            case R.id.logoutMenu:
                new SessionManagement(getApplicationContext()).logoutUser();
                // Finishing removes home from the task, so Back after logout does not return to
                // it.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Back returns from a tab to the home screen.
    private void showFragment(Fragment fragment) {
        // Every tab tap pushes its own entry: opening three tabs in a row takes three Back presses
        // to reach home again.
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer_fl, fragment).addToBackStack(null).commit();
    }
}
