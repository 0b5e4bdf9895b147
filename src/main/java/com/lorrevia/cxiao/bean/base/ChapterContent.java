/*
 * Abstract, non-observable contract pairing a code and title with a header score item and a list
 * of score items, where withScore and withName each yield a ScoreItem.
 */
package com.lorrevia.cxiao.bean.base;

import java.util.List;

public abstract class ChapterContent {

    public abstract String getCode();
    public abstract String getTitle();

    public abstract ScoreItem getHeader();
    public abstract List<ScoreItem> getItems();

    public abstract ScoreItem withScore(Float score);
    public abstract ScoreItem withName(String name);
}
