/*
 * Models a vote: a list of items, each holding its own options, plus result and anonymity
 * settings, a type, user types, media and text content. VoteItem and VoteOption are static nested
 * classes with setters, so callers can assemble a vote piece by piece. VoteRecordRequest reuses
 * VoteItem as its record type.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class VoteMessage {

    private List<VoteItem> voteItems;
    /**
     * The result setting is kept as a string, and its values are not checked here.
     */
    private String voteResult;
    private String anonymous;
    private String type;
    private List<MediaInfo> medias;
    private List<String> userTypes;
    private String content;

    public String getAnonymous() {
        return anonymous;
    }


    public void setVoteItems(List<VoteItem> voteItems) {
        this.voteItems = voteItems;
    }

    public void setVoteResult(String voteResult) {
        this.voteResult = voteResult;
    }

    public List<VoteItem> getVoteItems() {
        return voteItems;
    }

    public String getVoteResult() {
        return voteResult;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public void setUserTypes(List<String> userTypes) {
        this.userTypes = userTypes;
    }

    public String getContent() {
        return content;
    }

    /**
     * One question of the vote; its choices are held in voteItemOptions, and its voteItemUniqueId
     * is what VoteRecordRequest entries carry.
     */
    public static class VoteItem {

        private String content;
        /**
         * The selection limit is kept as a string, so callers must parse it before comparing it
         * with how many options were picked.
         */
        private String enableSelectNum;
        private String selectType;
        /**
         * The sort order is a string, so sorting on it directly compares text: "10" comes before
         * "9".
         */
        private String sort;
        private List<MediaInfo> medias;
        private List<VoteOption> voteItemOptions;
        private String voteItemUniqueId;

        public String getContent() {
            return content;
        }

        public String getEnableSelectNum() {
            return enableSelectNum;
        }

        public List<MediaInfo> getMedias() {
            return medias;
        }

        public String getSelectType() {
            return selectType;
        }

        public String getSort() {
            return sort;
        }

        public List<VoteOption> getVoteItemOptions() {
            return voteItemOptions;
        }

        public String getVoteItemUniqueId() {
            return voteItemUniqueId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEnableSelectNum(String enableSelectNum) {
            this.enableSelectNum = enableSelectNum;
        }

        public void setSelectType(String selectType) {
            this.selectType = selectType;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setVoteItemUniqueId(String voteItemUniqueId) {
            this.voteItemUniqueId = voteItemUniqueId;
        }

        public void setMedias(List<MediaInfo> medias) {
            this.medias = medias;
        }

        public void setVoteItemOptions(List<VoteOption> voteItemOptions) {
            this.voteItemOptions = voteItemOptions;
        }
    }

    /**
     * One choice inside a VoteItem; its voteItemUniqueId has no accessor, so code here can neither
     * set nor read the link back to its item.
     */
    public static class VoteOption {

        private String content;
        /**
         * Also a string, so the same text-ordering caveat as VoteItem.sort applies.
         */
        private String sort;
        private String uniqueId;
        private String voteItemUniqueId;
        private List<MediaInfo> medias;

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

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        public void setMedias(List<MediaInfo> medias) {
            this.medias = medias;
        }
    }
}
