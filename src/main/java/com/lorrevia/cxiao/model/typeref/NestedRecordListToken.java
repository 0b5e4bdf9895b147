/*
 * Captures List<List<GroupMemberWrapper>> so Gson builds nested lists of wrappers.
 */
package com.lorrevia.cxiao.model.typeref;

import com.google.gson.reflect.TypeToken;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import java.util.List;

public class NestedRecordListToken extends TypeToken<List<List<GroupMemberWrapper>>> {
}
