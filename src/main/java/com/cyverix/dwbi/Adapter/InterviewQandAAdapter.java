/*
 * Shows interview questions in a RecyclerView, one collapsible row each, with the answer held in
 * an expandable panel. Each bind first resets the row to collapsed, then fills the question and
 * answer, and uses the answer to decide whether to show a link for contributing one. The question
 * text and both icons share one flag per holder, and that flag drives expand and collapse. The
 * contribute link opens AddAnswerContributionActivity through the context given to the
 * constructor, passing the question, the sub string and the question id.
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

public class InterviewQandAAdapter extends RecyclerView.Adapter<InterviewQandAAdapter.MyViewHolder> {

    Context context;
    InterviewQuestionActivity screen;
    Typeface montserrat_semiBold;
    Typeface montserrat_regular;
    List<InterviewQandAModel> interviewQandAModelList;
    String sub;
    int i = 0;

    /**
     * The list is kept by reference, not copied, so getItemCount and later binds see any changes
     * to it; sub is only passed on as the lang_type extra.
     */
    public InterviewQandAAdapter(Context context,List<InterviewQandAModel> interviewQandAModelList,String sub){
        this.context = context;
        this.interviewQandAModelList = interviewQandAModelList;
        this.sub = sub;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.interview_question_answer_layout, viewGroup, false);

        MyViewHolder vh = new MyViewHolder(view);
        // Here i is the view type, not a position; this class does not override getItemViewType,
        // so the tag is 0 for every row.
        view.setTag(i);

        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int i) {

        final InterviewQandAModel interviewQandAModel = interviewQandAModelList.get(i);

        // Holders are reused across positions, so a row left expanded for another item must be
        // collapsed, with its icons and submit link put back, before the new data is applied.
        holder.viewAnsMian_erl.collapse();
        holder.minusQuestion_iv.setVisibility(View.GONE);
        holder.questionPlus_iv.setVisibility(View.VISIBLE);
        holder.answerSubmit_tv.setVisibility(View.VISIBLE);
        // status_exp is kept per row in the holder: "0" means collapsed, "1" means expanded. It is
        // reset on every bind.
        holder.status_exp = "0";

        // Any exception from the model or the view is caught and dropped, so the bind still goes
        // on to the answer and the listeners.
        try{
            holder.questionHeading_tv.setText(interviewQandAModel.getQstn());
        }catch (Exception e){

        }

        try{

            // An answer of exactly "1" marks a question with no answer. For "1" the row shows the
            // placeholder and keeps the submit link; for any other text, e.g. "Use a star schema",
            // it shows that text and hides the link. A null answer makes equals throw, which the
            // catch swallows, so the link stays visible from the reset above.
            if(interviewQandAModel.getAns().equals("1")){
                holder.answerHeading_tv.setText("No answer is available");
                holder.answerSubmit_tv.setVisibility(View.VISIBLE);
            }else {
                holder.answerHeading_tv.setText(interviewQandAModel.getAns());
                holder.answerSubmit_tv.setVisibility(View.GONE);
            }


        }catch (Exception e){

        }

        // Each bind installs a new listener in place of the old one, so the captured model belongs
        // to this position; the question is read from the TextView, which is the text currently
        // shown.
        holder.answerSubmit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String question = holder.questionHeading_tv.getText().toString();
                String qid = interviewQandAModel.getQid();

                Intent i = new Intent(context, AddAnswerContributionActivity.class);
                i.putExtra("question",question);
                i.putExtra("lang_type",sub);
                i.putExtra("qid",qid);
                // NEW_TASK lets startActivity run from a context that is not an Activity; combined
                // with MULTIPLE_TASK, each tap asks for a separate task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(i);
            }
        });

        // The question text and both icons run the same toggle on the row's flag, so a tap on any
        // of them flips expanded and collapsed.
        holder.questionHeading_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any flag value other than "0" or "1" falls through both branches and the tap
                // does nothing; only those two values are ever assigned.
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

        // Same body as the question text listener; a change to the toggle has to be made in all
        // three listeners to keep them in step.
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
        return interviewQandAModelList.size();
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter; the view lookups run once per
     * inflated row, not once per bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView questionHeading_tv;
        TextView answerHeading_tv;
        ExpandableRelativeLayout viewAnsMian_erl;
        ImageView questionPlus_iv;
        ImageView minusQuestion_iv;
        // This row's own expand flag: "0" collapsed, "1" expanded.
        String status_exp = "0";
        TextView answerSubmit_tv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            questionHeading_tv = itemView.findViewById(R.id.questionHeading_tv);
            answerHeading_tv = itemView.findViewById(R.id.answerHeading_tv);
            answerSubmit_tv = itemView.findViewById(R.id.answerSubmit_tv);
            viewAnsMian_erl = itemView.findViewById(R.id.viewAnsMian_erl);
            questionPlus_iv = itemView.findViewById(R.id.questionPlus_iv);
            minusQuestion_iv = itemView.findViewById(R.id.minusQuestion_iv);
        }
    }
}
