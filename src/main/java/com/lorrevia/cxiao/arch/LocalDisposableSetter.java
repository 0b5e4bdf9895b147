package com.lorrevia.cxiao.arch;

class LocalDisposableSetter implements g.b.d.f_2<g.b.b.b_2> {

    final ResourceViewModel viewModel;

    LocalDisposableSetter(ResourceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(g.b.b.b_2 disposable) {
        // Each handle received replaces the previous one in localDisposable.
        viewModel.localDisposable = disposable;
    }
}
