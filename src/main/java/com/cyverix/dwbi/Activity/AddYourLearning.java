/*
 * Collects a topic, title, subtitle and learning text, checks them in a fixed order, and posts
 * them through the shared Retrofit client with the saved email as login id. initialiseUI builds
 * the progress dialog and the spinner and wires the submit button, so it must run before any
 * submit. The button calls callForAddLearning only once every field passes. The reply callback
 * runs on the main thread through ApiClient's executor; it dismisses the progress dialog first and
 * then shows either a thank-you dialog or a toast.
 */
package com.cyverix.dwbi.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Model.AddLearningModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.SharedPreferenceManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends what the user has learned on a subject, with a title and subtitle, for review.
 */
public class AddYourLearning extends AppCompatActivity {

    /**
     * Position 0 holds the "Select Type" prompt, so a real topic is any position from 1 to 4.
     */
    Spinner selectTopicLearning_spinner;
    EditText titleLearning_et, subTitleLearning_et, contentLearning_et;
    Button submitLearning_btn;
    /**
     * Stays null until the first accepted reply; each accepted reply creates a new one.
     */
    Dialog dialog;
    /**
     * Made once in initialiseUI and reused for every request: shown before the call and dismissed
     * first in both callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_your_learning);
        Toolbar toolbar = findViewById(R.id.myToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add your Learning");
        toolbar.setTitleTextColor(Color.WHITE);
        // Must follow setContentView, because initialiseUI looks up its views in that layout.
        initialiseUI();
    }

    private void initialiseUI() {
        progressDialog = new ProgressDialog(AddYourLearning.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        selectTopicLearning_spinner = findViewById(R.id.selectTopicLearning_spinner);
        titleLearning_et = findViewById(R.id.titleLearning_et);
        subTitleLearning_et = findViewById(R.id.subTitleLearning_et);
        contentLearning_et = findViewById(R.id.contentLearning_et);
        submitLearning_btn = findViewById(R.id.submitLearning_btn);

        // The prompt at index 0 is not a topic; the position check in onClick relies on it staying
        // first.
        String[] spinntyp = {"Select Type", "SQL", "Teradata", "Unix", "DWH"};
        ArrayAdapter<String> spinnerAdapterType = new ArrayAdapter<String>(AddYourLearning.this, R.layout.spinner_black, spinntyp);
        spinnerAdapterType.setDropDownViewResource(R.layout.spinner_dropdoen_layout);
        selectTopicLearning_spinner.setAdapter(spinnerAdapterType);

        submitLearning_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleLearning_et.getText().toString();
                String subtitle = subTitleLearning_et.getText().toString();
                String content = contentLearning_et.getText().toString();
                // Checks run in this order and stop at the first failure, so one tap shows at most
                // one toast; a field holding only spaces is not "" and passes.
                if (selectTopicLearning_spinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(AddYourLearning.this, "Please select type", Toast.LENGTH_SHORT).show();
                } else if (title.equals("")) {
                    Toast.makeText(AddYourLearning.this, "Please write Title first", Toast.LENGTH_SHORT).show();
                } else if (subtitle.equals("")) {
                    Toast.makeText(AddYourLearning.this, "Please write Subtitle first", Toast.LENGTH_SHORT).show();
                } else if (content.equals("")) {
                    Toast.makeText(AddYourLearning.this, "Please write your Learning first", Toast.LENGTH_SHORT).show();
                } else {
                    // The selected item's text is sent as the subject, for example "Teradata" for
                    // position 2.
                    callForAddLearning(selectTopicLearning_spinner.getSelectedItem().toString(), title, subtitle, content);
                }
            }
        });
    }

    private void callForAddLearning(String sub, String title, String subtitle, String content) {
        progressDialog.show();
        // A missing "email" entry yields the given default, and the request still goes out.
        String loginId = SharedPreferenceManager.getInstance(AddYourLearning.this).getPreference("email", "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // enqueue runs the call off the main thread; ApiClient's callback executor posts both
        // outcomes back to it.
        Call<List<AddLearningModel>> call = apiInterface.addLearning(loginId, sub, title, subtitle, content);
        call.enqueue(new Callback<List<AddLearningModel>>() {
            @Override
            public void onResponse(Call<List<AddLearningModel>> call, Response<List<AddLearningModel>> response) {
                progressDialog.dismiss();
                try {
                    // Only this exact status text counts as success. Any other text goes to the
                    // else toast. A null body or an empty list throws here and is caught below
                    // with the same toast.
                    if (response.body().get(0).getSts().equals("Your learning is in review, we will update you as soon as it is live")) {
                        dialog = new Dialog(AddYourLearning.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Back cannot close it, so the Ok button is its one exit.
                        dialog.setCancelable(false);
                        // A transparent window background lets the layout's own shape show instead
                        // of the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.common_alert_dialog);
                        dialog.show();

                        // These lookups must come after the dialog's setContentView; before it
                        // they return null.
                        Button buttonOk = dialog.findViewById(R.id.buttonOk);
                        TextView message_tv = dialog.findViewById(R.id.message_tv);
                        ImageView img_icon = dialog.findViewById(R.id.img_icon);
                        message_tv.setText("Thank You for your contribution!\nYour learning is in review, we will update you as soon as it is live.");
                        img_icon.setImageResource(R.drawable.thumbs_up);
                        buttonOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                            }
                        });
                    } else {
                        Toast.makeText(AddYourLearning.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(AddYourLearning.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<AddLearningModel>> call, Throwable t) {
                // Retrofit lands network and conversion errors here. The progress dialog is
                // dismissed first so the form can be submitted again.
                progressDialog.dismiss();
                Toast.makeText(AddYourLearning.this, "Api response Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar acts as Back and returns to whichever screen opened this one.
        onBackPressed();
        return true;
    }
}
