/*
 * Abstract contract for a scored entry with a name, a float score, and color, icon and description
 * strings.
 */
package com.lorrevia.cxiao.bean.base;

public abstract class ScoreItem {

    public abstract String getName();

    public abstract float getScore();

    public abstract String getColor();

    public abstract String getIcon();

    public abstract String getDescription();

}
