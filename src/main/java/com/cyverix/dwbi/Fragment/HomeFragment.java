/*
 * Drives the home screen by inflating its layout, binding its tiles and text links, and sending
 * every click through one onClick switch. A click either starts an activity, swaps the two "add
 * interview" panels, or opens one of two dialogs. The subject dialog is opened with a short code
 * ("sql", "teradata", "unix" or "dwh"), sets its title from that code, and passes the code
 * unchanged as the "language" extra to whichever activity the user picks. Both dialog builders
 * share one dialog field. A banner carousel builder fills a slider with three drawable banners.
 */
package com.cyverix.dwbi.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverix.dwbi.Activity.AddInterviewQuestionActivity;
import com.cyverix.dwbi.Activity.AddYourLearning;
import com.cyverix.dwbi.Activity.BasicActivity;
import com.cyverix.dwbi.Activity.ExpertAdviceActivity;
import com.cyverix.dwbi.Activity.InterviewQuestionActivity;
import com.cyverix.dwbi.Activity.KnowledgeBaseActivity;
import com.cyverix.dwbi.Activity.LetsStartActivity;
import com.cyverix.dwbi.Activity.LetsStartForIntervwActivity;
import com.cyverix.dwbi.Activity.QuestionAnsScreenActivity;
import com.cyverix.dwbi.Activity.QuizActivity;
import com.cyverix.dwbi.R;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.HashMap;

