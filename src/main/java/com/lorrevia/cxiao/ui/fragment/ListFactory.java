/*
 * Callable that returns a new empty ArrayList on each call, so every caller starts from its own
 * list.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ListFactory implements Callable<List> {

    final BaseSearchSelectFragment fragment;

    ListFactory(BaseSearchSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List call() throws Exception {
        return new ArrayList();
    }
}
