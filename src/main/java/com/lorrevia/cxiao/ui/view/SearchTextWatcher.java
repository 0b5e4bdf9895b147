/*
 * Searches members as the user types. Each text change cancels any pending search. A blank keyword
 * returns the full list at once. Any other keyword starts a delayed filter off the main thread,
 * and its result comes back to the listener on the main thread. setMembers must be called first;
 * with a null or empty list nothing is reported.
 */
package com.lorrevia.cxiao.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchTextWatcher implements TextWatcher {

    private Schedulers schedulers;
    /**
     * The pending search subscription; SearchResultConsumer disposes and nulls it once results
     * arrive.
     */
    io.reactivex.disposables.Disposable disposable;
    SearchResultListener listener;
    List members;

    public SearchTextWatcher(Schedulers schedulers, SearchResultListener listener) {
        this.listener = listener;
        this.schedulers = schedulers;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        search(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public void setMembers(List members) {
        this.members = members;
    }

    /**
     * Disposing first means only the last keyword typed within 400 ms gives a result; for example,
     * typing "z" then "zh" 100 ms apart cancels the "z" search.
     */
    public void search(String keyword) {
        if (disposable != null) {
            disposable.dispose();
        }
        if (members == null || members.isEmpty()) {
            return;
        }

        // A blank keyword reports the unfiltered list with byFilter false, synchronously on the
        // caller's thread.
        if (StringUtils.isBlank(keyword)) {
            if (listener != null) {
                listener.onResult(members, false);
            }
        } else {
            disposable = io.reactivex.Observable.just(keyword)
                    .delay(400L, TimeUnit.MILLISECONDS)
                    .subscribeOn(schedulers.computation())
                    .map(new PinyinFilterFunction(this))
                    .observeOn(schedulers.mainThread())
                    .subscribe(new SearchResultConsumer(this));
        }
    }


    /**
     * <p>搜索结果通知
     */
    public static interface SearchResultListener {
        /**
         * byFilter is true when members is a keyword-filtered result and false when it is the full
         * list.
         */
        void onResult(List members, boolean byFilter);
    }
}
