/*
 * Keeps the image viewer's page indicator in step with the pager by marking the selected page's
 * index.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.viewpager.widget.ViewPager;

class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {
  final ImageViewerFragment host;

  PageSelectListener(ImageViewerFragment host) {
    this.host = host;
  }

  @Override
  public void onPageSelected(int position) {
    host.pointView.setChooseIndex(position);
  }
}
