/*
 * Adapts one of two entity types for observable binding: an AreaTypeItem given to one constructor
 * becomes the secondary data, and a FontImageSetting given to the other becomes the primary data.
 * Each constructor sets only its own field, so the getters for the side left null return null.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ObservableBean;
import com.lorrevia.cxiao.model.entity.AreaTypeItem;
import com.lorrevia.cxiao.model.entity.FontImageSetting;

public class ClassInfoWrapper extends ObservableBean {
    AreaTypeItem secondaryData;
    FontImageSetting primaryData;

    public ClassInfoWrapper(AreaTypeItem areaItem) {
        this.secondaryData = areaItem;
    }

    public String getSecondaryName() {
        if (secondaryData != null)
            return secondaryData.getAreaName();
        return null;
    }

    public AreaTypeItem getSecondaryData() {
        return this.secondaryData;
    }

    /**
     * The name of the primary side is the font color of the wrapped setting.
     */
    public String getPrimaryName() {
        if (primaryData != null)
            return primaryData.getFontColor();
        return null;
    }

    /**
     * The primary code is the image file id of the wrapped setting.
     */
    public String getPrimaryCode() {
        if (primaryData != null)
            return primaryData.getImgFileId();
        return null;
    }


    public ClassInfoWrapper(FontImageSetting fontImageSetting) {
        primaryData = fontImageSetting;
    }

    public FontImageSetting getPrimaryData() {
        return primaryData;
    }


    public String getName() {
        if (secondaryData != null)
            return secondaryData.getName();
        return null;
    }

    public String getType() {
        if (secondaryData != null)
            return secondaryData.getType();
        return null;
    }


}
