/*
 * Shows description entries in a RecyclerView with one row per element of newquizModels, but each
 * row is filled from a model chosen by a running index rather than by the bind position. Each bind
 * moves the static index currentQuestion, adds to the instance's questionCounter and stores the
 * model's id in the static current_new_question. The row's next button reads those shared values
 * when clicked. When questionCounter equals numberOfQuestions it shows a completion dialog whose
 * OK button opens BasicActivity; otherwise it passes the last stored id to the owning
 * DescriptionActivity's getNextPage. What a row shows therefore depends on the order in which
 * RecyclerView binds rows.
 */
package com.cyverix.dwbi.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyverix.dwbi.Activity.BasicActivity;
import com.cyverix.dwbi.Activity.DescriptionActivity;
import com.cyverix.dwbi.Activity.InterviewQuestionActivity;
import com.cyverix.dwbi.Model.DescriptionTopicDetailModel;
import com.cyverix.dwbi.R;

import java.util.List;

public class TopicDescriptionAdapter extends RecyclerView.Adapter<TopicDescriptionAdapter.MyViewHolder> {
    InterviewQuestionActivity screen;
    int i = 0;
    String status_exp = "0";
    Context context;
    private DescriptionTopicDetailModel topicsModel;
    String topic,lang_type;
    List<DescriptionTopicDetailModel> descriptionTopicDetailModelList;
    private String useremail, type;
    private Dialog dialog;
    private List<DescriptionTopicDetailModel> newquizModels;
    /**
     * questionCounter goes up once for each bind that passes the size check and once for each
     * non-final next click, and the next button compares it with numberOfQuestions; total_question
     * is compared with current_new_question.
     */
    private int questionCounter,total_question;
    private int numberOfQuestions;
    DescriptionActivity descriptionActivity;
    private String learning_type;
    /**
     * Static, so every instance of this adapter shares it; it is set to 0 when position 0 binds
     * and increased by one on any other bind.
     */
    static int currentQuestion = 0;
    /**
     * Id of the model bound most recently by any instance, parsed in onBindViewHolder; the next
     * button reads it at click time, so it may belong to a different row than the one clicked.
     */
    static int current_new_question;

