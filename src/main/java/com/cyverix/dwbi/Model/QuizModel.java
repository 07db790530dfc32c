/*
 * One quiz question as Gson reads it: its id and text, four answer strings and the rightans value.
 */
package com.cyverix.dwbi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizModel implements Serializable {

    /**
     * Every field is a String, qid included, so code that needs a number must parse it.
     */
    @Expose
    @SerializedName("qid")
    private String qid;

    @Expose
    @SerializedName("qstn")
    private String qstn;

    @Expose
    @SerializedName("ans1")
    private String ans1;

    @Expose
    @SerializedName("ans2")
    private String ans2;

    @Expose
    @SerializedName("ans3")
    private String ans3;

    @Expose
    @SerializedName("ans4")
    private String ans4;

    /**
     * Kept exactly as the service sends it; this class never checks it against the four answers.
     */
    @Expose
    @SerializedName("rightans")
    private String rightans;

    public String getQid() {
        return qid;
    }

    public String getQstn() {
        return qstn;
    }

    public String getAns1() {
        return ans1;
    }

    public String getAns2() {
        return ans2;
    }

    public String getAns3() {
        return ans3;
    }

    public String getAns4() {
        return ans4;
    }

    public String getRightans() {
        return rightans;
    }
}
