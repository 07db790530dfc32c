/*
 * Fetches a list of learning topics from a remote service and shows it as a two-column grid, or
 * shows a no-record image when the list comes back empty. onCreateView inflates the layout and
 * keeps it in view, then initialiseUI looks up the widgets, builds the loading dialog and starts
 * one asynchronous Retrofit request chosen by lang_type. The reply callback dismisses the dialog,
 * then either attaches a TopicAdapter built from the returned list or swaps the visible views;
 * failures end in a short "Please Try Again" toast. All four request methods share the dialog, the
 * view fields and topicsModelList.
 */
package com.cyverix.dwbi.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyverix.dwbi.Adapter.TopicAdapter;
import com.cyverix.dwbi.Model.TopicsModel;
import com.cyverix.dwbi.R;
import com.cyverix.dwbi.Utils.ApiClient;
import com.cyverix.dwbi.Utils.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearningFragment extends Fragment implements View.OnClickListener {
    View view;

    CardView cv1;

    /**
     * Topic level sent with each request and handed to the adapter; initialiseUI sets it to
     * "basic".
     */
    String learning_type;

    /**
     * Chooses which request initialiseUI starts, and each callback reads it again when building
     * the adapter, so it must keep its value until the reply arrives.
     */
    String lang_type = "";

    RecyclerView basicMain_rv;
    RelativeLayout basicMain_rl;
    EditText searchTopic_et;

    TopicAdapter topicAdapter;
    /**
     * Replaced by the body of whichever reply arrives; it is null when the response carried no
     * body.
     */
    List<TopicsModel> topicsModelList;
    List<TopicsModel> topicsModelListTemp;

    ProgressDialog progressDialog;
    ImageView mainBgBasic_iv;
    ImageView noRecordFoundBg_iv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored before initialiseUI runs, because every findViewById there
        // goes through this field.
        view = inflater.inflate(R.layout.fragment_learning, container, false);
        initialiseUI();
        return view;
    }

    private void initialiseUI() {
        // The dialog must exist before any callLearn method runs, since each one shows it at once
        // and its callbacks dismiss it and use its context for toasts.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        lang_type =  "sql";

        learning_type = "basic";


        basicMain_rl = view.findViewById(R.id.basicMain_rl);

        mainBgBasic_iv = view.findViewById(R.id.mainBgBasic_iv);
        noRecordFoundBg_iv = view.findViewById(R.id.noRecordFoundBg_iv);

        basicMain_rl.setVisibility(View.VISIBLE);
        noRecordFoundBg_iv.setVisibility(View.GONE);
        mainBgBasic_iv.setVisibility(View.VISIBLE);

        searchTopic_et = view.findViewById(R.id.searchTopic_et);

        basicMain_rv = view.findViewById(R.id.basicMain_rv);
        // Two columns, so five topics, for example, fill three rows with the last row half empty.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        basicMain_rv.setLayoutManager(layoutManager);

        // lang_type was set to "sql" just above, so this first branch is the one taken; the other
        // branches call the matching methods below when lang_type holds "teradata", "unix" or
        // "dwh".
        if (lang_type.equals("sql")) {
            callLearnBasicSql(learning_type);
        }
        else if (lang_type.equals("teradata")) {
            callLearnBasicTeradata(learning_type);
        }
        else if (lang_type.equals("unix")) {
            callLearnBasicUnix(learning_type);
        }
        else if (lang_type.equals("dwh")) {
            callLearnBasicDWH(learning_type);
        }
    }

    /**
     * Shows the dialog, then queues topicsSql so the request runs off the UI thread; by Retrofit's
     * Android default the callback later runs on the main thread.
     */
    private void callLearnBasicSql(String learning_type) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<TopicsModel>> call = apiInterface.topicsSql("Y",learning_type);
        call.enqueue(new Callback<List<TopicsModel>>() {
            @Override
            public void onResponse(Call<List<TopicsModel>> call, Response<List<TopicsModel>> response) {
                try {
                    // Retrofit returns a null body for a non-2xx reply; the dialog is still
                    // dismissed on the next line, then size() throws a NullPointerException that
                    // the catch turns into the toast.
                    topicsModelList = response.body();
                    progressDialog.dismiss();
                    // An empty list (size 0) hides the grid, the main background and their
                    // container and shows only the no-record image; this fragment never makes
                    // those views visible again.
                    if (topicsModelList.size() > 0) {
                        // The learning_type used here is the method parameter, which shadows the
                        // field, while lang_type is read from the field when the reply arrives.
                        topicAdapter = new TopicAdapter(getActivity(), topicsModelList, learning_type, lang_type);
                        basicMain_rv.setAdapter(topicAdapter);
                    } else {
                        basicMain_rv.setVisibility(View.GONE);
                        mainBgBasic_iv.setVisibility(View.GONE);
                        basicMain_rl.setVisibility(View.GONE);
                        noRecordFoundBg_iv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // The dialog's context is used, since getActivity() is null once the fragment
                    // was detached before the reply arrived.
                    Toast.makeText(progressDialog.getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            // Reached when no HTTP response could be obtained or converted; the dialog is
            // dismissed here so it does not stay on screen.
            @Override
            public void onFailure(Call<List<TopicsModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(progressDialog.getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as callLearnBasicSql, differing only in calling topicsUnix; a change to the reply
     * handling has to be repeated in all four copies.
     */
    private void callLearnBasicUnix(String learning_type) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<TopicsModel>> call = apiInterface.topicsUnix("Y",learning_type);
        call.enqueue(new Callback<List<TopicsModel>>() {
            @Override
            public void onResponse(Call<List<TopicsModel>> call, Response<List<TopicsModel>> response) {
                try {
                    topicsModelList = response.body();
                    progressDialog.dismiss();
                    // Same empty-list rule: size 0 swaps the grid for the no-record image instead
                    // of attaching an adapter.
                    if (topicsModelList.size() > 0) {
                        topicAdapter = new TopicAdapter(getActivity(), topicsModelList, learning_type, lang_type);
                        basicMain_rv.setAdapter(topicAdapter);
                    } else {
                        basicMain_rv.setVisibility(View.GONE);
                        mainBgBasic_iv.setVisibility(View.GONE);
                        basicMain_rl.setVisibility(View.GONE);
                        noRecordFoundBg_iv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Toast.makeText(progressDialog.getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TopicsModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(progressDialog.getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirrors callLearnBasicSql but calls topicsTeradata; a null body again reaches the catch
     * after the dialog has been dismissed.
     */
    private void callLearnBasicTeradata(String learning_type) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<TopicsModel>> call = apiInterface.topicsTeradata("Y",learning_type);
        call.enqueue(new Callback<List<TopicsModel>>() {
            @Override
            public void onResponse(Call<List<TopicsModel>> call, Response<List<TopicsModel>> response) {
                try {
                    topicsModelList = response.body();
                    progressDialog.dismiss();
                    if (topicsModelList.size() > 0) {
                        topicAdapter = new TopicAdapter(getActivity(), topicsModelList, learning_type, lang_type);
                        basicMain_rv.setAdapter(topicAdapter);
                    } else {
                        basicMain_rv.setVisibility(View.GONE);
                        mainBgBasic_iv.setVisibility(View.GONE);
                        basicMain_rl.setVisibility(View.GONE);
                        noRecordFoundBg_iv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Toast.makeText(progressDialog.getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TopicsModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(progressDialog.getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirrors callLearnBasicSql but calls topicsDwh, with the same "Y" first argument and
     * learning_type second.
     */
    private void callLearnBasicDWH(String learning_type) {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<TopicsModel>> call = apiInterface.topicsDwh("Y",learning_type);
        call.enqueue(new Callback<List<TopicsModel>>() {
            @Override
            public void onResponse(Call<List<TopicsModel>> call, Response<List<TopicsModel>> response) {
                try {
                    topicsModelList = response.body();
                    progressDialog.dismiss();
                    if (topicsModelList.size() > 0) {
                        topicAdapter = new TopicAdapter(getActivity(), topicsModelList, learning_type, lang_type);
                        basicMain_rv.setAdapter(topicAdapter);
                    } else {
                        basicMain_rv.setVisibility(View.GONE);
                        mainBgBasic_iv.setVisibility(View.GONE);
                        basicMain_rl.setVisibility(View.GONE);
                        noRecordFoundBg_iv.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Toast.makeText(progressDialog.getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TopicsModel>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(progressDialog.getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


}
