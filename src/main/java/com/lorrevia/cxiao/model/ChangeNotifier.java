package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;

import io.reactivex.functions.Consumer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide notice that a feed was changed on the server. ResponseListener is put into a
 * request chain and tells every registered listener once a response comes back ok.
 */
public final class ChangeNotifier {

    public interface OnChangeListener {
        void onChanged(MessageResponse body);
    }

    private static final ChangeNotifier INSTANCE = new ChangeNotifier();

    private final CopyOnWriteArrayList<OnChangeListener> listeners = new CopyOnWriteArrayList<>();

    private ChangeNotifier() {
    }

    public static ChangeNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(OnChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(OnChangeListener listener) {
        listeners.remove(listener);
    }

    public class ResponseListener implements Consumer<ApiResponse<MessageResponse>> {

        @Override
        public void accept(ApiResponse<MessageResponse> response) throws Exception {
            if (response == null || !response.isOk()) {
                return;
            }
            for (OnChangeListener listener : listeners) {
                listener.onChanged(response.getBody());
            }
        }
    }
}
