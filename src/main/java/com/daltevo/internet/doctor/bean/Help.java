/*
 * Holds a result of code, message and a list of Answer entries, each pairing a problem text with
 * its answer text.
 */
package com.daltevo.internet.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class Help implements Serializable {
    private int code;
    /**
     * Null until set. The getter returns the same list object the setter stored, so callers must
     * null-check before iterating.
     */
    private List<Answer> data;
    private String message;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<Answer> getData() { return data; }
    public void setData(List<Answer> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public static class Answer implements Serializable {
        private String answer;
        private String problem;
        public String getAnswer() { return answer; }
        public void setAnswer(String answer) { this.answer = answer; }
        public String getProblem() { return problem; }
        public void setProblem(String problem) { this.problem = problem; }
    }
}
