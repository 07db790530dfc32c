/*
 * Holds one question-and-answer row from ApiInterface.interviewQandA: id, subject, question,
 * answer and an answr_cmnd value, all kept as strings just as the JSON carries them. It matches
 * QueAnsModel field for field apart from the extra answr_cmnd key.
 */
package com.cyverix.dwbi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InterviewQandAModel implements Serializable {

    @Expose
    @SerializedName("qid")
    private String qid;
    @Expose
    @SerializedName("sub")
    private String sub;
    @Expose
    @SerializedName("qstn")
    private String qstn;
    @Expose
    @SerializedName("ans")
    private String ans;

    /**
     * The JSON key answr_cmnd differs from the field name, so only this annotation lets Gson fill
     * answrCmnd; if the key and annotation stop matching, the field stays null without any error.
     */
    @Expose
    @SerializedName("answr_cmnd")
    private String answrCmnd;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getQstn() {
        return qstn;
    }

    public void setQstn(String qstn) {
        this.qstn = qstn;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public String getAnswrCmnd() {
        return answrCmnd;
    }

    public void setAnswrCmnd(String answrCmnd) {
        this.answrCmnd = answrCmnd;
    }
}
