/*
 * doOnSubscribe consumer used by ResourceViewModel.loadRemote that records the remote load's
 * subscription in the view model's remoteDisposable field.
 */
package com.lorrevia.cxiao.arch;

class RemoteDisposableSetter implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {

    final ResourceViewModel viewModel;

    RemoteDisposableSetter(ResourceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable disposable) {
        viewModel.remoteDisposable = disposable;
    }
}
