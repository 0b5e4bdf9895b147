/*
 * Checks that a feed load through FeedViewModel, with no logged-in session, ends as a failed
 * Resource carrying a ResponseWrapperException with code 4004, rather than as data. The
 * ResponseObserver's onSuccess must never fire, and the response's message must equal the
 * kick-offline message stored in the prefs store.
 */
package com.lorrevia.cxiao.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.error.ResponseWrapperException;
import com.lorrevia.cxiao.ui.viewmodel.FeedViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ResponseObserverTest {

    @Before
    public void setUp() {
        // Each test starts from StandIn's reset state.
        StandIn.reset();
    }

    /**
     * A load without a valid session: the server's kick code reaches the screen's observer as a
     * failure, not as data, and its message is kept for the login screen.
     */
    @Test
    public void expiredSessionEndsLoadAsKickOffline() {
        // A one-element array lets the anonymous observer record a value while capturing only a
        // final local.
        final AFeed[] delivered = new AFeed[1];
        final LiveData<Resource<AFeed>> data = new FeedViewModel().loadFeedById("m1").getLiveData();
        // observeForever keeps the observer active without a lifecycle owner, so the load is
        // observed in a plain test.
        data.observeForever(new ResponseObserver<AFeed>() {
            @Override
            public void onSuccess(AFeed feed) {
                delivered[0] = feed;
            }
        });
        // Runs the looper until the LiveData holds a value, for at most 10000 ms.
        StandIn.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return data.getValue() != null;
            }
        }, 10000);

        Resource<AFeed> result = data.getValue();
        // Status 0 is the failure status; the error type and server code are checked next.
        assertEquals(0, result.getStatus());
        assertTrue(result.getError() instanceof ResponseWrapperException);
        assertEquals("4004", ((ResponseWrapperException) result.getError()).getResponse().getCode());
        // A null here proves that the failed load never reached onSuccess.
        assertNull(delivered[0]);
        assertEquals(((ResponseWrapperException) result.getError()).getResponse().getMsg(),
                AppComponent.getInstance().getDataManager().getPrefsStore().getKickOfflineMsg());
    }
}
