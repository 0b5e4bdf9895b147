/*
 * Maps a single-message response to one FeedAdapter, filling its media, likes, replies, times and
 * message users through the five sibling list mappers and its place attachments through
 * toAttachments. It repeats the per-notice steps of FeedListMapper for one Notice.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.ContentAdapter;
import com.lorrevia.cxiao.feed.FeedAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.SchoolScreenCategory;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedMapper implements io.reactivex.functions.Function<ApiResponse<MessageResponse>, AFeed> {
    @Override
    public AFeed apply(ApiResponse<MessageResponse> input) throws Exception {
        // A failed response, a missing body, or a notice that is null, deleted or has an empty id
        // all give null instead of a feed.
        if (!input.isOk()) {
            return null;
        }

        MessageResponse response = input.getBody();
        if (response == null) {
            return null;
        }
        Notice notice = response.getMessage();

        MediaListMapper mediaListMapper = new MediaListMapper();
        LikeListMapper likeListMapper = new LikeListMapper();
        ReplyListMapper replyListMapper = new ReplyListMapper();
        TagListMapper tagListMapper = new TagListMapper();
        VoteListMapper voteListMapper = new VoteListMapper();
        FeedAdapter feed = null;


        // All three checks must pass before any sub-mapper runs, so a rejected notice never has
        // its media, like or comment lists read.
        if (notice != null && !notice.isDeleted() && !StringUtils.isEmpty(notice.getId())) {
            feed = new FeedAdapter(notice);
            feed.setMediaList(mediaListMapper.apply(notice.getMedias()));
            feed.setFavorList(likeListMapper.apply(notice.getAgrees()));
            feed.setCommentList(replyListMapper.apply(notice.getComments()));
            feed.setTimeList(tagListMapper.apply(notice.getTimes()));
            feed.setMessageUser(voteListMapper.apply(notice.getMessageUsers()));
            feed.setTeacherMienPlaceList(toAttachments(notice));
        }

        return feed;
    }

    /**
     * Builds a ContentAdapter for each entry's inner school place, skipping null inner places;
     * null comes back for a null or empty source list, an empty list when every inner place is
     * null.
     */
    private List<ContentAdapter> toAttachments(Notice notice) {
        List<SchoolScreenCategory.SchoolPlace> items = notice.getTeacherMienPlaces();
        if (items != null && !items.isEmpty()) {
            List<ContentAdapter> adapters = new ArrayList<>();
            for (SchoolScreenCategory.SchoolPlace item : items) {
                SchoolScreenCategory.SchoolPlace place = item.getSchoolPlace();
                if (place == null) {
                    continue;
                }
                adapters.add(new ContentAdapter(place));
            }
            return adapters;
        }
        return null;
    }
}
