/*
 * Each createRemoteObservable call builds a new deposit request from the amount and user id stored
 * at construction and sends it through the payment API. Both response consumers run before the
 * mapper, so a consumer that throws keeps the mapper from running.
 */
package com.lorrevia.cxiao.model;

import android.app.Activity;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.PayRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

/**
 * Creates a pay order for the given amount and user. The checked response is turned into an
 * Integer by the repository's PayResultMapper, which is given the activity.
 */
class PayOrderTask extends ResourceViewModel<Integer> {

    PayOrderTask(PayRepository repository, String amount, String uniqueId, Activity activity) {
        this.payRepository = repository;
        this.amount = amount;
        this.userUniqueId = uniqueId;
        // The Activity is held for the task's whole lifetime, and it is used only to build the
        // PayResultMapper.
        this.activity = activity;
    }

    @Override
    protected Observable<Integer> createRemoteObservable() {
        PayRequest request = new PayRequest();
        request.setAmount(amount);
        // The payment channel is a fixed literal and cannot be chosen by callers.
        request.setPayChannel("ali_pay");
        request.setUserUniqueId(userUniqueId);
        return dataSource.paymentApi().depositPayment(request)
                .subscribeOn(RxSchedulers.background())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .map(payRepository.new PayResultMapper(activity));
    }

    final PayRepository payRepository;
    final String amount;
    final String userUniqueId;
    final Activity activity;
}
