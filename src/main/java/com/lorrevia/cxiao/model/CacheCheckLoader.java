package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;

import g.b.k_2;

class CacheCheckLoader extends ResourceViewModel<Boolean> {
    final UserRepository repository;
    final String key;

    CacheCheckLoader(UserRepository repository, String key) {
        this.repository = repository;
        this.key = key;
    }

    @Override
    protected k_2<Boolean> createLocalObservable() {
        return k_2.b(key)
                .b(Schedulers.main())
                .b(new SaveResultMapper(this));
    }
}
