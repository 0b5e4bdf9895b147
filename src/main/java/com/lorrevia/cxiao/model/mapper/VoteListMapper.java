package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AMessageUser;
import com.lorrevia.cxiao.feed.MessageUserAdapter;
import com.lorrevia.cxiao.model.entity.GroupMessageRecord;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class VoteListMapper implements Function<List<GroupMessageRecord>, List<AMessageUser>> {
    @Override
    public List<AMessageUser> apply(List<GroupMessageRecord> records) throws Exception {
        // Null until a record survives filtering, so null, empty or all-deleted input returns null
        // rather than an empty list.
        ArrayList<AMessageUser> result = null;
        if (records != null && !records.isEmpty()) {
            for (GroupMessageRecord record : records) {
                // Null and deleted records are skipped; order is preserved.
                if (record == null || record.isDeleted()) {
                    continue;
                }

                if (result == null) {
                    result = new ArrayList<>();
                }

                final MessageUserAdapter wrapper = new MessageUserAdapter(record);
                result.add(wrapper);
            }
        }
        return result;
    }
}
