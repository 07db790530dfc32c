/*
 * Declares the app's HTTP calls for Retrofit, which generates the implementation when
 * ApiClient.getClient().create(ApiInterface.class) runs. Each method posts to a relative path from
 * Constants and returns a Call that sends nothing until execute or enqueue. Most calls send form
 * fields and decode a JSON array into a list of one Model type. The two multipart calls are
 * sendToken and updateUserProfilePic.
 */
package com.cyverix.dwbi.Utils;

import com.cyverix.dwbi.Model.AddLearningModel;
import com.cyverix.dwbi.Model.BasicLearnSQLModel;
import com.cyverix.dwbi.Model.ChangePasswordModel;
import com.cyverix.dwbi.Model.DescriptionTopicDetailModel;
import com.cyverix.dwbi.Model.ExperQueSubmitModel;
import com.cyverix.dwbi.Model.FeedbackModel;
import com.cyverix.dwbi.Model.ForgetPassModel;
import com.cyverix.dwbi.Model.InterviewQandAModel;
import com.cyverix.dwbi.Model.InterviewQuestionModel;
import com.cyverix.dwbi.Model.LoginModel;
import com.cyverix.dwbi.Model.MyContributionModel;
import com.cyverix.dwbi.Model.OtpVerifySignUpModel;
import com.cyverix.dwbi.Model.ProfilePicModel;
import com.cyverix.dwbi.Model.QueAnsModel;
import com.cyverix.dwbi.Model.QuizModel;
import com.cyverix.dwbi.Model.ReportQuestioModel;
import com.cyverix.dwbi.Model.ResultModel;
import com.cyverix.dwbi.Model.SignUpModel;
import com.cyverix.dwbi.Model.TopicsModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Annotation values must be compile-time constants, so every path comes from a Constants field and
 * never from a runtime value.
 */
public interface ApiInterface {


    @FormUrlEncoded
    @POST(Constants.LOGIN_URL)
    Call<List<LoginModel>> loginPost(@Field("loginid") String loginid, @Field("pwd") String pwd, @Field("abc") String type, @Field("pwd") String flag);


    @FormUrlEncoded
    @POST(Constants.LOGIN_URL)
    Call<List<LoginModel>> newloginPost(@Field("loginid") String loginid, @Field("pwd") String pwd);

    /**
     * All eight values are Strings, so the compiler cannot catch two arguments passed in the wrong
     * order; callers must follow the parameter list exactly.
     */
    @FormUrlEncoded
    @POST(Constants.SIGNUP_URL)
    Call<List<SignUpModel>> signUpcall(@Field("uname") String uname, @Field("umail") String umail, @Field("pwd") String passWord,
                                       @Field("type") String type, @Field("verify_btn") String verifyno,
                                       @Field("confirmed") String confirmeds,
                                       @Field("token") String token, @Field("otp") String otp);

 @FormUrlEncoded
    @POST(Constants.FEEDBACK)
    Call<List<FeedbackModel>> feedback(@Field("feedback") String feedback, @Field("category") String category, @Field("loginid") String loginid);


    @FormUrlEncoded
    @POST(Constants.QUIZ_PLAY)
    Call<List<QuizModel>> playQuizCall(@Field("quiztime") String quiztime, @Field("sub") String sub, @Field("level") String level);

    /**
     * The subject goes out under the key sql. LEARN_GET_SQL and TOPIC_DETAILS hold the same path,
     * so this call and topicDetail reach one script with different field sets.
     */
    @FormUrlEncoded
    @POST(Constants.LEARN_GET_SQL)
    Call<List<BasicLearnSQLModel>> getLearnBasicSql(@Field("sql") String sub, @Field("level") String level);

    @FormUrlEncoded
    @POST(Constants.RESULT_STORE)
    Call<List<ResultModel>> resultStore(@Field("loginid") String loginid, @Field("total_que") String total_que, @Field("corre_ans") String corre_ans, @Field("wrong_ans") String wrong_ans, @Field("result") String total_score, @Field("sub") String sub, @Field("lvl") String lvl);

    @FormUrlEncoded
    @POST(Constants.REPORT_QUESTION)
    Call<List<ReportQuestioModel>> reportQuestion(@Field("loginid") String loginid, @Field("qzid") String qzid, @Field("issuedesc") String issuedesc, @Field("lvl") String lvl);

    /**
     * The four topic-list calls share TopicsModel and differ only in path and in the key that
     * names the subject; for example, topicsUnix posts unix and level to UNIX_TOPICS.
     */
    @FormUrlEncoded
    @POST(Constants.DWH_TOPICS)
    Call<List<TopicsModel>> topicsDwh(@Field("dwh") String dwh,@Field("level") String type);


    @FormUrlEncoded
    @POST(Constants.SQL_TOPICS)
    Call<List<TopicsModel>> topicsSql(@Field("sql") String sql,@Field("level") String type);


    @FormUrlEncoded
    @POST(Constants.UNIX_TOPICS)
    Call<List<TopicsModel>> topicsUnix(@Field("unix") String unix,@Field("level") String type);


