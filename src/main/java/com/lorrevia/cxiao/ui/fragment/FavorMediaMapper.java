package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.ChapterSection;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Rx step that maps a section to the owner's media list. An exception from toMediaList travels
 * down the stream as an error.
 */
class FavorMediaMapper implements Function<ChapterSection, List<Object>> {
  final PayBalanceInfoFragment owner;

  FavorMediaMapper(PayBalanceInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public List<Object> apply(ChapterSection section) throws Exception {
    return PayBalanceInfoFragment.collectRecordItems(owner, section);
  }
}
