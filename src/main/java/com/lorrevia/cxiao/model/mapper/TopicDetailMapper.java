/*
 * Converts a vote message into a feed audience, reusing generic feed fields. The content,
 * anonymity and vote result go into scope name, column id and school name. Each vote item becomes
 * a publish info whose sections are its options, with media lists wrapped at the message, item and
 * option levels. Null media, item or option lists are treated as empty.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.FeedAudience;
import com.lorrevia.cxiao.feed.FeedPublishInfo;
import com.lorrevia.cxiao.feed.MediaAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MediaInfo;
import com.lorrevia.cxiao.model.entity.VoteMessage;
import com.lorrevia.cxiao.model.entity.VoteMessage.VoteItem;
import com.lorrevia.cxiao.model.entity.VoteMessage.VoteOption;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class TopicDetailMapper implements Function<ApiResponse<VoteMessage>, FeedAudience> {
    @Override
    public FeedAudience apply(ApiResponse<VoteMessage> response) throws Exception {
        final FeedAudience audience = new FeedAudience();
        final VoteMessage voteMessage = response.getBody();
        // A null body yields a blank audience, not null.
        if (voteMessage == null) {
            return audience;
        }

        audience.setScopeName(voteMessage.getContent());
        audience.setColumnId(voteMessage.getAnonymous());
        audience.setSchoolName(voteMessage.getVoteResult());
        List<AMedia> list = new ArrayList<>();
        for (MediaInfo m : (voteMessage.getMedias() == null ? new ArrayList<MediaInfo>() : voteMessage.getMedias())) {
            list.add(new MediaAdapter(m));
        }
        audience.setMediaList(list);

        final List<FeedPublishInfo> feedPublishInfos = new ArrayList<>();
        List<VoteItem> voteItems = voteMessage.getVoteItems() == null ? new ArrayList<VoteItem>() : voteMessage.getVoteItems();
        for (VoteItem item : voteItems) {
            FeedPublishInfo fpi = new FeedPublishInfo();
            fpi.setCode(item.getVoteItemUniqueId());
            // The select count must be a numeric string; null or non-numeric text makes parseInt
            // throw NumberFormatException and fails the whole mapping.
            fpi.setPageSize(Integer.parseInt(item.getEnableSelectNum()));
            fpi.setRemark(item.getContent());

            // A new list is made before each reuse of the variable, so each item and option holds
            // its own attachments.
            list = new ArrayList<>();
            for (MediaInfo m : (item.getMedias() == null ? new ArrayList<MediaInfo>() : item.getMedias())) {
                list.add(new MediaAdapter(m));
            }
            fpi.setAttachments(list);

            // Sort is parsed only when it is not blank, so a blank sort leaves the total count
            // unset, while non-numeric text still throws.
            if (!StringUtils.isBlank(item.getSort()))
                fpi.setTotalCount(Integer.parseInt(item.getSort()));

            // The selection type "multi" maps to page index 2, and anything else, including null,
            // maps to 1.
            if ("multi".equals(item.getSelectType()))
                fpi.setPageIndex(2);
            else
                fpi.setPageIndex(1);

            final List<FeedPublishInfo.PublishSection> publishSections = new ArrayList<>();
            List<VoteOption> voteOptions = item.getVoteItemOptions() == null ? new ArrayList<VoteOption>() : item.getVoteItemOptions();
            for (VoteOption option : voteOptions) {
                FeedPublishInfo.PublishSection section = new FeedPublishInfo.PublishSection();
                section.setTitle(option.getContent());
                // The option's unique id is carried in the section's description field.
                section.setDescription(option.getUniqueId());
                list = new ArrayList<>();
                for (MediaInfo m : (option.getMedias() == null ? new ArrayList<MediaInfo>() : option.getMedias())) {
                    list.add(new MediaAdapter(m));
                }
                section.setAttachments(list);
                publishSections.add(section);
            }
            fpi.setSections(publishSections);
            feedPublishInfos.add(fpi);
        }


        audience.setPublishInfos(feedPublishInfos);
        return audience;
    }
}
