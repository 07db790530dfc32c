/*
 * Lists interview questions and their answers in a RecyclerView, one row per InterviewQandAModel
 * at the same position. Every bind starts the row collapsed. Tapping the question text, the plus
 * icon or the minus icon opens or closes the answer and swaps which icon shows, using a flag kept
 * on the holder. A separate button opens AddAnswerContributionActivity with the question text, its
 * qid and the subject string sub.
 */
package com.cyverix.dwbi.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyverix.dwbi.Activity.AddAnswerContributionActivity;
import com.cyverix.dwbi.Activity.InterviewQuestionActivity;
import com.cyverix.dwbi.Model.InterviewQandAModel;
import com.cyverix.dwbi.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.util.List;

public class questionFragmentAdapter extends RecyclerView.Adapter<questionFragmentAdapter.MyViewHolder> {
    InterviewQuestionActivity screen;
    int i = 0;
    Context context;
    List<InterviewQandAModel> interviewQandAModelList;
    Typeface montserrat_regular, montserrat_semiBold;

    String sub;

    /**
     * The list is kept by reference; sub is only forwarded unchanged as the lang_type extra.
     */
    public questionFragmentAdapter(Context context, List<InterviewQandAModel> interviewQandAModelList, String sub) {
        this.context = context;
        this.interviewQandAModelList = interviewQandAModelList;
        this.sub = sub;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_fragment_adapter, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(itemView);
        itemView.setTag(viewType);
        return myViewHolder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        InterviewQandAModel model = interviewQandAModelList.get(position);


        // Holders are recycled, so each bind collapses the answer and resets the icons and the
        // row's flag; otherwise a reused row could open already expanded.
        holder.viewAnsMian_erl.collapse();
        holder.minusQuestion_iv.setVisibility(View.GONE);
        holder.questionPlus_iv.setVisibility(View.VISIBLE);
        holder.status_exp = "0";
        holder.questionHeading_tv.setText(model.getQstn());
        holder.answerHeading_tv.setText(model.getAns());

        // All three listeners run the same toggle, so any of the three views flips the same state.
        // Tapping the question sets the flag to "1", shows the minus icon and expands the answer;
        // tapping the minus icon then sets it back to "0". Because the flag lives on the holder,
        // an expanded row is collapsed again when it is rebound.
        holder.questionHeading_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only "0" and "1" are ever assigned, so one of the two branches always runs.
                if (holder.status_exp.equals("0")) {
                    holder.minusQuestion_iv.setVisibility(View.VISIBLE);
                    holder.questionPlus_iv.setVisibility(View.GONE);
                    holder.status_exp = "1";
                    holder.viewAnsMian_erl.expand();
                } else if (holder.status_exp.equals("1")) {
                    holder.minusQuestion_iv.setVisibility(View.GONE);
                    holder.questionPlus_iv.setVisibility(View.VISIBLE);
                    holder.viewAnsMian_erl.collapse();
                    holder.status_exp = "0";
                }
            }

        });

        holder.minusQuestion_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (holder.status_exp.equals("0")) {
                    holder.minusQuestion_iv.setVisibility(View.VISIBLE);
                    holder.questionPlus_iv.setVisibility(View.GONE);
                    holder.status_exp = "1";
                    holder.viewAnsMian_erl.expand();
                } else if (holder.status_exp.equals("1")) {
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

                if (holder.status_exp.equals("0")) {
                    holder.minusQuestion_iv.setVisibility(View.VISIBLE);
                    holder.questionPlus_iv.setVisibility(View.GONE);
                    holder.status_exp = "1";
                    holder.viewAnsMian_erl.expand();
                } else if (holder.status_exp.equals("1")) {
                    holder.minusQuestion_iv.setVisibility(View.GONE);
                    holder.questionPlus_iv.setVisibility(View.VISIBLE);
                    holder.viewAnsMian_erl.collapse();
                    holder.status_exp = "0";
                }

            }

        });

        // The question comes from the TextView, which this bind filled from model.getQstn(), and
        // the qid from the model captured at bind time, so both extras describe this row.
        holder.addanswerButton_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String question = holder.questionHeading_tv.getText().toString();

                Intent i = new Intent(context, AddAnswerContributionActivity.class);
                i.putExtra("question",question);
                i.putExtra("qid",model.getQid());
                i.putExtra("lang_type",sub);
                context.startActivity(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return interviewQandAModelList.size();
    }

    /**
     * Looks up the row's views once per inflated row; the status_exp flag travels with the holder
     * when it is recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView questionHeading_tv, answerHeading_tv, addanswerButton_tv;
        ImageView questionPlus_iv, minusQuestion_iv;
        // This row's own expand flag: "0" collapsed, "1" expanded.
        String status_exp = "0";
        ExpandableRelativeLayout viewAnsMian_erl;

        public MyViewHolder(View view) {
            super(view);
            questionHeading_tv = view.findViewById(R.id.questionHeading_tv);
            answerHeading_tv = view.findViewById(R.id.answerHeading_tv);
            addanswerButton_tv = view.findViewById(R.id.addanswerButton_tv);

            // expand() and collapse() on this layout open and close the answer area that holds
            // answerHeading_tv.
            viewAnsMian_erl = view.findViewById(R.id.viewAnsMian_erl);

            questionPlus_iv = view.findViewById(R.id.questionPlus_iv);
            minusQuestion_iv = view.findViewById(R.id.minusQuestion_iv);
        }
    }
}
