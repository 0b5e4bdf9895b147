package com.lorrevia.cxiao;

import com.lorrevia.cxiao.rel.R;

/**
 * The attribute arrays of the project's custom views (res/values/attrs.xml). Each view reads its
 * TypedArray by plain index, so attrs.xml declares every styleable's attributes in that index
 * order (aapt numbers them in declaration order, and each array follows those numbers).
 */
public final class Styleables {

    public static final int[] ApraisingView = R.styleable.ApraisingView;
    public static final int[] BottomArcImageView = R.styleable.BottomArcImageView;
    public static final int[] CXRatingBar = R.styleable.CXRatingBar;
    public static final int[] FoldTextView = R.styleable.FoldTextView;
    public static final int[] IndexBar = R.styleable.IndexBar;
    public static final int[] NineLayout = R.styleable.NineLayout;
    public static final int[] SectionIndexerBar = R.styleable.SectionIndexerBar;
    public static final int[] TitleBar_Behavior = R.styleable.TitleBar_Behavior;

    private Styleables() {
    }
}
