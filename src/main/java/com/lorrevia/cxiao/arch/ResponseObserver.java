/*
 * Routes each Resource emitted by LiveData by its status to onLoading, onSuccess or the shared
 * error handling, and turns failures into short toasts on the current BaseActivity. Subclasses
 * implement onSuccess and set options with the chaining methods before observing. After bindTo,
 * emissions that arrive while the fragment's user-visible hint is false are queued, then replayed
 * in order when the fragment reports through VisibleCallback that it is visible. Error handling
 * picks at most one message from the error's type, the response's valid and cached flags and the
 * configured options.
 */
package com.lorrevia.cxiao.arch;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.Observer;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.model.error.ResponseWrapperException;
import com.lorrevia.cxiao.model.error.ReturnCodeException;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.StringUtils;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedList;

public abstract class ResponseObserver<T> implements Observer<Resource<T>>, BaseFragment.VisibleCallback {
    private static final String TAG = "CXResponseObserver";

    /**
     * Weak, so a waiting observer does not keep the fragment reachable; once cleared, onChanged
     * stops queueing and dispatches at once.
     */
    private WeakReference<BaseFragment> fragmentRef;
    /**
     * Created only by bindTo and drained first in, first out by onVisible; it stays null for an
     * observer that is never bound.
     */
    private LinkedList<Resource<T>> pendingQueue;
    /**
     * Cleared by suppressDefaultError. It gates only the generic fallback toast, not the timeout,
     * connection, 5xx or server-message toasts.
     */
    private boolean showErrorToast = true;
    /**
     * Set by withServerMessage. A non-blank server message from a ReturnCodeException then
     * replaces the fallback toast, even when the fallback is suppressed.
     */
    private boolean useServerMessage = false;
    private boolean handleNetworkErrors = true;
    /**
     * When non-null, the fallback branch shows this text instead of the action_failed string.
     */
    private String defaultMessage;
    private lib.log.core.api.Logger apiService;

    public ResponseObserver() {
        apiService = AppComponent.getInstance().getComponent().getApiService();
    }

    public abstract void onSuccess(T data);

    public void onLoading() {

    }

    /**
     * Status 1 goes to onLoading, 2 to onSuccess with the payload, and every other value to
     * handleError.
     */
    private void dispatch(Resource<T> response) {
        final int status = response.getStatus();
        if (status == 1) {
            onLoading();
        } else if (status == 2) {
            onSuccess(response.getData());
        } else {
            handleError(response);
        }
    }

