/*
 * Questionnaire content: question items, a result, a type, an anonymous flag, text, target user
 * types and media. Each question item carries its text, media, display type, fill-in way, sort
 * order, score range, selection limit and options. Each option is a ContentItem with text, media,
 * sort and unique id. The setters store list references as given, so lists passed in stay shared
 * with the caller.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class QuestionnaireContent {

    private List<QuestionItem> questionItems;
    private String questionResult;
    private String type; // 问题内容的类型
    /**
     * anonymous is kept as a string, so any flag value passes through unchanged.
     */
    private String anonymous;
    private String content;

    private List<String> userTypes; // 用户类型
    private List<MediaInfo> medias; // 媒体

    public void setQuestionItems(List<QuestionItem> questionItems) {
        this.questionItems = questionItems;
    }

    public void setQuestionResult(String questionResult) {
        this.questionResult = questionResult;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<QuestionItem> getQuestionItems() {
        return questionItems;
    }

    public String getQuestionResult() {
        return questionResult;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public void setUserTypes(List<String> userTypes) {
        this.userTypes = userTypes;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public String getContent() {
        return content;
    }

    /**
     * Static nested, so items are built without a QuestionnaireContent instance; all fields are
     * strings or lists.
     */
    public static class QuestionItem {

        private List<MediaInfo> medias;
        private String content;
        private String refId;
        private String questionItemUniqueId;
        private String selectType; // 显示类型
        private String way; // 填写方式
        /**
         * sort is a string, so ordering by it as text differs from numeric order: "10" comes
         * before "2".
         */
        private String sort;
        private List<ContentItem> questionItemOptions; // 问题项的选项
        /**
         * Score bounds and the selection limit are strings; callers must parse them into numbers
         * before comparing.
         */
        private String maxScore;
        private String minScore;
        private String enableSelectNum;

        public String getContent() {
            return content;
        }

        public String getEnableSelectNum() {
            return enableSelectNum;
        }

        public String getMaxScore() {
            return maxScore;
        }

        public void setMinScore(String minScore) {
            this.minScore = minScore;
        }

        public String getMinScore() {
            return minScore;
        }

        public List<ContentItem> getQuestionItemOptions() {
            return questionItemOptions;
        }

        public String getQuestionItemUniqueId() {
            return questionItemUniqueId;
        }

        public String getSelectType() {
            return selectType;
        }

        public String getSort() {
            return sort;
        }

        public String getWay() {
            return way;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEnableSelectNum(String enableSelectNum) {
            this.enableSelectNum = enableSelectNum;
        }

        public void setMaxScore(String maxScore) {
            this.maxScore = maxScore;
        }

        public List<MediaInfo> getMedias() {
            return medias;
        }

        public void setQuestionItemUniqueId(String questionItemUniqueId) {
            this.questionItemUniqueId = questionItemUniqueId;
        }

        public void setSelectType(String selectType) {
            this.selectType = selectType;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setWay(String way) {
            this.way = way;
        }

        public void setMedias(List<MediaInfo> medias) {
            this.medias = medias;
        }

        /**
         * Stores the given list itself, so changes the caller makes later are seen here.
         */
        public void setQuestionItemOptions(List<ContentItem> questionItemOptions) {
            this.questionItemOptions = questionItemOptions;
        }
    }

    /**
     * Static nested, so options exist without an outer instance.
     */
    public static class ContentItem { // 问题选项，这里是对应的文字或者图片的信息
        private List<MediaInfo> medias;
        private String content; // 选项文本
        /**
         * Links the option back to its question item by id.
         */
        private String questionItemUniqueId;
        private String refId;
        private String sort;
        private String uniqueId; // 唯一ID

        public String getContent() {
            return content;
        }

        public List<MediaInfo> getMedias() {
            return medias;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Only content, sort and medias can be changed; uniqueId is read-only here.
         */
        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setMedias(List<MediaInfo> medias) {
            this.medias = medias;
        }
    }

}
