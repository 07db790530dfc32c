/*
 * Requests interview questions and answers for one language from a remote service and lists them
 * vertically. onCreateView inflates the layout into view, initialiseUI builds the loading dialog
 * and the list, and callInterviewQue queues the request. Its callback either attaches a
 * questionFragmentAdapter or shows a "Please Try Again" toast.
 */
package com.cyverix.dwbi.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Adapter.questionFragmentAdapter;
import com.cyverix.dwbi.Model.InterviewQandAModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionFragment extends Fragment implements View.OnClickListener {

    View view;

    TextView questionHeading_tv;
    RecyclerView questionAnswerList_rv;
    questionFragmentAdapter interviewQandAAdapter;
    List<InterviewQandAModel> interviewQandAModelList;

    String status_exp = "0";

    String skill;

    String lang_type;
    ProgressDialog progressDialog;

    String sub = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_question, container, false);

        initialiseUI();
        return view;
    }

    /**
     * lang_type is set here, before callInterviewQue passes it as the request's second argument.
     */
    private void initialiseUI() {

        lang_type = "sql";
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);


        questionAnswerList_rv = view.findViewById(R.id.questionAnswerList_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        questionAnswerList_rv.setLayoutManager(linearLayoutManager);
        callInterviewQue(lang_type);
    }


    /**
     * Unlike the topic screen, there is no empty-list branch: whatever list the reply holds,
     * including an empty one, goes straight to the adapter.
     */
    private void callInterviewQue(String langType) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<InterviewQandAModel>> call = apiInterface.interviewQandA("Y", langType);
        call.enqueue(new Callback<List<InterviewQandAModel>>() {
            @Override
            public void onResponse(Call<List<InterviewQandAModel>> call, Response<List<InterviewQandAModel>> response) {
                try {
                    interviewQandAModelList = response.body();
                    // The dialog is dismissed before the adapter is built, so an exception thrown
                    // while building or attaching it still leaves the dialog closed.
                    progressDialog.dismiss();
                    // The adapter receives the literal "sql" rather than langType; the two agree
                    // only while initialiseUI sets lang_type to "sql".
                    interviewQandAAdapter = new questionFragmentAdapter(getActivity(), interviewQandAModelList, "sql");
                    questionAnswerList_rv.setAdapter(interviewQandAAdapter);

                } catch (Exception e) {
                    Toast.makeText(progressDialog.getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<InterviewQandAModel>> call, Throwable t) {
                // Dismissing here keeps the dialog, which ignores touches outside it, from staying
                // on screen after a network or conversion failure.
                progressDialog.dismiss();
                Toast.makeText(progressDialog.getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