    /**
     * Keeps references to both lists and to the activity as passed, so later changes to those
     * lists are seen by this adapter.
     */
    public TopicDescriptionAdapter(Context context,  String learning_type, String lang_type, int total_question,List<DescriptionTopicDetailModel> newquizModels,
                                   int numberOfQuestions,List<DescriptionTopicDetailModel> descriptionTopicDetailModelList,DescriptionActivity descriptionActivity) {
        this.context = context;
        this.descriptionTopicDetailModelList = descriptionTopicDetailModelList;
        this.lang_type = lang_type;
        this.newquizModels = newquizModels;
        this.numberOfQuestions = numberOfQuestions;
        this.descriptionActivity = descriptionActivity;
        this.total_question = total_question;
        this.learning_type = learning_type;
        Log.e("QUES", String.valueOf(numberOfQuestions));
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.description_inner_layout, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(itemView);
        itemView.setTag(viewType);
        return myViewHolder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The index ignores the actual position except at 0: binding positions 0, 1 and 2 gives 0,
        // 1 and 2, but rebinding position 1 after a scroll gives 3.
        if (position == 0) {
            currentQuestion = position;
        } else {
            currentQuestion++;
        }

        // Hidden first so a recycled holder does not keep the previous row's box; the hint block
        // below shows it again only when the hint is non-empty.
        holder.informationBox_rl.setVisibility(View.GONE);

        // If currentQuestion is past the end of newquizModels, the exception is swallowed and
        // topicsModel keeps the previously bound model, so this row repeats that model.
        try{
            topicsModel = newquizModels.get(currentQuestion);
        }catch (Exception e){

        }


        // The check uses the size of descriptionTopicDetailModelList, not newquizModels. Once
        // questionCounter reaches that size, each later bind only shows an "Error" toast and
        // leaves the texts from the holder's earlier use.
        if (questionCounter < descriptionTopicDetailModelList.size()) {
            // Each field sits in its own try block, so an exception on one field, such as
            // topicsModel still being null, skips only that field.
            try{
                // Only a non-empty value shows the text; a null or empty one hides the view.
                if (topicsModel.getSubTopic() != null && !(topicsModel.getSubTopic().equals(""))) {
                    holder.subTitleDesciption_tv.setVisibility(View.VISIBLE);
                    holder.subTitleDesciption_tv.setText(topicsModel.getSubTopic());
                } else {
                    holder.subTitleDesciption_tv.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }

            try{
                if (topicsModel.getSummary() != null && !(topicsModel.getSummary().equals(""))) {
                    holder.summaryDesciption_tv.setVisibility(View.VISIBLE);
                    holder.summaryDesciption_tv.setText(topicsModel.getSummary());
                } else {
                    holder.summaryDesciption_tv.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }

            // Same rule as above: a null or empty hint leaves the box hidden.
            try {
                if (topicsModel.getHint() != null && !(topicsModel.getHint().equals(""))) {
                    holder.informationBox_rl.setVisibility(View.VISIBLE);
                    holder.imformationDicription_tv.setText(topicsModel
                            .getHint());
                } else {
                    holder.informationBox_rl.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }

            try {
                if (topicsModel.getQuery() != null && !(topicsModel.getQuery().equals(""))) {
                    holder.queryDicription_tv.setVisibility(View.VISIBLE);
                    holder.queryDicription_tv.setText(topicsModel
                            .getQuery());
                } else {
                    holder.queryDicription_tv.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }
            try {
                if (topicsModel.getQryHint() != null && !(topicsModel.getQryHint().equals(""))) {
                    holder.queryHintDicription_tv.setVisibility(View.VISIBLE);
                    holder.queryHintDicription_tv.setText(topicsModel
                            .getQryHint());
                } else {
                    holder.queryHintDicription_tv.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }
            // This line is outside any try block, so a null topicsModel or a non-numeric id throws
            // here and the bind fails.
            current_new_question = Integer.valueOf(topicsModel.getId());
            questionCounter++;
        } else {
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }


        // A new listener replaces the old one on every bind; it reads the adapter-wide counters
        // when clicked, not values captured for this row.
        holder.nextImageDescription_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This is exact equality: with numberOfQuestions 3, the dialog appears only when
                // questionCounter is exactly 3 at the time of the click.
                if (questionCounter == numberOfQuestions) {


                        // The dialog is built on the activity because a Dialog needs an activity
                        // context for its window.
                        dialog = new Dialog(descriptionActivity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR);
                        dialog.setCancelable(true);
                        // A transparent window background lets the dialog layout's own shape show
                        // at the edges.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.thumps_up_dialog_layout);
                        dialog.show();

                        Button btn = dialog.findViewById(R.id.buttonOk);
                        TextView message_tv = dialog.findViewById(R.id.message_tv);
                        ImageView img_icon = dialog.findViewById(R.id.img_icon);
                        TextView message2_tv = dialog.findViewById(R.id.message2_tv);
                        message_tv.setText("You have learned about " + lang_type);
                        message2_tv.setText("Time to explore other topics.");
                        img_icon.setImageResource(R.drawable.thumbs_up);
                    btn.setText("OK");
                        btn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                // learning_type picks the level extra. Any value other than
                                // "basic" or "advance" makes OK do nothing, and a null
                                // learning_type throws here; the dialog is not dismissed in this
                                // handler.
                                if (learning_type.equals("basic")) {
                                    Intent intent = new Intent(descriptionActivity,
                                            BasicActivity.class);
                                    intent.putExtra("lang_type", lang_type);
                                    intent.putExtra("level_type", "basic");

                                    // NEW_TASK lets context start the activity even if it is not
                                    // an Activity; together with MULTIPLE_TASK each OK press opens
                                    // it in a new task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    context.startActivity(intent);
                                } else if (learning_type.equals("advance")) {
                                    Intent intent = new Intent(descriptionActivity,
                                            BasicActivity.class);
                                    intent.putExtra("lang_type", lang_type);
                                    intent.putExtra("level_type", "advance");

                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                                    context.startActivity(intent);

                                }
                            }
                        });




                } else {
                    // For a non-final click, the counter goes up. If the last stored id equals
                    // total_question nothing more happens; otherwise that id and the detail list
                    // go to the activity's getNextPage.
                    questionCounter++;
                    if (current_new_question == total_question) {

                    } else {
                        descriptionActivity.getNextPage(current_new_question, descriptionTopicDetailModelList);
                        questionCounter = questionCounter++;
                    }
                }
            }


        });


    }

    @Override
    public int getItemCount() {
        // The row count comes from newquizModels, while the fill check above uses the size of
        // descriptionTopicDetailModelList.
        return newquizModels.size();
    }

    /**
     * Looks up the row's views once per inflated row. The layout with id nextButton_rl is kept as
     * nextImageDescription_btn and serves as the next button.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView subTitleDesciption_tv,summaryDesciption_tv,imformationDicription_tv,queryDicription_tv,
                queryHintDicription_tv;
        ImageView descriptionPic_iv;
        RelativeLayout informationBox_rl,nextImageDescription_btn;


        public MyViewHolder(View view) {
            super(view);
            subTitleDesciption_tv = view.findViewById(R.id.subTitleDesciption_tv);
            summaryDesciption_tv = view.findViewById(R.id.summaryDesciption_tv);
            imformationDicription_tv = view.findViewById(R.id.imformationDicription_tv);
            queryDicription_tv = view.findViewById(R.id.queryDicription_tv);
            queryHintDicription_tv = view.findViewById(R.id.queryHintDicription_tv);

            descriptionPic_iv = view.findViewById(R.id.descriptionPic_iv);

            informationBox_rl = view.findViewById(R.id.informationBox_rl);
            nextImageDescription_btn = view.findViewById(R.id.nextButton_rl);
        }
    }
}
