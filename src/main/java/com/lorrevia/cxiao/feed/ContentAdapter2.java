/*
 * Presents a WeChat user relation as a Tag whose text is the relation's nickname, or null when it
 * was built with a null relation.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.Tag;
import com.lorrevia.cxiao.model.entity.WechatUserRelation;

public class ContentAdapter2 extends Tag {

    private WechatUserRelation source;

    public ContentAdapter2(WechatUserRelation source) {
        this.source = source;
    }

    @Override
    public String getText() {
        if (source != null) {
            return source.getNickName();
        }
        return null;
    }

}
