/*
 * Font colour and image file id setting for a school, on top of BaseEntity's id, deletion flag and
 * timestamps; both values have setters and getters.
 */
package com.lorrevia.cxiao.model.entity;

public class FontImageSetting extends BaseEntity {
    private String fontColor; // 字体颜色
    private String imgFileId; // 图片id
    private String schoolId;

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setImgFileId(String imgFileId) {
        this.imgFileId = imgFileId;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getImgFileId() {
        return imgFileId;
    }
}
