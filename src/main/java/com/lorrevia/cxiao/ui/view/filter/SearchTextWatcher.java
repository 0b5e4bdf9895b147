/*
 * Filters a list against the watched text as the user types, on a background scheduler after a 400
 * ms delay. Each text change disposes the pending search. Blank text hands back the whole list at
 * once. Otherwise SearchFilter runs the subclass's matches over the items, and SearchConsumer
 * delivers the result on the main thread. The package-private fields are shared with those two
 * helpers.
 */
package com.lorrevia.cxiao.ui.view.filter;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.util.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class SearchTextWatcher implements TextWatcher {
    Disposable disposable;
    ResultListener listener;
    List items;

    private Schedulers scheduler;

    public SearchTextWatcher(ResultListener listener, Schedulers scheduler) {
        this.listener = listener;
        this.scheduler = scheduler;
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

    private void search(String txt) {
        if (null != disposable) {
            disposable.dispose();
        }

        if (null == items || items.isEmpty()) {
            return;
        }

        if (StringUtils.isBlank(txt)) {
            if (null != listener) {
                // done is false for the unfiltered list and true for a filtered search result.
                listener.onResults(items, false);
            }
            return;
        }


        // Each change disposes the previous chain, so only text left unchanged for 400 ms gets
        // filtered; typing "a" then "ab" within 400 ms filters only "ab".
        disposable = Observable.just(txt).delay(400L, TimeUnit.MILLISECONDS)
                .subscribeOn(scheduler.computation()).map(new SearchFilter(this))
                .observeOn(scheduler.mainThread())
                .subscribe(new SearchConsumer(this));
    }

    protected abstract boolean matches(Object item, String query);

    /**
     * Calls dispose() on any pending search so it is not applied to the list being replaced.
     */
    public void setItems(List items) {
        if (null != disposable) {
            disposable.dispose();
        }
        this.items = items;
    }

    public interface ResultListener {
        public void onResults(List list, boolean done);
    }
}