    /**
     * A response without an error is ignored; public so subclasses can override it or call it
     * directly.
     */
    public void handleError(Resource<T> response) {
        Throwable error = response.getError();
        if (error == null) {
            return;
        }

        // unwrap errors rethrown as a plain RuntimeException
        if (RuntimeException.class.equals(error.getClass()) && error.getCause() != null) {
            // Only one level is unwrapped, and only for an exact RuntimeException, so subclasses
            // keep their own type.
            error = error.getCause();
        }
        // Runs before the validity and option checks, so the kick-offline path also runs for
        // invalid or cached responses.
        if (error instanceof ResponseWrapperException) {
            TopRespConsumer.handleKickOffline(((ResponseWrapperException) error).getResponse());
            return;
        }
        // Every later branch only shows a toast, so an invalid response ends here silently.
        if (!response.isValid() || !handleNetworkErrors) {
            return;
        }
        // 超时
        if (error instanceof SocketTimeoutException) {
            if (!isActive()) {
                return;
            }
            showResourceMessage(R.string.network_timeout);
        }
        // 连接不上服务器
        else if (error instanceof ConnectException || error instanceof UnknownHostException) {
            if (!isActive()) {
                return;
            }
            // Tells a missing network apart from an unreachable server; if the service is absent
            // or the query throws, netInfo stays null and the no-network message is shown.
            ConnectivityManager cOnnectivityManager = (ConnectivityManager) CXApp.e().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = null;
            if (cOnnectivityManager != null) {
                try {
                    netInfo = cOnnectivityManager.getActiveNetworkInfo();
                } catch (Exception e) {
                    LogHelper.getLogger().error(TAG, "getActiveNetworkInfo error", e);
                }
            }

            if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
                showResourceMessage(R.string.network_not_found);
            } else {
                // 网络可用 连不上服务器
                showResourceMessage(R.string.network_connect_server_failed);
            }
        }
        else if (error instanceof retrofit2.HttpException && ((retrofit2.HttpException) error).code() >= 500
                && ((retrofit2.HttpException) error).code() <= 599) {
            // Only an retrofit2.HttpException whose a() lies in 500..599 inclusive gets this toast. Other values
            // fall through to the generic branch below.
            if (!isActive()) {
                return;
            }
            showResourceMessage(R.string.network_server_error);
        }
        // 本地缓存显示中 不显示toast
        else if (!response.isCached()) {
            // Example: with withServerMessage and suppressDefaultError both set, a
            // ReturnCodeException with a non-blank message still shows that message; a blank
            // message falls through to the suppressed fallback, so nothing is shown.
            if (useServerMessage && error instanceof ReturnCodeException) {
                String msg = ((ReturnCodeException) error).getServerMessage();
                if (!StringUtils.isBlank(msg)) {
                    showMessage(msg);
                    return;
                }
            }

            // Example: a 404 HttpException on a fresh response with no options set ends here and
            // shows action_failed. The same error on a cached response shows nothing, while
            // timeouts and 5xx errors show a toast even when cached, because their branches come
            // first.
            if (showErrorToast) {
                if (defaultMessage != null) {
                    showMessage(defaultMessage);
                }
                else {
                    showResourceMessage(R.string.action_failed);
                }
            }
        }
    }

    private boolean isActive() {
        return true;
    }

    /**
     * Shows the toast only when the current activity is a BaseActivity; otherwise the message is
     * dropped. showMessage does the same for plain text.
     */
    private void showResourceMessage(int resId) {
        Activity activity = AppComponent.getInstance().getCurrentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showShortToastRes(resId);
        }
    }

    private void showMessage(CharSequence message) {
        Activity activity = AppComponent.getInstance().getCurrentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showShortToast(message);
        }
    }

    /**
     * The option setters are final and return this, so they can be chained before the observer is
     * passed to observe.
     */
    public final ResponseObserver<T> withDefaultMessage(String message) {
        defaultMessage = message;
        return this;
    }

    public final ResponseObserver<T> suppressDefaultError(){
        showErrorToast = false;
        return this;
    }

    public final ResponseObserver<T> withServerMessage() {
        useServerMessage = true;
        return this;
    }

    /**
     * Reuses an existing pendingQueue and registers this observer as the fragment's visible
     * callback, which is what later calls onVisible.
     */
    public final ResponseObserver<T> bindTo(BaseFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        if (pendingQueue == null) {
            pendingQueue = new LinkedList<>();
        }
        fragment.addVisibleCallback(this);
        return this;
    }

    @Override
    public void onChanged(Resource<T> response) {
        // Null emissions are ignored.
        if (response == null) {
            return;
        }

        // hold responses back while the bound fragment is not visible
        if (fragmentRef != null) {
            BaseFragment fragment = fragmentRef.get();
            // Queued responses, loading states included, keep their arrival order, so onLoading,
            // onSuccess and errors replay in the same sequence.
            if (fragment != null && !fragment.getUserVisibleHint()) {
                pendingQueue.offer(response);
                return;
            }
        }
        dispatch(response);
    }

    @Override
    public void onVisible() {
        // Polls until the queue is empty, dispatching each response in arrival order; it relies on
        // the pendingQueue that bindTo created when it registered this callback.
        for (;;) {
            Resource<T> resource = pendingQueue.poll();
            if (resource == null) {
                break;
            }
            dispatch(resource);
        }
    }
}
