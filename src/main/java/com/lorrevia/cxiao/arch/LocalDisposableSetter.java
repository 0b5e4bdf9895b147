/*
 * doOnSubscribe consumer used by ResourceViewModel.loadLocal that records the local load's
 * subscription in the view model's localDisposable field.
 */
package com.lorrevia.cxiao.arch;

class LocalDisposableSetter implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    final ResourceViewModel viewModel;

    LocalDisposableSetter(ResourceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable disposable) {
        viewModel.localDisposable = disposable;
    }
}
