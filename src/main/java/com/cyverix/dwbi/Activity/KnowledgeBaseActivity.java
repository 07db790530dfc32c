/*
 * Offers basic or advanced study of one language and hands the choice to BasicActivity. Both
 * labels share this activity's onClick, which forwards the language as "lang_type" together with a
 * level of "basic" or "advance".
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
 * Lets the user pick the basic or the advanced topics of the language in the "language" extra.
 */
public class KnowledgeBaseActivity extends AppCompatActivity implements View.OnClickListener {

    TextView basicKnowledge_tv, advanceKnowledge_tv;
    String lang_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_base);
        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Knowledge Base");
        toolbar.setTitleTextColor(Color.WHITE);

        // Read under the "language" key here but forwarded under "lang_type".
        lang_type = getIntent().getStringExtra("language");
        basicKnowledge_tv = findViewById(R.id.basicKnowledge_tv);
        advanceKnowledge_tv = findViewById(R.id.advanceKnowledge_tv);
        basicKnowledge_tv.setOnClickListener(this);
        advanceKnowledge_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(KnowledgeBaseActivity.this, BasicActivity.class);
        intent.putExtra("lang_type", lang_type);
        // Any view other than the basic label yields "advance", so another view wired to this
        // listener would open the advanced level.
        intent.putExtra("level_type", v.getId() == R.id.basicKnowledge_tv ? "basic" : "advance");
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
