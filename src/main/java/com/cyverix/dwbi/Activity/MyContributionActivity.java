/*
 * Shows how many questions and learnings the signed-in user has contributed, and offers a dialog
 * for adding either kind. The counts come from a Retrofit call that uses the email saved at login
 * as the id. Without a network connection, an error dialog is shown instead, and its OK button
 * leads to HomeActivity. The toolbar's up action also starts HomeActivity.
 */
package com.cyverix.dwbi.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Model.MyContributionModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.NetworkUtilities;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyContributionActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLayout = null;

    private ViewPager viewPager = null;

    TextView contributeNow_tv ,queAdded_tv , learningAdded_tv;
    RelativeLayout myContributionBackground_rl;

    ProgressDialog progressDialog;
    Dialog dialog;
    String  loginid ;

    RelativeLayout relative_toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_mycontribution);
        Toolbar mToolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Contribution");
        mToolbar.setTitleTextColor(Color.WHITE);

        // Reads the email saved by LoginActivity.saveUserInfo; if nobody has logged in it is ""
        // and is sent to the server unchanged.
        loginid = SharedPreferenceManager.getInstance(this).getPreference("email", "");

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        contributeNow_tv = findViewById(R.id.contributeNow_tv);
        queAdded_tv = findViewById(R.id.queAdded_tv);
        learningAdded_tv = findViewById(R.id.learningAdded_tv);

        // Online, the counts are requested; offline, the dialog's OK button both dismisses it and
        // opens HomeActivity.
        if (NetworkUtilities.isInternet(MyContributionActivity.this)){
            progressDialog.show();

            callMyContribution();

        } else {
            /**When there is no network connection */
            final Dialog dialog = new Dialog(MyContributionActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.newtwork_error_layout);
            dialog.show();
            Button network_error_ok = dialog.findViewById(R.id.buttonOk);

            network_error_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(MyContributionActivity.this,HomeActivity.class);
                    startActivity(intent);
                }
            });
        }

        // Registered after either branch, so the contribute option works even when the counts
        // could not be loaded.
        contributeNow_tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.contributeNow_tv){
            setDefault2Option();
        }
    }


    private void callMyContribution(){
        progressDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Both callbacks dismiss the progress dialog and report any problem with the same "Please
        // Try Again" toast.
        Call<List<MyContributionModel>> call = apiService.callMyContribution(loginid);
        call.enqueue(new Callback<List<MyContributionModel>>() {
            @Override
            public void onResponse(Call<List<MyContributionModel>> call, Response<List<MyContributionModel>> response) {
                try {
                    // Dismissed first, so the dialog closes even when reading the body throws; a
                    // null body or an empty list falls into the catch.
                    progressDialog.dismiss();
                    List<MyContributionModel> contr=response.body();

                    // Only the first list element is used for both counts.
                    queAdded_tv.setText(contr.get(0).getQuestCnt());
                    learningAdded_tv.setText(contr.get(0).getLearnCnt());

                }catch (Exception e){
                    Toast.makeText(MyContributionActivity.this,"Please Try Again",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<MyContributionModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MyContributionActivity.this,"Please Try Again",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new dialog on each tap and stores it in the field; each of the two options starts
     * its activity and then dismisses the dialog.
     */
    private void setDefault2Option(){
        dialog=new Dialog(MyContributionActivity.this);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.contribution_option_dialog);
        dialog.show();

        TextView addLearningHomeDialog_tv  = dialog.findViewById(R.id.addLearningHome_tv);
        TextView addGeneralQuestionHome_tv  = dialog.findViewById(R.id.addGeneralQuestionHome_tv);


        addLearningHomeDialog_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddYourLearning.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        addGeneralQuestionHome_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AddInterviewQuestionActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }




    /**
     * Starts a new HomeActivity rather than returning to the previous screen; returning true
     * reports that the up navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent(MyContributionActivity.this,HomeActivity.class);
        startActivity(intent);
       return true;
    }
}
