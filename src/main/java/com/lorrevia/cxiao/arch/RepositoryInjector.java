/*
 * Static helper that assigns a Schedulers instance into a BaseViewModel's protected schedulers
 * field.
 */
package com.lorrevia.cxiao.arch;

import com.lorrevia.cxiao.model.scheduler.Schedulers;

public final class RepositoryInjector {

    public static void injectSchedulers(BaseViewModel viewModel, Schedulers schedulers) {
        viewModel.schedulers = schedulers;
    }
}
