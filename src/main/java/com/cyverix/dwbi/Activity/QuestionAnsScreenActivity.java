/*
 * Shows the interview questions and answers for one topic, which arrives in the "language" extra.
 * onCreate titles the toolbar from that topic, then initialiseUI builds the progress dialog and
 * the list and either starts the request or, with no network, shows an error dialog that leaves
 * the screen. callQandA fetches the records asynchronously and either binds them to a QandAAdapter
 * or, when the server marks the result as empty, opens a dialog that invites the user to add a
 * question. The progressDialog field is shared: it is shown before the request and dismissed on
 * every callback path.
 */
package com.cyverix.dwbi.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Adapter.QandAAdapter;
import com.cyverix.dwbi.Model.QueAnsModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;
import com.cyverix.dwbi.Utils.NetworkUtilities;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionAnsScreenActivity extends AppCompatActivity implements View.OnClickListener {

    /*
     *   Declare the variable.
     * */

    TextView questionHeading_tv;
    ImageView questionPlus_iv, minusQuestion_iv;
    ExpandableRelativeLayout viewAnsMian_erl;
    String lang_type;
    RecyclerView questionAnswerList_rv;
    QandAAdapter qandAAdapter;
    ProgressDialog progressDialog;
    /**
     * Holds the no-record dialog so that its button listeners can dismiss it.
     */
    Dialog dialog;


    /* hiding keyboard, if we touch any where outside EditText. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch-down, if an EditText has focus and the touch lands outside its on-screen
        // bounds, focus is cleared and the soft keyboard is hidden; raw coordinates are used
        // because getGlobalVisibleRect reports screen coordinates.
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
        // The event is always passed on, so the touched view still receives it after the keyboard
        // closes.
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_ans_screen);

        // The screen requires this extra: it is compared below without a null check.
        lang_type = getIntent().getStringExtra("language");

        // Only these four topics get a toolbar; for any other value setSupportActionBar is never
        // called, so no title or Up arrow appears.
        if (lang_type.equals("sql")) {
            Toolbar tb = findViewById(R.id.myToolBar);
            setSupportActionBar(tb);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("SQL - Q&A");
            tb.setTitleTextColor(Color.WHITE);
        } else if (lang_type.equals("teradata")) {
            Toolbar tb = findViewById(R.id.myToolBar);
            setSupportActionBar(tb);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Teradata - Q&A");
            tb.setTitleTextColor(Color.WHITE);

        } else if (lang_type.equals("unix")) {
            Toolbar tb = findViewById(R.id.myToolBar);
            setSupportActionBar(tb);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Unix - Q&A");
            tb.setTitleTextColor(Color.WHITE);

        } else if (lang_type.equals("dwh")) {
            Toolbar tb = findViewById(R.id.myToolBar);
            setSupportActionBar(tb);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("DWH - Q&A");
            tb.setTitleTextColor(Color.WHITE);

        }


        /* calling init method */
        initialiseUI();
    }

    private void initialiseUI() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);

        questionAnswerList_rv = findViewById(R.id.questionAnswerList_rv);
        // A LinearLayoutManager with no orientation argument stacks the rows vertically.
        RecyclerView.LayoutManager RecyclerViewLayoutManager = new LinearLayoutManager(QuestionAnsScreenActivity.this);
        questionAnswerList_rv.setLayoutManager(RecyclerViewLayoutManager);


        // The request is only sent when the network check passes; otherwise the list stays empty
        // and the error dialog is shown instead.
        if (NetworkUtilities.isInternet(QuestionAnsScreenActivity.this)) {/* Here checking the Internet Connection. */

            progressDialog.show();
            callQandA(lang_type);

        } else {
            // This local dialog hides the dialog field; it is cancelable, so Back closes it but
            // leaves the user on this screen.
            final Dialog dialog = new Dialog(QuestionAnsScreenActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show without the
            // default dialog frame.
            ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(dw);
            dialog.setContentView(R.layout.newtwork_error_layout);
            dialog.show();

            Button ok_button = dialog.findViewById(R.id.buttonOk);

            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // After closing the dialog, OK leaves the screen the same way the Back key
                    // does.
                    QuestionAnsScreenActivity.this.onBackPressed();

                }
            });
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }


    private void callQandA(String lang_type) {
        progressDialog.show();


        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Sends a fixed "Y" flag and the topic; the result is a list of QueAnsModel records.
        Call<List<QueAnsModel>> call = apiService.callQandA("Y", lang_type);


        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks back on the main thread, so views can be touched inside them.
        call.enqueue(new Callback<List<QueAnsModel>>() {
            @Override
            public void onResponse(Call<List<QueAnsModel>> call, Response<List<QueAnsModel>> response) {

                // A null body, an empty list or a failure in the adapter lands in the catch, which
                // closes the progress dialog and asks the user to try again.
                try {
                    List<QueAnsModel> data_ls;
                    data_ls = response.body();
                    progressDialog.dismiss();
                    // The server signals "no records" with a first item whose qid is "0"; only
                    // that first item is checked. For example, [{qid:"0"}] opens the dialog, while
                    // [{qid:"12"}, {qid:"13"}] hands both items to the adapter.
                    if (!data_ls.get(0).getQid().equals("0")) {
                        // The adapter gets the application context, the full list and the topic.
                        qandAAdapter = new QandAAdapter(getApplicationContext(), data_ls, lang_type);
                        questionAnswerList_rv.setAdapter(qandAAdapter);

                    } else {
                        QANoRecordFoundDialog();
                    }

                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(QuestionAnsScreenActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<QueAnsModel>> call, Throwable t) {
                // A network or parsing failure only closes the progress dialog; no message is
                // shown and the list stays empty.
                progressDialog.dismiss();
            }
        });
    }


    /**
     * The dialog is not cancelable, so the user must choose: "Not Now" closes this screen, while
     * "OK" opens AddInterviewQuestionActivity on top of this screen, which stays in the back
     * stack.
     */
    private void QANoRecordFoundDialog() {


        dialog = new Dialog(QuestionAnsScreenActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        dialog.setCancelable(false);
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(dw);
        dialog.setContentView(R.layout.thank_you_for_user_dialog);
        dialog.show();

        Button later_btn = dialog.findViewById(R.id.later_btn);
        Button ok_button = dialog.findViewById(R.id.buttonOk);
        final TextView msg_tv = dialog.findViewById(R.id.message_tv);
        ImageView imgicon = dialog.findViewById(R.id.img_icon);
        imgicon.setImageResource(R.drawable.sad_emoji);
        msg_tv.setText("It's so lonely here..\n" +
                "Why don't you start?");

        later_btn.setText("Not Now");
        later_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                QuestionAnsScreenActivity.this.finish();

            }
        });

        ok_button.setText("OK");
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), AddInterviewQuestionActivity.class);
                startActivity(intent);

            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {

        // Up behaves exactly like the Back key.
        onBackPressed();

        return true;
    }
}
