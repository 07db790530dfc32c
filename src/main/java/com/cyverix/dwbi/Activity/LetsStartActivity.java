/*
 * Shows an intro message and a start button that opens the next screen with the chosen language.
 * onCreate reads the title, message and target screen from fields. A subclass such as
 * LetsStartForIntervwActivity sets its own values in its constructor and reuses this screen.
 */
package com.cyverix.dwbi.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.cyverix.dwbi.R;

/**
 * Start screen of the quiz for the language in the "language" extra; its button opens the next
 * screen with that language as "lang_type".
 */
public class LetsStartActivity extends AppCompatActivity {

    String lang_type;
    String title = "Test your Skills";
    String message = "Each question has four options and 20 seconds to answer.";
    /**
     * Field initializers run before a subclass constructor body, so the subclass's assignments to
     * these three fields are in place by the time onCreate reads them.
     */
    Class<?> nextScreen = QuizActivity.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lets_start);
        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        toolbar.setTitleTextColor(Color.WHITE);

        // Read under "language" and forwarded under "lang_type".
        lang_type = getIntent().getStringExtra("language");
        ((TextView) findViewById(R.id.letsStartMessage_tv)).setText(message);
        findViewById(R.id.letsStart_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LetsStartActivity.this, nextScreen);
                intent.putExtra("lang_type", lang_type);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
