package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.util.StringUtils;

class PublishContentSubscriber implements g.b.m_2<FeedEntity> {
    final PatrolRemarkFragment fragment;

    PublishContentSubscriber(PatrolRemarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(g.b.l_2<FeedEntity> e) throws Exception {
        // A non-blank message is handed to e.a as a PatrolRemarkException, and no request is
        // built.
        String errorMessage = this.fragment.validateRemark();
        if (!StringUtils.isBlank(errorMessage)) {
            e.a(new PatrolRemarkFragment.PatrolRemarkException(errorMessage));
            return;
        }

        FeedEntity request = this.fragment.buildRequest(true);
        request.setType(this.fragment.type);
        // Each built request gets a new random extra tag from UuidGenerator.
        request.setExtraTag(UuidGenerator.randomId());
        e.a(request);
    }
}
