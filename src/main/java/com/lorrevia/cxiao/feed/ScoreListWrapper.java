/*
 * Turns one appraise record into a ChapterContent. The constructor wraps each item in a
 * ScoreItemWrapper, keeps the wrappers in source order and indexes them twice: by the value of
 * getIcon for withName, and by parsed score for withScore. The title is the record's category
 * code, the code is its star style, and the first item serves as the header.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ChapterContent;
import com.lorrevia.cxiao.bean.base.ScoreItem;
import com.lorrevia.cxiao.model.entity.AppraiseDetail;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreListWrapper extends ChapterContent {
    private AppraiseDetail.AppraiseRecord source;
    private List<ScoreItem> items;
    private Map<String, ScoreItem> itemsByCode;
    private Map<Float, ScoreItem> itemsByScore;

    public ScoreListWrapper(AppraiseDetail.AppraiseRecord appraiseRecord) {
        source = appraiseRecord;
        items = new ArrayList<>();
        itemsByCode = new HashMap<>();
        itemsByScore = new HashMap<>();

        // Needs a non-null record whose items have non-null codes. A null or empty item list
        // leaves all three collections empty rather than null.
        List<AppraiseDetail.AppraiseItem> appraiseItems = appraiseRecord.getItem();
        if (appraiseItems != null && !appraiseItems.isEmpty()) {
            for(AppraiseDetail.AppraiseItem item: appraiseItems) {
                ScoreItemWrapper sw = new ScoreItemWrapper(item);
                items.add(sw);
                // Keyed by the item's unique id. When items share an id, the map keeps the later
                // one while the list keeps both.
                itemsByCode.put(sw.getIcon(), sw);

                // only "3001" items carry a numeric score
                if (item.getCode().equals("3001")) {
                    String rawScore = sw.getRawScore();
                    if (!StringUtils.isBlank(rawScore) && DisplayFormatter.isNumeric(rawScore)) {
                        // Boxed float keys compare by value, so keys "3" and "3.0" both map to
                        // 3.0f, and a later item with the same score replaces the earlier one.
                        itemsByScore.put(Float.parseFloat(rawScore), sw);
                    }
                }
            }
        }
    }

    @Override
    public String getTitle() {
        if (source != null)
            return source.getAppraiseCatagoryCode();
        return null;
    }

    @Override
    public ScoreItem getHeader() {
        if (items == null || items.isEmpty())
            return null;
        // The header is the first item in source order, or null when there are none.
        return items.get(0);
    }

    @Override
    public List<ScoreItem> getItems() {
        if (items != null)
            return items;
        return null;
    }

    @Override
    public String getCode() {
        if (source != null)
            return source.getStarStyle();
        return null;
    }

    @Override
    public ScoreItem withName(String key) {
        return itemsByCode.get(key);
    }

    @Override
    public ScoreItem withScore(Float score) {
        // The lookup needs an exactly equal Float: 3.0f finds an item parsed from "3", while 3.01f
        // does not.
        return itemsByScore.get(score);
    }
}
