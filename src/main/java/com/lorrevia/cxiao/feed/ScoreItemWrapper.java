/*
 * Adapts one appraise item to the ScoreItem interface by mapping its fields onto score-item roles.
 * Code becomes the name, name becomes the description, unique id becomes the icon, value becomes
 * the color, and key becomes the raw score. Only getScore computes anything, turning the key into
 * a float for items whose code is "3001".
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ScoreItem;
import com.lorrevia.cxiao.model.entity.AppraiseDetail;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

public class ScoreItemWrapper extends ScoreItem {
    private AppraiseDetail.AppraiseItem source;

    public ScoreItemWrapper(AppraiseDetail.AppraiseItem appraiseItem) {
        source = appraiseItem;
    }

    @Override
    public String getName() {
        if (source != null)
            return source.getCode();
        return null;
    }

    @Override
    public float getScore() {
        // Needs a non-null source and code. For example, code "3001" with key "4.5" gives 4.5,
        // while a blank or non-numeric key, or any other code, gives 0.
        if (source.getCode().equals("3001")) {
            String rawScore = getRawScore();
            if (!StringUtils.isBlank(rawScore) && DisplayFormatter.isNumeric(rawScore)) {
                return Float.valueOf(rawScore);
            }
        }
        return 0;
    }

    @Override
    public String getDescription() {
        if (source != null)
            return source.getName();
        return null;
    }

    @Override
    public String getIcon() {
        if (source != null)
            return source.getUniqueId();
        return null;
    }

    @Override
    public String getColor() {
        if (source != null)
            return source.getValue();
        return null;
    }

    public String getRawScore() {
        if (source != null)
            return source.getKey();
        return null;
    }
}
