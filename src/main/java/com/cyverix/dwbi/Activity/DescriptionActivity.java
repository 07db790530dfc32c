/*
 * Shows reading material for one topic, one entry at a time. onCreate reads learning_type,
 * lang_type and topic from the starting Intent and puts the topic in the toolbar title. When
 * NetworkUtilities reports a connection, it sends one of four near-identical Retrofit requests,
 * chosen by lang_type. Each callback keeps the whole response list in topicBeanList and its size
 * in total_question, and gives a new TopicDescriptionAdapter only the first entry. getNextPage
 * later reads topicBeanList and total_question to swap in entry i, so it only works once a request
 * has finished.
 */
package com.cyverix.dwbi.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyverix.dwbi.Adapter.TopicDescriptionAdapter;
import com.cyverix.dwbi.Model.DescriptionTopicDetailModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.NetworkUtilities;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DescriptionActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    RecyclerView basicList_rv;
    String learning_type,lang_type,topic;
    TopicDescriptionAdapter topicDescriptionAdapter;
    /**
     * Static, so every instance of this activity shares one value and it outlives the activity.
     * Each successful response sets it back to 0, and nothing else in this class reads or changes
     * it.
     */
    static  int  currentPage;
    public int correctAns,wrongAns=0,page_no=0;

    // hide the keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first press is checked; moves and releases pass straight through. Raw screen
        // coordinates are compared with the field's on-screen rectangle, so a tap inside the field
        // keeps the keyboard open.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still gets its click after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        // Created once here rather than in each request, so all four fetch methods show and
        // dismiss the same dialog. Touching outside it does not close it.
        progressDialog=new ProgressDialog(DescriptionActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        basicList_rv=findViewById(R.id.basicList_rv);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        basicList_rv.setLayoutManager(mLayoutManager);
        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        // These extras come from whatever started the activity. lang_type is compared with equals
        // below, so it has to be present.
        learning_type=getIntent().getStringExtra("learning_type");
        lang_type=getIntent().getStringExtra("lang_type");
        topic=getIntent().getStringExtra("topic");
        getSupportActionBar().setTitle(topic);
        // Only the four lang_type values sql, teradata, unix and dwh send a request. With no
        // connection nothing is fetched and the list stays empty.
        if (NetworkUtilities.isInternet(DescriptionActivity.this)){
            progressDialog.show();
            if (lang_type.equals("sql")){
                getSQLBasicDetails(lang_type,learning_type,topic);
            }else if (lang_type.equals("teradata")){
                getTDBasicDetails(lang_type,learning_type,topic);
            }
            else if (lang_type.equals("unix")){
                getUnixBasicDetails(lang_type,learning_type,topic);
            }
            else if (lang_type.equals("dwh")){
                getDWHBasicDetails(lang_type,learning_type,topic);
            }
        }else {
            // The offline dialog offers no retry. OK or back just closes it, and the list stays
            // empty until the activity is opened again.
            final Dialog dialog = new Dialog(DescriptionActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.newtwork_error_layout);
            dialog.show();
            Button buttonOk=dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
    }

    //get topic description
    List<DescriptionTopicDetailModel> topicBeanList;
    /**
     * Fetches the SQL entries for learning_type and topic; the first argument "Y" is passed to
     * topicDetail as it is. The three fetch methods below differ from this one only in the
     * ApiInterface call they make, so any change to the response handling has to be made in all
     * four.
     */
    private void getSQLBasicDetails(final String lang_type,final String learning_type,String topic) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<DescriptionTopicDetailModel>> call = apiInterface.topicDetail("Y",learning_type,topic);
        call.enqueue(new Callback<List<DescriptionTopicDetailModel>>() {
            @Override
            public void onResponse(Call<List<DescriptionTopicDetailModel>> call, Response<List<DescriptionTopicDetailModel>> response) {
                try {
                    // A failed HTTP status gives a null body, and an empty list makes get(0) below
                    // throw; either way the outer catch closes the dialog and asks to try again.
                    topicBeanList=response.body();
                    // total_question is static. If the size cannot be read, it keeps the count
                    // from an earlier load, and the get(0) below then fails anyway.
                    try {
                        total_question=topicBeanList.size();
                    }catch (Exception e){

                    }
                    currentPage=0;
                    // Only the first entry is put on screen, as an immutable one-element list.
                    newquizModels = Collections.singletonList(topicBeanList.get(0));
                    // The adapter receives the one-entry page, the full list with its size, and
                    // this activity, which gives it a way to reach public members such as
                    // getNextPage.
                    topicDescriptionAdapter = new TopicDescriptionAdapter(DescriptionActivity.this.getApplicationContext(),learning_type,lang_type,total_question,newquizModels,topicBeanList.size(),topicBeanList,DescriptionActivity.this);
                    basicList_rv.setAdapter(topicDescriptionAdapter);
                    // Only reached on success; the catch closes the dialog after an exception.
                    progressDialog.dismiss();
                }catch (Exception e){
                    progressDialog.dismiss();
                    Toast.makeText(DescriptionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<DescriptionTopicDetailModel>> call, Throwable t) {
                // The progress dialog is closed so the screen is usable again.
                progressDialog.dismiss();
                Toast.makeText(DescriptionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    List<DescriptionTopicDetailModel> newquizModels;
    /**
     * Static like currentPage, so every instance shares it. getNextPage subtracts the page index
     * from it to get the number of pages left.
     */
    static int total_question;
    /**
     * Same flow as getSQLBasicDetails, but through tdtopicDetail. It is used when lang_type is
     * teradata.
     */
    private void getTDBasicDetails(final String lang_type,final String learning_type,String topic) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<DescriptionTopicDetailModel>> call = apiInterface.tdtopicDetail("Y",learning_type,topic);
        call.enqueue(new Callback<List<DescriptionTopicDetailModel>>() {
            @Override
            public void onResponse(Call<List<DescriptionTopicDetailModel>> call, Response<List<DescriptionTopicDetailModel>> response) {
                try {
                    // A null body or an empty list ends in the outer catch, as in the SQL method:
                    // the dialog is dismissed and a retry toast is shown.
                    topicBeanList=response.body();
                    try {
                        total_question=topicBeanList.size();
                    }catch (Exception e){
                    }
                    currentPage=0;
                    newquizModels = Collections.singletonList(topicBeanList.get(0));
                    topicDescriptionAdapter = new TopicDescriptionAdapter(DescriptionActivity.this.getApplicationContext(),learning_type,lang_type,total_question,newquizModels,topicBeanList.size(),topicBeanList,DescriptionActivity.this);
                    basicList_rv.setAdapter(topicDescriptionAdapter);
                    progressDialog.dismiss();
                }catch (Exception e){
                    progressDialog.dismiss();
                    Toast.makeText(DescriptionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<DescriptionTopicDetailModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(DescriptionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same flow as getSQLBasicDetails, but through unixtopicDetail. It is used when lang_type is
     * unix.
     */
    private void  getUnixBasicDetails(final String lang_type,final String learning_type,String topic) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<DescriptionTopicDetailModel>> call = apiInterface.unixtopicDetail("Y",learning_type,topic);
        call.enqueue(new Callback<List<DescriptionTopicDetailModel>>() {
            @Override
            public void onResponse(Call<List<DescriptionTopicDetailModel>> call, Response<List<DescriptionTopicDetailModel>> response) {
                try {
                    // As in the other fetch methods, this replaces topicBeanList, so any page
                    // shown afterwards by getNextPage comes from this response.
                    topicBeanList=response.body();
                    try {
                        total_question=topicBeanList.size();
                    }catch (Exception e){
                    }
                    currentPage=0;
                    newquizModels = Collections.singletonList(topicBeanList.get(0));
                    topicDescriptionAdapter = new TopicDescriptionAdapter(DescriptionActivity.this.getApplicationContext(),learning_type,lang_type,total_question,newquizModels,topicBeanList.size(),topicBeanList,DescriptionActivity.this);
                    basicList_rv.setAdapter(topicDescriptionAdapter);
                    progressDialog.dismiss();
                }catch (Exception e){
                    progressDialog.dismiss();
                    Toast.makeText(DescriptionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<DescriptionTopicDetailModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(DescriptionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same flow as getSQLBasicDetails, but through dwhtopicDetail. It is used when lang_type is
     * dwh.
     */
    private void getDWHBasicDetails(final String lang_type,final String learning_type,String topic) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<DescriptionTopicDetailModel>> call = apiInterface.dwhtopicDetail("Y",learning_type,topic);
        call.enqueue(new Callback<List<DescriptionTopicDetailModel>>() {
            @Override
            public void onResponse(Call<List<DescriptionTopicDetailModel>> call, Response<List<DescriptionTopicDetailModel>> response) {
                try {
                    topicBeanList=response.body();
                    try {
                        total_question=topicBeanList.size();
                    }catch (Exception e){
                    }
                    currentPage=0;
                    newquizModels = Collections.singletonList(topicBeanList.get(0));
                    topicDescriptionAdapter = new TopicDescriptionAdapter(DescriptionActivity.this.getApplicationContext(),learning_type,lang_type,total_question,newquizModels,topicBeanList.size(),topicBeanList,DescriptionActivity.this);
                    basicList_rv.setAdapter(topicDescriptionAdapter);
                    progressDialog.dismiss();
                }catch (Exception e){
                    progressDialog.dismiss();
                    Toast.makeText(DescriptionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<List<DescriptionTopicDetailModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(DescriptionActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Shows entry i of topicBeanList as the only item. i counts from 0, so with total_question 5
     * and i 2 the adapter gets a count of 3, covering entries 2, 3 and 4.
     */
    public void getNextPage(int i,List<DescriptionTopicDetailModel> newquizModels1){
        try {
            // If no load has finished, topicBeanList is null; if i is outside 0 to size-1, get
            // throws IndexOutOfBoundsException. Both cases land in the empty catch, so the current
            // page stays on screen and no message is shown.
            List<DescriptionTopicDetailModel> pageModels = Collections.singletonList(topicBeanList.get(i));
            // A fresh adapter is built for each page, with the single-entry page as its list and the
            // number of pages left, this one included, as its count.
            topicDescriptionAdapter = new TopicDescriptionAdapter(DescriptionActivity.this.getApplicationContext(),learning_type,lang_type,total_question,pageModels,total_question - i,pageModels,DescriptionActivity.this);
            basicList_rv.setAdapter(topicDescriptionAdapter);
        } catch (Exception e) {

        }
    }
    @Override
    public boolean onSupportNavigateUp(){
        // The toolbar's up arrow acts like the back key, and returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }
}
