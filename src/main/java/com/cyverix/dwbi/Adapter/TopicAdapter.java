/*
 * Lists topics as tappable cards. Each bind shows the topic name, hides the count and learn
 * button, and sets a card click that opens DescriptionActivity with the topic plus the
 * learning_type and lang_type passed to the constructor.
 */
package com.cyverix.dwbi.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyverix.dwbi.Activity.DescriptionActivity;
import com.cyverix.dwbi.Activity.InterviewQuestionActivity;
import com.cyverix.dwbi.Model.TopicsModel;
import com.cyverix.dwbi.R;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.MyViewHolder> {

    Context context;
    InterviewQuestionActivity screen;
    Typeface montserrat_semiBold;
    Typeface montserrat_regular;
    List<TopicsModel> topicsModelList;
    String learning_type, lang_type,topic;
    int i = 0;
    String status_exp = "0";

    public TopicAdapter(Context context,List<TopicsModel> topicsModelList,String learning_type,String lang_type){
        this.context = context;
        this.topicsModelList = topicsModelList;
        this.lang_type = lang_type;
        this.learning_type = learning_type;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.basic_inner_layout, viewGroup, false);

        MyViewHolder vh = new MyViewHolder(view);
        view.setTag(i);

        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {

        final TopicsModel topicsModel = topicsModelList.get(i);

        // The count and button are hidden on every bind, so each card shows only the topic name.
        holder.count1_tv.setVisibility(View.GONE);
        holder.topic_tv.setText(topicsModel.getTopic());
        holder.learn_btn.setVisibility(View.GONE);

        holder.basicLearn_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // topic is an adapter field shared by all rows; each tap overwrites it, so it
                // holds the last tapped topic.
                topic = topicsModel.getTopic();
                Intent i = new Intent(context, DescriptionActivity.class);
                i.putExtra("topic",topic);
                i.putExtra("learning_type",learning_type);
                i.putExtra("lang_type",lang_type);
                // NEW_TASK lets the launch work when context is not an Activity; with
                // MULTIPLE_TASK, each tap asks for a new task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One card per list entry; the list is held by reference, so the count follows its current
        // size.
        return topicsModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView topic_tv;
        TextView count1_tv;
        Button learn_btn;
        CardView basicLearn_cv;

        /**
         * Views are found once per inflated card; the ids must exist in basic_inner_layout, or the
         * bind's calls on them fail.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            count1_tv = itemView.findViewById(R.id.count1_tv);
            topic_tv = itemView.findViewById(R.id.topic_tv);
            basicLearn_cv = itemView.findViewById(R.id.basicLearn_cv);
            learn_btn = itemView.findViewById(R.id.learn_btn);

        }
    }
}
