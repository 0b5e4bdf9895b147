package com.lorrevia.cxiao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.feed.AppAdapter;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.content.AppInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.MainTabActivity;
import com.lorrevia.cxiao.ui.view.popup.ClassItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Tab 2 menu "scan": a QR of an unknown type is passed over; a patrol QR opens the patrol screen,
 * where a teacher adds a remark on an item, marks the items and publishes; the patrol then shows.
 * "+" course adjustment: a lesson swap made on its page lists under "Cancel swap".
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolAdjustmentJobsTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void tearDown() {
        StandIn.settle();
        System.clearProperty(AlbumBuilder.FILES_PROPERTY);
    }

    /** A PNG file holding text as a QR code. */
    static File qrImage(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File png = File.createTempFile("qr-", ".png");
        png.deleteOnExit();
        ImageIO.write(image, "png", png);
        return png;
    }

    /** The scanner picks the QR image from the album ("Photo"). */
    static void pickQr(ZxingScannerFragment scanner, String text) throws Exception {
        System.setProperty(AlbumBuilder.FILES_PROPERTY, qrImage(text).getAbsolutePath());
        scanner.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
    }

    /** Hands the result the finished activity set to the activity that started it. */
    static void deliver(Activity finished, Activity caller, Intent started) {
        ShadowActivity s = shadowOf(finished);
        shadowOf(caller).receiveResult(started, s.getResultCode(), s.getResultIntent());
    }

    static Intent next(Activity a) {
        final Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    @Test
    public void teacherScansAPatrolQr_publishesAPatrolWithARemark_unknownQrIsPassedOver() throws Exception {
        MainTabManageFragment tab = GroupsJobTest.loginToTab2("13800000001", "Teach@2026");
        Activity main = tab.getActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab.onItemClick(0, new ClassItem(tab.getString(R.string.scanner_add), R.drawable.scan_icon));
        Intent scanIntent = shadowOf(main).getNextStartedActivity();
        ZxingScannerFragment scanner = GroupsJobTest.open(scanIntent, ZxingScannerFragment.class);

        // A QR of a type the app does not know: scanning goes on, nothing opens.
        scanner.zxingView.stopSpot();
        pickQr(scanner, "{\"type\":\"coupon\",\"screenNo\":\"scr-place-1\"}");
        StandIn.idleUntil(() -> scanner.zxingView.isSpotting(), 10000);
        assertNull(shadowOf(scanner.getActivity()).getNextStartedActivity());
        assertFalse(scanner.getActivity().isFinishing());

        // The patrol QR of Room 204: the scanner hands it back and the tab opens the patrol screen.
        pickQr(scanner, "{\"type\":\"patrol\",\"screenNo\":\"scr-place-1\"}");
        StandIn.idleUntil(() -> scanner.getActivity().isFinishing(), 10000);
        deliver(scanner.getActivity(), main, scanIntent);
        Intent publishIntent = next(main);
        PatrolPublishFragment publish = GroupsJobTest.open(publishIntent, PatrolPublishFragment.class);
        StandIn.idleUntil(() -> publish.patrolAdapter.getData().size() == 2, 10000);
        assertEquals("Room 204", publish.patrolData.getInfo().getContent());
        // All items normal, then the first one abnormal (its row's sheet).
        publish.normalText.performClick();
        StandIn.idleUntil(() -> level(publish, 1) == 1, 10000);
        StandIn.layOut(publish.recyclerView);
        publish.recyclerView.findViewHolderForAdapterPosition(publish.patrolAdapter.getHeaderLayoutCount()).itemView.performClick();
        tapSheetItem(publish.getString(R.string.patrol_abnormal));
        StandIn.idleUntil(() -> level(publish, 0) == 2, 10000);

        // A remark on the first item.
        publish.getActivity().findViewById(R.id.patrol_remark).performClick();
        Intent remarkIntent = shadowOf(publish.getActivity()).getNextStartedActivity();
        PatrolRemarkFragment remark = GroupsJobTest.open(remarkIntent, PatrolRemarkFragment.class);
        remark.remarkItem.performClick();
        Intent itemsIntent = shadowOf(remark.getActivity()).getNextStartedActivity();
        PatrolRemarkListFragment items = GroupsJobTest.open(itemsIntent, PatrolRemarkListFragment.class);
        StandIn.idleUntil(() -> items.patrolAdapter.getData().size() == 2, 10000);
        items.onItemClick3(items.recyclerView, null, 0);
        deliver(items.getActivity(), remark.getActivity(), itemsIntent);
        remark.remarkEditText.setText("Projector left on");
        remark.getActivity().findViewById(R.id.title_bar_right_img_btn).performClick();
        // Published, the patrol's remarks list; picking one hands the patrol back.
        Intent pickerIntent = next(remark.getActivity());
        FeedIdFragment remarks = GroupsJobTest.open(pickerIntent, FeedIdFragment.class);
        View remarksScreen = remarks.getActivity().getWindow().getDecorView();
        StandIn.idleUntil(() -> StandIn.texts(remarksScreen).contains("Projector left on"), 10000);
        int headers = ((com.chad.library.adapter.base.BaseQuickAdapter) remarks.recyclerView.getAdapter()).getHeaderLayoutCount();
        remarks.recyclerView.findViewHolderForAdapterPosition(headers).itemView.performClick();
        String msgUuid = remarks.feedId;
        deliver(remarks.getActivity(), remark.getActivity(), pickerIntent);
        // (Robolectric keys pending results by intent filter, and every screen is a RouteActivity
        // intent: the editor's result goes to the patrol screen's own request code.)
        ShadowActivity edited = shadowOf(remark.getActivity());
        publish.onActivityResult(257, edited.getResultCode(), edited.getResultIntent());
        // The patrol screen reloads the patrol by that id: one remark, the items listed again.
        StandIn.idleUntil(() -> publish.patrolData.getCount() == 1
                && publish.patrolAdapter.getData().contains(publish.patrolData.getNodes().get(0)), 10000);
        assertEquals(msgUuid, publish.patrolData.getName());
        // The statuses picked are kept, and the loading dialog is gone.
        assertEquals(2, level(publish, 0));
        assertEquals(1, level(publish, 1));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && StandIn.texts(d.getWindow().getDecorView()).contains(publish.getString(R.string.patrol_tip_getting_info)));
        }

        // Publish.
        publish.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        StandIn.idleUntil(() -> publish.getActivity().isFinishing(), 10000);
        // Tab 0 shows the new patrol's card without a pull.
        FeedsFragment feeds = GroupsJobTest.find((MainTabActivity) main, FeedsFragment.class);
        StandIn.idle(() -> feeds.getView() != null && StandIn.cardOf(feeds.recyclerView, msgUuid) != null);

        // The patrol as its feed item opens it: one item abnormal, one normal, one remark.
        PatrolFragment shown = GroupsJobTest.open(PatrolFragment.newIntent(main, msgUuid), PatrolFragment.class);
        View screen = shown.getActivity().getWindow().getDecorView();
        StandIn.idleUntil(() -> StandIn.texts(screen).contains("1"), 10000);
        assertEquals(1, java.util.Collections.frequency(StandIn.texts(screen), shown.getString(R.string.patrol_normal)));
        assertEquals(1, java.util.Collections.frequency(StandIn.texts(screen), shown.getString(R.string.patrol_abnormal)));
    }

    /** The status of the patrol screen's row. */
    static int level(PatrolPublishFragment publish, int row) {
        return ((com.lorrevia.cxiao.feed.CourseNode) publish.patrolAdapter.getData().get(row)).getLevel();
    }

    /** Taps the item titled title in the action sheet, once it is on screen. */
    static void tapSheetItem(String title) {
        ArrayList<View> found = new ArrayList<>();
        StandIn.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                d.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        }, 10000);
        View item = found.get(0);
        while (item.getId() != R.id.action_sheet_item) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    @Test
    public void teacherSwapsALesson_andTheSwapListsForCancelling() throws Exception {
        MainTabManageFragment tab = GroupsJobTest.loginToTab2("13800000001", "Teach@2026");
        StandIn.idleUntil(() -> GroupsJobTest.groups(tab.recyclerView).size() >= 3, 10000);
        MainTabActivity main = (MainTabActivity) tab.getActivity();
        AppInfo info = new AppInfo();
        info.setType("1024");
        AppAdapter app = new AppAdapter(info);

        // "+" -> course adjustment: the school's sheet -> "Swap lesson" opens the swap page.
        main.onItemClick2(null, null, app);
        tapSheetItem(main.getString(R.string.course_adjustment_adjust));
        Uri page = Uri.parse(shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        assertTrue(page.toString(), page.getPath().endsWith("/exchangeLesson"));
        assertEquals("1024", page.getQueryParameter("appType"));

        // The page's form posts the swap.
        JsonObject form = new JsonObject();
        form.addProperty("groupNo", page.getQueryParameter("groupNo"));
        form.addProperty("type", "adjust");
        form.addProperty("content", "Mon lesson 2: Maths swapped with English");
        Response posted = new OkHttpClient().newCall(new Request.Builder()
                .url(StandIn.server().baseUrl() + "timetable/operateTimeTable")
                .header("token", AccountInfo.getInstance().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), form.toString())).build()).execute();
        assertTrue(posted.body().string().contains("\"code\":\"1\""));

        // "+" again -> "Cancel swap" lists it.
        main.onItemClick2(null, null, app);
        tapSheetItem(main.getString(R.string.course_adjustment_cancel_adjust));
        AdjustmentCancelFragment list = GroupsJobTest.open(shadowOf(main).getNextStartedActivity(), AdjustmentCancelFragment.class);
        View screen = list.getActivity().getWindow().getDecorView();
        StandIn.idleUntil(() -> StandIn.texts(screen).contains("Mon lesson 2: Maths swapped with English"), 10000);
    }
}
