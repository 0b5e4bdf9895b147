/*
 * Builds the feed list from a message response: each usable Notice becomes a FeedAdapter whose
 * media, likes, replies, times and message users are filled by the five sibling list mappers, and
 * whose place attachments come from toAttachments. The sub-mappers are created once per call and
 * reused for every notice. FeedMapper performs the same per-notice steps on a single message.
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

public class FeedListMapper implements io.reactivex.functions.Function<ApiResponse<MessageResponse>, List<AFeed>> {
    @Override
    public List<AFeed> apply(ApiResponse<MessageResponse> input) throws Exception {
        // A failed response or a missing body gives null; an ok response with a body always yields
        // a list, possibly empty.
        if (!input.isOk()) {
            return null;
        }

        MessageResponse response = input.getBody();
        if (response == null) {
            return null;
        }
        List<Notice> notices = response.getMessages();

        List<AFeed> feeds = new ArrayList<>();

        MediaListMapper mediaListMapper = new MediaListMapper();
        LikeListMapper likeListMapper = new LikeListMapper();
        ReplyListMapper replyListMapper = new ReplyListMapper();
        TagListMapper tagListMapper = new TagListMapper();
        VoteListMapper voteListMapper = new VoteListMapper();


        if (notices != null && !notices.isEmpty()) {
            for (Notice notice : notices) {
                // Null notices, notices flagged as deleted and notices with an empty id are left
                // out, so the result can be shorter than the source list.
                if (notice == null || notice.isDeleted() || StringUtils.isEmpty(notice.getId())) {
                    continue;
                }

                FeedAdapter feed = new FeedAdapter(notice);
                feed.setMediaList(mediaListMapper.apply(notice.getMedias()));
                feed.setFavorList(likeListMapper.apply(notice.getAgrees()));
                feed.setCommentList(replyListMapper.apply(notice.getComments()));
                feed.setTimeList(tagListMapper.apply(notice.getTimes()));
                feed.setMessageUser(voteListMapper.apply(notice.getMessageUsers()));
                feed.setTeacherMienPlaceList(toAttachments(notice));

                feeds.add(feed);
            }
        }

        return feeds;
    }

    /**
     * Unwraps each entry's inner school place into a ContentAdapter, skipping entries whose inner
     * place is null; a null or empty source list gives null, but a list whose inner places are all
     * null gives an empty list.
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