public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, View.OnClickListener {
    /**
     * Assigned only in initialiseUI, and sliderCode dereferences it, so it must be set before
     * sliderCode runs.
     */
    private SliderLayout mDemoSlider;
    /**
     * Child lookups in initUI and initialiseUI search this root, so they need onCreateView to have
     * stored it first.
     */
    View view;
    LinearLayout basic_LL, expert_LL, options1mainHome_ll,sqlHomeMainInner_ll,addCommonMainInner_ll,addCommon2Main_ll,
   teradatHomeMain_ll,unixHomeMain_ll,dataWarehouseHomeMain_ll,addInterviewMainOuter2_rl;
    ImageView sqlOptionHome_iv,teradatHomeMain_iv,unixHomeMain_iv,dataWarehouseHomeMain_iv;
    CardView options1MainHome_cv,options2MainHome_cv;
    TextView learningHome_tv, interQAnsHomemin_tv, quizMainHome_tv, questionAnswerMain_tv, addqueHome_tv;
    RelativeLayout expertHome_rl,addInterviewMain2_rl,addInterviewMain3_rl,addInterviewMainOuter1_rl;
     /**
      * Shared by setDefaultOption and setDefault2Option, and each call replaces it. The click
      * listeners inside them read this field, not a local, so they dismiss whichever dialog was
      * created last.
      */
     Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.home_new_fragment, container, false);
        // Runs after inflation because every findViewById in it searches the view field.
        initUI();

        return view;
    }

    /**
     * Binds all home widgets, sets the starting panel visibility, and registers this fragment as
     * the click listener so onClick can route by view id.
     */
    private void initUI() {
        sqlOptionHome_iv=view.findViewById(R.id.sqrr_iv);
        teradatHomeMain_iv=view.findViewById(R.id.teradatHomeMain_iv);
        unixHomeMain_iv=view.findViewById(R.id.unixHomeMain_iv);
        dataWarehouseHomeMain_iv=view.findViewById(R.id.dataWarehouseHomeMain_iv);
      options2MainHome_cv=view.findViewById(R.id.options2MainHome_cv);
      options1MainHome_cv=view.findViewById(R.id.options1MainHome_cv);
      expertHome_rl=view.findViewById(R.id.expertHome_rl);
        addInterviewMainOuter1_rl=view.findViewById(R.id.addInterviewMainOuter1_rl);
        addInterviewMainOuter2_rl=view.findViewById(R.id.addInterviewMainOuter2_rl);
        addInterviewMain2_rl=view.findViewById(R.id.addInterviewMain2_rl);
        addInterviewMain3_rl=view.findViewById(R.id.addInterviewMain3_rl);
        options1mainHome_ll=view.findViewById(R.id.options1mainHome_ll);
        sqlHomeMainInner_ll=view.findViewById(R.id.sqlHomeMainInner_ll);
        addCommonMainInner_ll=view.findViewById(R.id.addCommonMainInner_ll);
        addCommon2Main_ll=view.findViewById(R.id.addCommon2Main_ll);
        teradatHomeMain_ll=view.findViewById(R.id.teradatHomeMain_ll);
        unixHomeMain_ll=view.findViewById(R.id.unixHomeMain_ll);
        dataWarehouseHomeMain_ll=view.findViewById(R.id.dataWarehouseHomeMain_ll);
       learningHome_tv=view.findViewById(R.id.learningHome_tv);
        interQAnsHomemin_tv=view.findViewById(R.id.interQAnsHomemin_tv);
        quizMainHome_tv=view.findViewById(R.id.quizMainHome_tv);
       questionAnswerMain_tv=view.findViewById(R.id.questionAnswerMain_tv);
        addqueHome_tv=view.findViewById(R.id.addqueHome_tv);
        // Starts with the collapsed "add interview" panel (outer1) showing and the expanded one
        // (outer2) and the second options card hidden. onClick later swaps the two panels.
        addInterviewMainOuter2_rl.setVisibility(View.GONE);
        options2MainHome_cv.setVisibility(View.GONE);
        addInterviewMainOuter1_rl.setVisibility(View.VISIBLE);
        addInterviewMain2_rl.setOnClickListener(this);
        addInterviewMain3_rl.setOnClickListener(this);
        options1MainHome_cv.setOnClickListener(this);
        options1mainHome_ll.setOnClickListener(this);
        teradatHomeMain_ll.setOnClickListener(this);
        sqlHomeMainInner_ll.setOnClickListener(this);
        addCommonMainInner_ll.setOnClickListener(this);
        addCommon2Main_ll.setOnClickListener(this);
        addInterviewMainOuter1_rl.setOnClickListener(this);
        unixHomeMain_ll.setOnClickListener(this);
        interQAnsHomemin_tv.setOnClickListener(this);
        learningHome_tv.setOnClickListener(this);
        quizMainHome_tv.setOnClickListener(this);
        dataWarehouseHomeMain_ll.setOnClickListener(this);
        questionAnswerMain_tv.setOnClickListener(this);
        addqueHome_tv.setOnClickListener(this);
        expertHome_rl.setOnClickListener(this);
        sqlOptionHome_iv.setOnClickListener(this);
      teradatHomeMain_iv.setOnClickListener(this);
        unixHomeMain_iv.setOnClickListener(this);
        dataWarehouseHomeMain_iv.setOnClickListener(this);
    }


    /**
     * Finds the slider before calling sliderCode, which needs mDemoSlider to be non-null, then
     * wires the basic and expert tiles with their own listeners instead of the shared onClick.
     */
    private void initialiseUI() {

        mDemoSlider = view.findViewById(R.id.slider);
        sliderCode();

        basic_LL = view.findViewById(R.id.basic_LL);
        expert_LL = view.findViewById(R.id.expert_LL);

        basic_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BasicActivity.class);
                startActivity(intent);
            }
        });

        expert_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ExpertAdviceActivity.class);
                startActivity(intent);
            }
        });
    }

    private void sliderCode() {

        // Maps each slide caption to a drawable id. Three keys give three slides.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();

        file_maps.put("A", R.drawable.test_banner1);
        file_maps.put("B", R.drawable.test_banner2);
        file_maps.put("C", R.drawable.test_banner3);


        // HashMap iteration order is not insertion order, so the slides can appear in an order
        // other than A, B, C.
        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Stores the caption under "extra" in the slide's own bundle. For key "B",
            // getBundle().getString("extra") returns "B".
            textSliderView.getBundle()
                    .putString("extra", name);

            mDemoSlider.addSlider(textSliderView);
        }
        // Styles are set once, after all three slides are added, so they apply to the whole
        // carousel.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Auto-advance interval in milliseconds, so each banner stays for 4 seconds.
        mDemoSlider.setDuration(4000);
        mDemoSlider.addOnPageChangeListener(this);

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Dispatches on the clicked view's id. A registered view with no case here, such as the
     * subject tile layouts whose image views do have cases, falls through and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both "add common" views open the same three-choice add dialog.
            case R.id.addCommon2Main_ll:
                setDefault2Option();
                break;
            case R.id.addCommonMainInner_ll:
                setDefault2Option();
                break;
            // The SQL image's id is sqrr_iv, not a name built from the "sql" prefix. The code
            // passed on is lowercase "sql", which the dialog maps to the title "SQL".
            case R.id.sqrr_iv:// sql option1
                setDefaultOption("sql");
                break;

            case R.id.learningHome_tv:
                Intent learning = new Intent(getActivity(),
                        BasicActivity.class);
                startActivity(learning);
                break;
            case R.id.interQAnsHomemin_tv:
                Intent intent = new Intent(getActivity(),
                        InterviewQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.quizMainHome_tv:
                Intent quiz = new Intent(getActivity(),
                        QuizActivity.class);
                startActivity(quiz);
                break;
            case R.id.questionAnswerMain_tv:
                Intent qa = new Intent(getActivity(),
                        QuestionAnsScreenActivity.class);
                startActivity(qa);
                break;
            case R.id.addqueHome_tv:
                Intent addque = new Intent(getActivity(),
                        AddInterviewQuestionActivity.class);
                startActivity(addque);
                break;
            // Expands the add section. The tapped outer1 panel hides and outer2, which holds
            // addInterviewMain2_rl and addInterviewMain3_rl, appears. Nothing here collapses it
            // again.
            case R.id.addInterviewMainOuter1_rl:
                addInterviewMainOuter2_rl.setVisibility(View.VISIBLE);
                addInterviewMainOuter1_rl.setVisibility(View.GONE);
                break;
                            case R.id.addInterviewMain2_rl:// Add an interview Question
                                   Intent interview2 = new Intent(getActivity(),
                                        AddInterviewQuestionActivity.class);
                                startActivity(interview2);
                                 break;
                           case R.id.addInterviewMain3_rl:// Add your learning
                                    Intent addLearning = new Intent(getActivity(),
                                        AddYourLearning.class);
                               startActivity(addLearning);
                              break;
                            case R.id.expertHome_rl:
                    Intent expert = new Intent(getActivity(),
                            ExpertAdviceActivity.class);
                 startActivity(expert);
                break;
            case R.id.unixHomeMain_iv:
                setDefaultOption("unix");
       break;
             case R.id.teradatHomeMain_iv:
                setDefaultOption("teradata");
               break;
             case R.id.dataWarehouseHomeMain_iv:
                setDefaultOption("dwh");
            break;
        }
    }

    /**
     * Builds and shows the subject dialog for one code. Each of its options starts a different
     * activity, passes lang as "language" and then closes the dialog. It needs the fragment
     * attached, because getActivity() supplies the dialog's context.
     */
    private void setDefaultOption(final String lang) {
        dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        // Sets the window animation style through the window attributes before show(), so the
        // enter transition uses DialogAnimation_2.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_lang_option_home);
        dialog.show();
        // These views belong to the dialog's content, so they are found through the dialog after
        // setContentView and not through the fragment's view.
        TextView learnCode = dialog
                .findViewById(R.id.learnCodeHome_tv);
        TextView prepareForInterviewDialog = dialog
                .findViewById(R.id.prepareForInterviewDialogHome_tv);
        TextView testSkillsDialog = dialog
                .findViewById(R.id.testSkillsDialogHome_tv);
        TextView qADialog = dialog.findViewById(R.id.qADialogHome_tv);
        TextView addQuestionDialog = dialog
                .findViewById(R.id.addQuestionDialogHome_tv);

        TextView languageSelected = dialog
                .findViewById(R.id.languageSelected_tv);
        // Turns the code into a display title, for example "dwh" becomes "DWH". Any other string
        // leaves the layout's default text in place.
        if (lang.equals("sql")) {
            languageSelected.setText("SQL");
        } else if (lang.equals("teradata")) {
            languageSelected.setText("Teradata");
        } else if (lang.equals("unix")) {
            languageSelected.setText("Unix");
        } else if (lang.equals("dwh")) {
            languageSelected.setText("DWH");
        }

        learnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(),
                        KnowledgeBaseActivity.class);
                // The lowercase code, not the display title, goes into the extra, so for
                // "teradata" the activity receives "teradata".
                intent.putExtra("language", lang);
                startActivity(intent);
                // Dismisses after startActivity. It works through the shared field, so the new
                // screen opens while the dialog closes.
                dialog.dismiss();
            }
        });
        prepareForInterviewDialog
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),
                                LetsStartForIntervwActivity.class);
                        intent.putExtra("language", lang);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        testSkillsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        LetsStartActivity.class);
                intent.putExtra("language", lang);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        qADialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        QuestionAnsScreenActivity.class);
                intent.putExtra("language", lang);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        addQuestionDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                dialog.dismiss();
            }
        });
    }
    /**
     * Dialog for the two "add common" tiles. Unlike setDefaultOption, the activities it starts get
     * no "language" extra: each add screen lets the user pick the subject.
     */
    private void setDefault2Option() {
        // Replaces the shared field with a new dialog. Its listeners below therefore dismiss this
        // instance, unless another dialog is created before one of them is tapped.
        dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Uses a different layout from the subject dialog, and each of its three options starts
        // its screen without extras.
        dialog.setContentView(R.layout.corporate_option_layout);
        dialog.show();
        TextView addInterviewOption = dialog
                .findViewById(R.id.addInterviewOptionHome_tv);
        TextView addTopic = dialog
                .findViewById(R.id.addTopicHome_tv);
        TextView addGeneralQues = dialog
                .findViewById(R.id.addGeneralQuestionHome_tv);

        addInterviewOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddInterviewQuestionActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        addTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddYourLearning.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        addGeneralQues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The general-question option opens ExpertAdviceActivity, the same screen the
                // expertHome_rl tile opens directly.
                Intent intent = new Intent(getActivity(), ExpertAdviceActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }
}
