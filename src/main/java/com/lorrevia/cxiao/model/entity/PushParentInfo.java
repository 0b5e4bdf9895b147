/*
 * Reads a parent uuid and a group number from a push payload. parse logs failures under the same
 * tag PushMessage uses and then returns null; only the parent uuid has a getter.
 */
package com.lorrevia.cxiao.model.entity;

import com.lorrevia.cxiao.util.GsonProvider;
import com.lorrevia.cxiao.util.LogHelper;

public class PushParentInfo {
    private String parentUuid;
    private String groupNo;

    public String getParentUuid() {
        return parentUuid;
    }

    public static PushParentInfo parse(String content){
        try {
            return GsonProvider.getGson().fromJson(content, PushParentInfo.class);
        } catch (Exception e) {
            LogHelper.getLogger().error("PushMsgData", "fromJson error", e);
        }

        return null;

    }
}
