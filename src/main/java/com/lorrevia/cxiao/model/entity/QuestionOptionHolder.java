/*
 * Answers to a questionnaire message: a message id plus one record per question item. Each record
 * holds an answer, a score and the chosen option records, identified by unique id.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class QuestionOptionHolder {

    private String msgUuid;// 消息ID
    /**
     * The setter stores the given list reference itself, so later changes to that list show here.
     */
    private List<QuestionItemRecord> questionItemOptionRecords;

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public List<QuestionItemRecord> getQuestionItemOptionRecords() {
        return questionItemOptionRecords;
    }

    public void setQuestionItemOptionRecords(List<QuestionItemRecord> questionItemOptionRecords) {
        this.questionItemOptionRecords = questionItemOptionRecords;
    }

    /**
     * Static nested and write-only: answer, item id, score and chosen options are all set by
     * setters and never read here.
     */
    public static class QuestionItemRecord {
        private String answer;
        private String questionItemUniqueId;
        private List<QuestionOptionRecord> questionOptionRecords;
        private String score; // 问题的分数

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setQuestionItemUniqueId(String questionItemUniqueId) {
            this.questionItemUniqueId = questionItemUniqueId;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setQuestionOptionRecords(List<QuestionOptionRecord> questionOptionRecords) {
            this.questionOptionRecords = questionOptionRecords;
        }
    }

    /**
     * One chosen option, referenced only by its uniqueId.
     */
    public static class QuestionOptionRecord {
        private String uniqueId;

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }
    }
}
