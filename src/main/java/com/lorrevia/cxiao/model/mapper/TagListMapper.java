/*
 * Wraps each non-null, non-deleted message time record in a time adapter, keeping order. It
 * returns null, not an empty list, when the input is null or empty or every record is skipped.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.feed.TimeAdapter;
import com.lorrevia.cxiao.model.entity.MessageTimeRecord;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class TagListMapper implements Function<List<MessageTimeRecord>, List<AMTime>> {
    @Override
    public List<AMTime> apply(List<MessageTimeRecord> records) throws Exception {
        ArrayList<AMTime> result = null;
        if (records != null && !records.isEmpty()) {
            for (MessageTimeRecord record : records) {
                if (record == null || record.isDeleted()) {
                    continue;
                }

                // The list is created on the first kept record, which is why the all-skipped case
                // returns null.
                if (result == null) {
                    result = new ArrayList<>();
                }

                final TimeAdapter wrapper = new TimeAdapter(record);
                result.add(wrapper);
            }
        }
        return result;
    }
}
