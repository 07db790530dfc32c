/*
 * Shows a two-column grid of learning topics fetched from the server for the language and level
 * passed in the launching intent, and filters that grid as the user types. initialiseUI reads the
 * extras, prepares the views and, when the device is online, sends control to one of four fetch
 * methods chosen by lang_type. Each fetch stores the returned list in topicsModelList and installs
 * a TopicAdapter, or swaps in the no-record image when the server answers "No Data". The search
 * watcher then rebuilds topicsModelListTemp from that shared list on every edit. Back and Up both
 * reopen KnowledgeBaseActivity for the same language and close this screen.
 */
package com.cyverix.dwbi.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyverix.dwbi.Adapter.TopicAdapter;
import com.cyverix.dwbi.Model.TopicsModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.NetworkUtilities;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicActivity extends AppCompatActivity implements View.OnClickListener {
    CardView cv1;
    TopicAdapter topicAdapter;
    /**
     * topicsModelList stays null until the first response arrives; topicsModelListTemp is the
     * filtered list reused by every search and is created up front so the watcher can clear it
     * before any load.
     */
    List<TopicsModel> topicsModelList,topicsModelListTemp = new ArrayList<>();
    RecyclerView basicMain_rv;
    /**
     * Filled from the "lang_type" extra; it picks which endpoint is called and is handed back as
     * the "language" extra whenever this screen leaves for KnowledgeBaseActivity.
     */
    String lang_type ="";
    ProgressDialog progressDialog;
    /**
     * Filled from the "level_type" extra; sent as the second request argument and passed to every
     * TopicAdapter.
     */
    String learning_type;
    EditText searchTopic_et;
    ImageView mainBgBasic_iv,noRecordFoundBg_iv;
    RelativeLayout basicMain_rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Basic Concept");
        toolbar.setTitleTextColor(Color.WHITE);
        initialiseUI();//INITIALISATION OF UI
    }
    private void initialiseUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        lang_type = getIntent().getStringExtra("lang_type");
        learning_type = getIntent().getStringExtra("level_type");

        basicMain_rl = findViewById(R.id.basicMain_rl);
        mainBgBasic_iv = findViewById(R.id.mainBgBasic_iv);
        noRecordFoundBg_iv = findViewById(R.id.noRecordFoundBg_iv);
        // The screen starts in its loaded layout; only a "No Data" answer from a fetch switches it
        // to the no-record image.
        basicMain_rl.setVisibility(View.VISIBLE);
        noRecordFoundBg_iv.setVisibility(View.GONE);
        mainBgBasic_iv.setVisibility(View.VISIBLE);

        searchTopic_et = findViewById(R.id.searchTopic_et);
        basicMain_rv = findViewById(R.id.basicMain_rv);
        // Two spans, so topics are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        basicMain_rv.setLayoutManager(gridLayoutManager);

        searchTopic_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared first so each edit filters the full downloaded list again rather than
                // the previous result; typing "J" and then "Jo" both search every topic.
                topicsModelListTemp.clear();
                // Topics have not been loaded yet
                if (topicsModelList == null) {
                    return;
                }
                String name = s.toString();
                for (TopicsModel topicsModel : topicsModelList) {
                    // Case-sensitive substring match; empty text matches every topic, so clearing
                    // the box restores the whole list.
                    if (topicsModel.getTopic().contains(name)) {
                        topicsModelListTemp.add(topicsModel);
                        // Any match re-shows the grid and closes the progress dialog.
                        basicMain_rv.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                }
                // Set after the loop, so a search that matches nothing empties the list too.
                TopicAdapter adapter = new TopicAdapter(getApplicationContext(),topicsModelListTemp,learning_type,lang_type);
                basicMain_rv.setAdapter(adapter);
            }
        });

        // The four branches differ only in the ApiInterface method they reach; supporting another
        // language needs a branch here and a matching fetch method.
        if(NetworkUtilities.isInternet(this)){
            progressDialog.show();
            if(lang_type.equals("sql")){
                callLearnBasicSql(learning_type);
            }
            else if(lang_type.equals("teradata")){
                callLearnBasicTeradata(learning_type);
            }
            else if(lang_type.equals("unix")){
                callLearnBasicUnix(learning_type);
            }
            else if(lang_type.equals("dwh")){
                callLearnBasicDWH(learning_type);
            }
        }
        else {
            // Offline: a title-less dialog appears, and its OK button opens KnowledgeBaseActivity
            // for the same language without finishing this activity.
            final Dialog d = new Dialog(BasicActivity.this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.requestWindowFeature(Window.FEATURE_ACTION_BAR);
            d.setCancelable(true);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.setContentView(R.layout.newtwork_error_layout);
            d.show();
            Button buttonOk = d.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                    Intent i = new Intent(getApplicationContext(),KnowledgeBaseActivity.class);
                    i.putExtra("language",lang_type);
                    startActivity(i);
                }
            });
        }
    }
    /**
     * Requests SQL topics with the literal "Y" and the level, then updates the grid on the main
     * thread through the enqueued Retrofit callback.
     */
    private void callLearnBasicSql(final String value) {
        progressDialog.show();
        Call<List<TopicsModel>> call = ApiClient.getClient().create(ApiInterface.class).topicsSql("Y",value);
        call.enqueue(new Callback<List<TopicsModel>>() {
            @Override
            public void onResponse(Call<List<TopicsModel>> call, Response<List<TopicsModel>> response) {
                try {
                    // The body is kept even when it leads to the empty view, so searches still
                    // filter over it. A null body or an empty list makes get(0) throw, and the
                    // catch shows a retry toast; the dialog is already dismissed by then.
                    topicsModelList = response.body();
                    progressDialog.dismiss();
                    // The server marks an empty result with a first entry whose topic is "No
                    // Data"; that case hides the grid, its background and container and shows the
                    // no-record image instead.
                    if(!topicsModelList.get(0).getTopic().equals("No Data")){
                        topicAdapter = new TopicAdapter(getApplicationContext(),topicsModelList,value,lang_type);
                        basicMain_rv.setAdapter(topicAdapter);
                    }
                    else{
                        basicMain_rv.setVisibility(View.GONE);
                        mainBgBasic_iv.setVisibility(View.GONE);
                        basicMain_rl.setVisibility(View.GONE);
                        noRecordFoundBg_iv.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e) {
                    Toast.makeText(BasicActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TopicsModel>> call, Throwable t) {
                // Network or parsing failure: the dialog closes and the current grid is left as it
                // was.
                progressDialog.dismiss();
                Toast.makeText(BasicActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same flow as the SQL fetch, through topicsUnix.
     */
    private void callLearnBasicUnix(final String value) {
        progressDialog.show();
        Call<List<TopicsModel>> call = ApiClient.getClient().create(ApiInterface.class).topicsUnix("Y",value);
        call.enqueue(new Callback<List<TopicsModel>>() {
            @Override
            public void onResponse(Call<List<TopicsModel>> call, Response<List<TopicsModel>> response) {
                try {
                    topicsModelList = response.body();
                    progressDialog.dismiss();
                    if(!topicsModelList.get(0).getTopic().equals("No Data")){
                        topicAdapter = new TopicAdapter(getApplicationContext(),topicsModelList,value,lang_type);
                        basicMain_rv.setAdapter(topicAdapter);
                    }
                    else{
                        basicMain_rv.setVisibility(View.GONE);
                        mainBgBasic_iv.setVisibility(View.GONE);
                        basicMain_rl.setVisibility(View.GONE);
                        noRecordFoundBg_iv.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e) {
                    Toast.makeText(BasicActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TopicsModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(BasicActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same flow as the SQL fetch, through topicsTeradata.
     */
    private void callLearnBasicTeradata(final String value) {
        progressDialog.show();
        Call<List<TopicsModel>> call = ApiClient.getClient().create(ApiInterface.class).topicsTeradata("Y",value);
        call.enqueue(new Callback<List<TopicsModel>>() {
            @Override
            public void onResponse(Call<List<TopicsModel>> call, Response<List<TopicsModel>> response) {
                try {
                    topicsModelList = response.body();
                    progressDialog.dismiss();
                    if(!topicsModelList.get(0).getTopic().equals("No Data")){
                        topicAdapter = new TopicAdapter(getApplicationContext(),topicsModelList,value,lang_type);
                        basicMain_rv.setAdapter(topicAdapter);
                    }
                    else{
                        basicMain_rv.setVisibility(View.GONE);
                        mainBgBasic_iv.setVisibility(View.GONE);
                        basicMain_rl.setVisibility(View.GONE);
                        noRecordFoundBg_iv.setVisibility(View.VISIBLE);
                    }

                }
                catch (Exception e) {
                    Toast.makeText(BasicActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TopicsModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(BasicActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same flow as the SQL fetch, through topicsDwh.
     */
    private void callLearnBasicDWH(final String value) {
        progressDialog.show();
        Call<List<TopicsModel>> call = ApiClient.getClient().create(ApiInterface.class).topicsDwh("Y", value);
        call.enqueue(new Callback<List<TopicsModel>>() {
            @Override
            public void onResponse(Call<List<TopicsModel>> call, Response<List<TopicsModel>> response) {
                try {
                    topicsModelList = response.body();
                    progressDialog.dismiss();
                    if(!topicsModelList.get(0).getTopic().equals("No Data")){
                        topicAdapter = new TopicAdapter(getApplicationContext(),topicsModelList,value,lang_type);
                        basicMain_rv.setAdapter(topicAdapter);
                    }
                    else{
                        basicMain_rv.setVisibility(View.GONE);
                        mainBgBasic_iv.setVisibility(View.GONE);
                        basicMain_rl.setVisibility(View.GONE);
                        noRecordFoundBg_iv.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e) {
                    Toast.makeText(BasicActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TopicsModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(BasicActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Starts KnowledgeBaseActivity explicitly with the language instead of relying on the back
     * stack, then finishes so this screen is not returned to.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent i = new Intent(getApplicationContext(),KnowledgeBaseActivity.class);
        i.putExtra("language",lang_type);
        startActivity(i);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(),KnowledgeBaseActivity.class);
        i.putExtra("language",lang_type);
        startActivity(i);
        finish();
    }

    /**
     * Required by the implemented interface; nothing in this class registers the activity as a
     * click listener, so no view reaches this method.
     */
    @Override
    public void onClick(View view) {

    }

}
