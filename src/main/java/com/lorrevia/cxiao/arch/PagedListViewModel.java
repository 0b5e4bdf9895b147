/*
 * Paged list loader on the debounced resource model: reload and loadNextPage build a request
 * ListData, run a subclass-supplied builder observable and chain each builder emission into
 * fetchRemote, whose result lands in the remote source. fetchRemote runs fetchList on a new
 * thread, stores the list in fetchedList on the main thread and maps it into the destination
 * ListData. The local load runs the same fetch with a plain ListData. Key strings are replaced or
 * appended through the consumer classes and read back with getKeys.
 */
package com.lorrevia.cxiao.arch;

import android.content.Context;

import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.mapper.ListAssigner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PagedListViewModel<ResultType, FetchInfoType> extends
        CXObserverModelData<ListData<ResultType>> {

    /**
     * Last list returned by fetchList; loadNextPage passes its final item to the builder as the
     * paging anchor.
     */
    protected List<ResultType> fetchedList;
    private String[] cachedKeys;

    /**
     * ListData of the most recent reload or loadNextPage; the local load copies its list here
     * through ListDataDeliverer.
     */
    ListData<ResultType> attachmentInfo;

    public PagedListViewModel(Context context) {
        super(context);
    }

    /**
     * With no fetched list yet, or an empty one, lastData stays null.
     */
    public void loadNextPage(FetchInfoType request) {
        ListData<ResultType> listData = createFetchListData();

        ResultType lastData = null;
        if (fetchedList != null && !fetchedList.isEmpty()) {
            lastData = fetchedList.get(fetchedList.size() - 1);
        }

        attachmentInfo = listData;

        io.reactivex.Observable<?> fetchObservable =
                buildFetchObservable(listData, request, lastData);
        io.reactivex.Observable<ListData<ResultType>> remoteObservable = chainRemoteFetch(fetchObservable, listData);

        // Results go to the remote source unmarked, so ListLoadObserver treats their errors as
        // non-cached.
        subscribeTo(getRemoteSource(), remoteObservable, false);
    }

    public void reload(FetchInfoType request) {
        ListData<ResultType> listData = createFetchListData();
        // fetchInit marks this ListData as the first page of a reload; the builder receives no
        // last item.
        listData.setFetchInit(true);

        attachmentInfo = listData;

        io.reactivex.Observable<?> fetchObservable =
                buildFetchObservable(listData, request);
        io.reactivex.Observable<ListData<ResultType>> remoteObservable = chainRemoteFetch(fetchObservable, listData);

        subscribeTo(getRemoteSource(), remoteObservable, false);
    }

    @Override
    protected final io.reactivex.Observable<ListData<ResultType>> createRemoteObservable() {
        return super.createRemoteObservable();
    }

    @Override
    protected io.reactivex.Observable<ListData<ResultType>> createLocalObservable() {
        return fetchRemote(createListData())
                .doOnNext(new ListDataDeliverer(PagedListViewModel.this));
    }

    protected ListData<ResultType> createListData() {
        return new ListData<ResultType>();
    }

    protected ListData<ResultType> createFetchListData() {
        return new ListData<ResultType>(true);
    }

    protected String[] getKeys() {
        return cachedKeys;
    }

    protected io.reactivex.Observable<?> buildFetchObservable(ListData<ResultType> destData,
                                                                 FetchInfoType info) {
        throw null;
    }

    protected io.reactivex.Observable<?> buildFetchObservable(ListData<ResultType> destData,
                                                                 FetchInfoType info,
                                                                 ResultType lastInfo) {
        return null;
    }

    /**
     * attention: 此函数在子线程、上个 builder 后组合执行，因此不可以改
     * 变 view model 成员变量
     */
    protected List<ResultType> fetchList() {
        throw null;
    }


    protected io.reactivex.Observable<ListData<ResultType>> fetchRemote(final ListData<ResultType> destList) {
        // Cancels a pending debounced local load when the fetch is built, since this fetch runs
        // fetchList as well.
        cancelLocalLoad();

        return io.reactivex.Observable.fromCallable(new RemoteFetchCallable(this))
                .subscribeOn(schedulers.newThread())
                .observeOn(schedulers.mainThread())
                .doOnNext(new FetchedListSetter(this))
                .map(new ListAssigner(destList));
    }

    protected io.reactivex.Observable<ListData<ResultType>> chainRemoteFetch(
            io.reactivex.Observable<?> builderObservable,
            final ListData<ResultType> listData) {

        // flatMap runs one fetch per builder emission, so a builder that emits twice fetches twice
        // and one that completes empty fetches nothing.
        return builderObservable.flatMap(new ListLoadFunction(PagedListViewModel.this, listData));
    }

    public abstract class ReplaceKeysConsumer<T> implements io.reactivex.functions.Consumer<T> {

        protected ReplaceKeysConsumer() {
        }

        @Override
        public void accept(T mixin) throws Exception {
            ArrayList<String> keys = extractKeys(mixin);
            // Null or empty extracted keys reset cachedKeys to null; the array is copied before
            // the source list is cleared.
            cachedKeys = keys == null || keys.isEmpty() ? null :
                    keys.toArray(new String[keys.size()]);
            if (keys != null) {
                keys.clear();
            }
        }

        protected abstract ArrayList<String> extractKeys(T t);
    }

    public abstract class AppendKeysConsumer<T> implements io.reactivex.functions.Consumer<T> {

        protected AppendKeysConsumer() {
        }

        @Override
        public void accept(T mixin) throws Exception {
            ArrayList<String> keys = extractKeys(mixin);
            appendKeys(keys, false);
            if (keys != null) {
                keys.clear();
            }
        }

        protected abstract ArrayList<String> extractKeys(T t);
    }

    /**
     * Builds a new array each time; with cached [a, b] and keys [c], head gives [c, a, b] and tail
     * gives [a, b, c]. Duplicates are kept, and null or empty keys leave cachedKeys unchanged.
     */
    protected void appendKeys(String[] keys, boolean appendToHead) {
        if (keys == null || keys.length < 1) {
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        if (appendToHead) {
            Collections.addAll(list, keys);
        }
        if (cachedKeys != null) {
            Collections.addAll(list, cachedKeys);
        }
        if (!appendToHead) {
            Collections.addAll(list, keys);
        }

        cachedKeys = list.toArray(new String[list.size()]);
    }

    protected void appendKeys(ArrayList<String> keys, boolean appendToHead) {
        if (keys == null || keys.isEmpty()) {
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        if (appendToHead) {
            list.addAll(keys);
        }
        if (cachedKeys != null) {
            Collections.addAll(list, cachedKeys);
        }
        if (!appendToHead) {
            list.addAll(keys);
        }

        cachedKeys = list.toArray(new String[list.size()]);
    }

}
