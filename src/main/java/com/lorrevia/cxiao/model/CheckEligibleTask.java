/*
 * Reports whether the local exam store holds any record for the current owner between two string
 * bounds, by wrapping an ExistsCheckTask in an observable.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;

class CheckEligibleTask extends ResourceViewModel<Boolean> {
        final GroupRepository repository;
        final String startValue;
        final String endValue;

        /**
         * selValues becomes the lower bound and sumValues the upper bound that ExistsCheckTask
         * passes to countInRange.
         */
        CheckEligibleTask(GroupRepository repository, String selValues, String sumValues) {
            this.repository = repository;
            this.startValue = selValues;
            this.endValue = sumValues;
        }

        @Override
        protected io.reactivex.Observable<Boolean> createLocalObservable() {
            // The owner is resolved when the observable is built, on the caller's thread; only the
            // count query runs on the background scheduler.
            OwnerInfo owner = repository.createOwnerInfo();
            return io.reactivex.Observable.fromCallable(new ExistsCheckTask(this, owner))
                    .subscribeOn(schedulers.background());

        }

    }
