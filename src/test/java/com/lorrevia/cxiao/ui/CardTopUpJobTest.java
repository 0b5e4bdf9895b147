package com.lorrevia.cxiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.TabPagerAdapter;
import com.lorrevia.cxiao.ui.fragment.MainTabMoreFragment;
import com.lorrevia.cxiao.ui.fragment.PayBalanceInfoFragment;
import com.lorrevia.cxiao.ui.fragment.PayRechargeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Job 53, campus-card balance and top-up: tab 3 card "recharge" -> PayBalanceInfoFragment (balance
 * and trade records from the stand-in) -> PayRechargeFragment -> /payment/deposit -> Alipay stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class, qualifiers = "w411dp-h891dp") // a phone's height: the balance header and the records below it
public class CardTopUpJobTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void tearDown() throws Exception {
        setAlipayStatus("4000");
        StandIn.settle();
    }

    /** Logs the teacher in as LoginFragment does (LoginViewModel, then onLoginSuccess). */
    static void logIn() {
        final Object[] result = new Object[1];
        new com.lorrevia.cxiao.ui.viewmodel.LoginViewModel().login("13800000001", "Teach@2026").getLiveData()
                .observeForever(r -> result[0] = r.getData());
        StandIn.idleUntil(() -> result[0] != null, 10000);
        assertEquals(1, ((com.lorrevia.cxiao.model.UserRepository.LoginResult) result[0]).getStatus());
        AppComponent.get().onLoginSuccess();
    }

    /** The main screen after logIn, on tab 3 (MainTabMoreFragment). */
    static MainTabMoreFragment moreTab() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                AppComponent.get().createMainIntent(RuntimeEnvironment.getApplication())).setup().get();
        main.viewPager.setCurrentItem(3);
        MainTabMoreFragment more = (MainTabMoreFragment) ((TabPagerAdapter) main.viewPager.getAdapter())
                .getFragments().get(3);
        StandIn.idleUntil(() -> more.getView() != null, 10000);
        return more;
    }

    /**
     * Taps the card of tab 3 renderMemberCard shows for the member (bindCardItem: the card's id,
     * the member in R.id.tag_data) and starts the screen the tab's onClick asks for.
     */
    static Activity clickCard(MainTabMoreFragment more, int cardId) {
        StandIn.idleUntil(() -> more.getView().findViewById(cardId) != null, 10000);
        more.getView().findViewById(cardId).performClick();
        return start(Shadows.shadowOf(more.getActivity()).getNextStartedActivity());
    }

    /** Starts the screen an intent names in RouteActivity. */
    static Activity start(Intent intent) {
        assertNotNull(intent);
        return Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
    }

    static <T extends Fragment> T fragmentOf(Activity activity, Class<T> type) {
        for (Fragment f : ((RouteActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A tap after the 500 ms the app's throttled click listeners drop repeats in. */
    static void click(View v) throws InterruptedException {
        Thread.sleep(600);
        v.performClick();
    }

    private static void setAlipayStatus(String status) throws Exception {
        Field f = com.alipay.sdk.app.PayTask.class.getDeclaredField("resultStatus");
        f.setAccessible(true);
        f.set(null, status);
    }

    @Test
    public void balance_records_andTopUp_endUnpaid() throws Exception {
        logIn();
        Activity balance = clickCard(moreTab(), R.id.recharge);
        PayBalanceInfoFragment info = fragmentOf(balance, PayBalanceInfoFragment.class);
        View screen = balance.getWindow().getDecorView();
        StandIn.idleUntil(() -> StandIn.texts(screen).toString().contains("126.50"), 10000);

        // The seed's records are of December 2026: that month, pulled to refresh.
        ((TextView) balance.findViewById(R.id.date_text)).setText("2026-12");
        info.onRefresh(null);
        StandIn.idleUntil(() -> StandIn.texts(screen).contains("-11.00"), 10000);
        List<String> shown = StandIn.texts(screen);
        assertTrue(shown.toString(), shown.contains("2026-12-10 Thursday") && shown.contains("Canteen lunch")
                && shown.contains("-12.50") && shown.contains("139.00"));
        assertTrue(shown.toString(), shown.toString().contains("23.50") && shown.toString().contains("100.00"));

        // The title button opens the top-up screen for the same card.
        balance.findViewById(R.id.title_bar_right_btn).performClick();
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(balance).getNextStartedActivityForResult();
        assertEquals(769, forResult.requestCode & 0xffff);
        Activity recharge = Robolectric.buildActivity(RouteActivity.class, forResult.intent).setup().get();
        fragmentOf(recharge, PayRechargeFragment.class);
        EditText amount = recharge.findViewById(R.id.recharge_amount_edit);
        View confirm = recharge.findViewById(R.id.confirm_btn);

        // No amount: refused before any order is made.
        ShadowToast.reset();
        click(confirm);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(recharge.getString(R.string.pay_amount_is_null), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StandIn.server().payOrders().size());

        // An amount: the stand-in makes the order, the Alipay stand-in answers unpaid.
        amount.setText("20");
        ShadowToast.reset();
        click(confirm);
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals(recharge.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(!recharge.isFinishing());
        assertEquals(1, StandIn.server().payOrders().size());
        assertTrue(StandIn.server().payOrders().get(0).endsWith(" u10001 20.00 0"));

        // Only a test can make the stand-in pay: the screen then closes asking for a refresh.
        setAlipayStatus("9000");
        ShadowToast.reset();
        click(confirm);
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals(recharge.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
        assertTrue(Shadows.shadowOf(recharge).getResultIntent().getBooleanExtra("EXTRA_NEED_TO_REFRESH", false));
    }
}
