/*
 * Shows questions with their answers in collapsible RecyclerView rows, using the same row layout
 * as InterviewQandAAdapter but with no contribute link. Each bind resets the row to collapsed and
 * then sets the question and answer text straight from the model. Taps on the question text or
 * either icon flip a flag stored in the holder, which decides whether the panel expands or
 * collapses and which icon shows.
 */
package com.cyverix.dwbi.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyverix.dwbi.Activity.InterviewQuestionActivity;
import com.cyverix.dwbi.Model.QueAnsModel;
import com.cyverix.dwbi.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.util.List;

public class QandAAdapter extends RecyclerView.Adapter<QandAAdapter.MyViewHolder> {

    Context context;
    InterviewQuestionActivity screen;
    Typeface montserrat_semiBold;
    Typeface montserrat_regular;
    List<QueAnsModel> queAnsModelList;
    String sub;
    int i = 0;

    /**
     * The list is held by reference, not copied, so later changes to it show up in getItemCount
     * and in later binds.
     */
    public QandAAdapter(Context context,List<QueAnsModel> queAnsModelList,String sub){
        this.context = context;
        this.queAnsModelList = queAnsModelList;
        this.sub = sub;
        this.screen = screen;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // This is the same layout the interview adapter uses; its answerSubmit_tv view is not
        // looked up here, so it keeps whatever visibility the layout gives it.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.interview_question_answer_layout, viewGroup, false);

        MyViewHolder vh = new MyViewHolder(view);
        // i is the view type, which stays 0 here because getItemViewType is not overridden.
        view.setTag(i);

        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {

        QueAnsModel queAnsModel = queAnsModelList.get(i);

        // A recycled row starts collapsed: panel, icons and its own flag are reset here.
        holder.viewAnsMian_erl.collapse();
        holder.minusQuestion_iv.setVisibility(View.GONE);
        holder.questionPlus_iv.setVisibility(View.VISIBLE);
        holder.status_exp = "0";

        // The answer is always shown as given; unlike the interview adapter, there is no
        // placeholder check for a missing answer.
        holder.questionHeading_tv.setText(queAnsModel.getQstn());
        holder.answerHeading_tv.setText(queAnsModel.getAns());

        // The listeners capture holder without a final modifier, which Java allows because the
        // parameter is never reassigned; each bind replaces all three listeners.
        holder.questionHeading_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The question text and both icons toggle the row's flag. "0" expands the panel
                // and "1" collapses it.
                if(holder.status_exp.equals("0")){
                    holder.minusQuestion_iv.setVisibility(View.VISIBLE);
                    holder.questionPlus_iv.setVisibility(View.GONE);
                    holder.status_exp = "1";
                    holder.viewAnsMian_erl.expand();

                }else if(holder.status_exp.equals("1")){
                    holder.minusQuestion_iv.setVisibility(View.GONE);
                    holder.questionPlus_iv.setVisibility(View.VISIBLE);
                    holder.viewAnsMian_erl.collapse();
                    holder.status_exp = "0";
                }

            }
        });

        // Same body as the question text listener; the three copies must change together.
        holder.minusQuestion_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(holder.status_exp.equals("0")){
                    holder.minusQuestion_iv.setVisibility(View.VISIBLE);
                    holder.questionPlus_iv.setVisibility(View.GONE);
                    holder.status_exp = "1";
                    holder.viewAnsMian_erl.expand();

                }else if(holder.status_exp.equals("1")){
                    holder.minusQuestion_iv.setVisibility(View.GONE);
                    holder.questionPlus_iv.setVisibility(View.VISIBLE);
                    holder.viewAnsMian_erl.collapse();
                    holder.status_exp = "0";
                }

            }
        });

        holder.questionPlus_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(holder.status_exp.equals("0")){
                    holder.minusQuestion_iv.setVisibility(View.VISIBLE);
                    holder.questionPlus_iv.setVisibility(View.GONE);
                    holder.status_exp = "1";
                    holder.viewAnsMian_erl.expand();

                }else if(holder.status_exp.equals("1")){
                    holder.minusQuestion_iv.setVisibility(View.GONE);
                    holder.questionPlus_iv.setVisibility(View.VISIBLE);
                    holder.viewAnsMian_erl.collapse();
                    holder.status_exp = "0";
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size; a change to the list needs a notify call on
        // this adapter before the RecyclerView shows it.
        return queAnsModelList.size();
    }

    /**
     * Looks up the row's views once when the holder is made; binds only change their content and
     * visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView questionHeading_tv;
        TextView answerHeading_tv;
        ExpandableRelativeLayout viewAnsMian_erl;
        ImageView questionPlus_iv;
        ImageView minusQuestion_iv;
        // This row's own expand flag: "0" collapsed, "1" expanded.
        String status_exp = "0";

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            questionHeading_tv = itemView.findViewById(R.id.questionHeading_tv);
            answerHeading_tv = itemView.findViewById(R.id.answerHeading_tv);
            viewAnsMian_erl = itemView.findViewById(R.id.viewAnsMian_erl);
            questionPlus_iv = itemView.findViewById(R.id.questionPlus_iv);
            minusQuestion_iv = itemView.findViewById(R.id.minusQuestion_iv);

        }
    }
}
