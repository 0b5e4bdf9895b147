/*
 * Handles a loaded catalog page by first dismissing the publish fragment's progress indicator and
 * then passing the page to applyPatrolData.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.CatalogPage;

class ListResponseConsumer implements io.reactivex.functions.Consumer<CatalogPage> {

    final PatrolPublishFragment host;

    ListResponseConsumer(PatrolPublishFragment host) {
        this.host = host;
    }

    @Override
    public void accept(CatalogPage it) throws Exception {
        host.dismissProgress();
        host.applyPatrolData(it);
    }
}
