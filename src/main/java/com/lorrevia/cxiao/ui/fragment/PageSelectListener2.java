/*
 * Pager listener that refreshes the preview fragment's title each time a page is selected; scroll
 * and state callbacks keep the base class's empty behaviour.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.viewpager.widget.ViewPager;

class PageSelectListener2 extends ViewPager.SimpleOnPageChangeListener {

    final PublishPreviewFragment fragment;

    PageSelectListener2(PublishPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updateTitle();
    }

}
