package com.lorrevia.cxiao.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.popup.ClassItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Tab 2 menu "scan": a parent picks the QR image of a teacher's new class and sees that class (the
 * app has no join request: scanning opens the group's info).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupQrJobTest {

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @After
    public void tearDown() {
        StandIn.settle();
        System.clearProperty(AlbumBuilder.FILES_PROPERTY);
    }

    @Test
    public void parentScansANewClasssQrImage_andOpensTheClass() throws Exception {
        // A teacher's new class on the stand-in (the request GroupMemberFragment sends) and its
        // QR image, as the stand-in serves it for its qrcode.
        String classNo = StandIn.post("13800000001", "Teach@2026", "group/create", "{\"type\":\"2\",\"name\":\"Class 2, Grade 2\","
                + "\"gradeType\":\"2\",\"schoolCampus\":{\"id\":2,\"schoolId\":\"1\",\"name\":\"North campus\"}}")
                .getAsJsonObject("group").get("groupNo").getAsString();
        File png = File.createTempFile("class-", ".png");
        png.deleteOnExit();
        try (InputStream in = new URL(StandIn.server().baseUrl() + "group/qrcode/" + classNo + ".png").openStream();
             OutputStream out = new FileOutputStream(png)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }

        MainTabManageFragment tab = GroupsJobTest.loginToTab2("13800000002", "Parent@2026");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab.onItemClick(0, new ClassItem(tab.getString(R.string.scanner_add), R.drawable.scan_icon));
        ZxingScannerFragment scanner = GroupsJobTest.open(shadowOf(tab.getActivity()).getNextStartedActivity(),
                ZxingScannerFragment.class);

        // A code that is no app code (the camera stops spotting on each result): scanning goes on.
        scanner.zxingView.stopSpot();
        scanner.onScanQRCodeSuccess("Hello");
        assertTrue(scanner.zxingView.isSpotting());
        // A page on another site is passed over too: it would be sent the client and user ids.
        scanner.zxingView.stopSpot();
        scanner.onScanQRCodeSuccess("{\"type\":\"url\",\"url\":\"http://elsewhere.example/bind?s=1\"}");
        assertTrue(scanner.zxingView.isSpotting());
        assertNull(shadowOf(scanner.getActivity()).getNextStartedActivity());

        // "Photo": the album answers with the QR image; it is decoded and the group looked up.
        System.setProperty(AlbumBuilder.FILES_PROPERTY, png.getAbsolutePath());
        scanner.getActivity().findViewById(R.id.title_bar_right_btn).performClick();
        final Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(scanner.getActivity()).getNextStartedActivity()) != null, 10000);

        ClassInfoFragment info = GroupsJobTest.open(next[0], ClassInfoFragment.class);
        assertEquals(classNo, info.group.getGroupNo());
        assertTrue(info.isUploading);
        assertTrue(StandIn.texts(info.getActivity().getWindow().getDecorView()).contains("Class 2, Grade 2"));

        // A page of the app's own H5 server opens, with the ids.
        scanner.onScanQRCodeSuccess("{\"type\":\"url\",\"url\":\"" + AccountInfo.getInstance().getH5Server() + "/bind?s=1\"}");
        String page = shadowOf(scanner.getActivity()).getNextStartedActivity().getStringExtra("url");
        assertTrue(page, page.contains("/h5/bind?s=1&clientId="));
    }
}