    @FormUrlEncoded
    @POST(Constants.TERADATA_TOPICS)
    Call<List<TopicsModel>> topicsTeradata(@Field("teradata") String teradata,@Field("level") String type);


  /**
   * The four topic-detail calls follow the same pattern, add a topic field and decode into
   * DescriptionTopicDetailModel.
   */
  @FormUrlEncoded
    @POST(Constants.TOPIC_DETAILS)
    Call<List<DescriptionTopicDetailModel>> topicDetail(@Field("sql") String sql,@Field("level") String level,@Field("topic") String topic);


    @FormUrlEncoded
    @POST(Constants.TD_TOPICDETAILS)
    Call<List<DescriptionTopicDetailModel>> tdtopicDetail(@Field("teradata") String teradata,@Field("level") String level,@Field("topic") String topic);

  @FormUrlEncoded
    @POST(Constants.UNIX_TOPICDETAILS)
    Call<List<DescriptionTopicDetailModel>> unixtopicDetail(@Field("unix") String unix,@Field("level") String level,@Field("topic") String topic);

  /**
   * Posts the login id with the pwd_reset flag. The otp and the new password are sent later by
   * forgetResetPass, to a different path.
   */
  @FormUrlEncoded
    @POST(Constants.FORGETPASS_URL)
    Call<List<ForgetPassModel>> forgetPass(@Field("loginid") String email, @Field("pwd_reset") String forget);

   @FormUrlEncoded
    @POST(Constants.DWH_TOPICDETAILS)
   Call<List<DescriptionTopicDetailModel>> dwhtopicDetail(@Field("dwh") String dwh,@Field("level") String level,@Field("topic") String topic);

    /**
     * Uses SignUpModel as its response type. It shares its path with changePassword, which sends
     * pwd where this call sends otp.
     */
    @FormUrlEncoded
    @POST(Constants.FORGOT_NEW_PWD_URL)
    Call<List<SignUpModel>> forgetResetPass(@Field("loginid") String loginid, @Field("newpwd") String newpwd, @Field("otp") String otp);

    /**
     * Sends only the name, the email and a signup flag, while signUpcall carries the otp along
     * with the full registration.
     */
    @FormUrlEncoded
    @POST(Constants.SIGNUP_OTP_VERIFY_URL)
    Call<List<OtpVerifySignUpModel>> sendSignUpOtpVerification(@Field("uname") String uname, @Field("email") String email, @Field("signup") String signup);

 /**
  * callQandA and interviewQandA send the same fields to different paths; they differ in result
  * type, since InterviewQandAModel adds answr_cmnd.
  */
 @FormUrlEncoded
    @POST(Constants.QUE_ANS)
    Call<List<QueAnsModel>> callQandA(@Field("intrvw_prep") String intrvw_prep, @Field("sub") String sub);

@FormUrlEncoded
    @POST(Constants.INTERVIEW_QUE_ANS)
    Call<List<InterviewQandAModel>> interviewQandA(@Field("intrvw_prep") String intrvw_prep, @Field("sub") String sub);

    @FormUrlEncoded
    @POST(Constants.QUE_SENT_TO_EXPERT)
    Call<List<ExperQueSubmitModel>> queSentToExpert(@Field("loginid") String loginid, @Field("qstn") String qstn, @Field("sub") String sub);

@FormUrlEncoded
    @POST(Constants.ADD_LEARNING)
    Call<List<AddLearningModel>> addLearning(@Field("loginid") String loginid, @Field("sub") String sub,@Field("title") String title,@Field("subtitle") String subtitle,@Field("data") String data);

 /**
  * The current password goes out as pwd and the new one as newpwd, so swapping these two String
  * arguments would reverse them without any error.
  */
 @FormUrlEncoded
    @POST(Constants.CHANGE_PASSWORD)
    Call<List<ChangePasswordModel>> changePassword(@Field("loginid") String loginId,  @Field("newpwd") String newPwd, @Field("pwd") String currentPwd);

    @FormUrlEncoded
    @POST(Constants.ADD_INTERVIEW_QUESTION)
    Call<List<InterviewQuestionModel>> addInterviewQuestion(@Field("question") String interviewQuestion,
                                                       @Field("sub") String sub, @Field("loginid") String loginId);

 /**
  * An answer is linked to its question only through qid.
  */
 @FormUrlEncoded
    @POST(Constants.ADD_INTERVIEW_ANSWER)
    Call<List<InterviewQuestionModel>> addInterviewAnswer(@Field("qid") String qid,
                                                       @Field("ans") String answer, @Field("loginid") String loginId);


 @FormUrlEncoded
    @POST(Constants.MY_CONTRIBUTION)
    Call<List<MyContributionModel>> callMyContribution(@Field("loginid") String loginId);

    @Multipart
    @POST("")
    Call<ResponseBody> sendToken(@Part("login_email") String email, @Part("Token") String token);

    @Multipart
    @POST(Constants.USER_PROFILE_PIC_UPLOAD_GET)
    Call<List<ProfilePicModel>> updateUserProfilePic(
            @Part("loginid") String loginid,
            @Part MultipartBody.Part image);

}
