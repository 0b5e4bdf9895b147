/*
 * Wraps each non-null, non-deleted media info in a media adapter, keeping order. It returns null,
 * not an empty list, when the input is null or empty or every entry is skipped.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.MediaAdapter;
import com.lorrevia.cxiao.model.entity.MediaInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class MediaListMapper implements Function<List<MediaInfo>, List<AMedia>> {
    @Override
    public List<AMedia> apply(List<MediaInfo> medias) throws Exception {
        ArrayList<AMedia> result = null;
        if (medias != null && !medias.isEmpty()) {
            for (MediaInfo media : medias) {
                if (media == null || media.isDeleted()) {
                    continue;
                }

                // The list is created on the first kept entry, so callers such as
                // GroupMemberMapper must accept null.
                if (result == null) {
                    result = new ArrayList<>();
                }

                final MediaAdapter wrapper = new MediaAdapter(media);
                result.add(wrapper);
            }
        }
        return result;
    }
}
