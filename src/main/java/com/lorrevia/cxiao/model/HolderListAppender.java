package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.ExtraInfo;

import g.b.d.f_2;

import java.util.List;

class HolderListAppender implements f_2<List<ExtraInfo>> {
    final ExtraInfoRepository.GroupItemLoader holder;

    HolderListAppender(ExtraInfoRepository.GroupItemLoader holder) {
        this.holder = holder;
    }

    @Override
    public void accept(List<ExtraInfo> t) throws Exception {
        holder.items.addAll(t);
    }
}
