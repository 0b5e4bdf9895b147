/*
 * Tests upload and download of files and two screens that show media, against the StandIn server
 * after CardTopUpJobTest.logIn. The public upload helper writes a small PNG to the cache and sends
 * it through UploadManager; the download test passes the returned id to DownloadManager and
 * compares bytes, and the viewer test opens the same id in ImageViewerFragment. Screens start
 * through RouteActivity.b with extras added by IntentExtras and are launched by
 * CardTopUpJobTest.start. The location test sets system properties for the device location and
 * clears them in finally.
 */
package com.lorrevia.cxiao.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.StandIn;
import com.lorrevia.cxiao.feed.InfoAdapter;
import com.lorrevia.cxiao.model.DownloadManager;
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.model.entity.LocationInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.fragment.ImageViewerFragment;
import com.lorrevia.cxiao.ui.fragment.LocationFragment;
import com.lorrevia.cxiao.ui.fragment.NamedParcelable;
import com.lorrevia.cxiao.ui.view.CXMapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import lib.args.extras.codec.IntentExtras;

/**
 * Jobs 55 and the file jobs: upload (UploadManager -> /upload gives the stand-in's file id) and
 * download (DownloadManager -> FileDownloadApi, a streamed @Url download kept in the app's files),
 * the image viewer and the location screen (the video player: FeedJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class)
public class MediaFilesJobsTest {

    /**
     * Application context, set in setUp and passed to the upload and download managers.
     */
    private Context app;

    @Before
    public void setUp() {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        // Every test here runs with a logged-in session.
        CardTopUpJobTest.logIn();
    }

    @After
    public void settle() {
        StandIn.settle();
    }

    /** Uploads a small PNG through UploadManager and answers the file id the stand-in gave. */
    public static String upload(Context app) throws Exception {
        // A fixed name in the cache; the download test rereads this file to compare bytes with
        // what it downloaded.
        File png = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 40 by 30 bitmap; the viewer test's source width of 40 comes from here.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UploadManager.UploadRequest request = new UploadManager.UploadRequest();
        request.setFile(png);
        final UploadManager.UploadResult[] result = new UploadManager.UploadResult[1];
        // The callback ignores the request and keeps the result; the wait below ends as soon as it
        // is set.
        UploadManager.getInstance(app).upload(request, (req, res) -> result[0] = res);
        StandIn.idleUntil(() -> result[0] != null, 10000);
        assertTrue(result[0].isSuccess());
        // getUrl gives the server's file id, which the test checks for the "file-" prefix, not a
        // full address.
        return result[0].getUrl();
    }

    @Test
    public void upload_givesTheStandInsId_andDownload_keepsItInTheAppsFiles() throws Exception {
        String id = upload(app);
        assertTrue(id, id.startsWith("file-"));

        DownloadManager.DownloadTask task = new DownloadManager.DownloadTask();
        task.setRawUrl(id);
        // The target lies in a download folder under the app's files directory.
        File target = new File(app.getFilesDir(), "download/photo.png");
        task.setTargetPath(target.getPath());
        // Integer.MIN_VALUE marks that no callback came yet; the wait ends on any other status.
        final int[] status = {Integer.MIN_VALUE};
        DownloadManager.getInstance(app).download(task, (t, s) -> status[0] = s);
        StandIn.idleUntil(() -> status[0] != Integer.MIN_VALUE, 10000);
        // Status 1 is success, and the bytes must equal the uploaded PNG exactly.
        assertEquals(1, status[0]);
        assertArrayEquals(Files.readAllBytes(new File(app.getCacheDir(), "photo.png").toPath()),
                Files.readAllBytes(target.toPath()));

        // A file the stand-in does not hold fails and leaves no result.
        DownloadManager.DownloadTask missing = new DownloadManager.DownloadTask();
        missing.setRawUrl("file-none");
        missing.setTargetPath(new File(app.getFilesDir(), "download/none.png").getPath());
        // The marker is reset before reuse; otherwise the earlier 1 would end the wait at once.
        status[0] = Integer.MIN_VALUE;
        DownloadManager.getInstance(app).download(missing, (t, s) -> status[0] = s);
        StandIn.idleUntil(() -> status[0] != Integer.MIN_VALUE, 10000);
        // An unknown id reports status 0.
        assertEquals(0, status[0]);
    }

    @Test
    public void anImage_opensInTheViewer() throws Exception {
        String id = upload(app);
        // As BasePersonInfoFragment.openImagePreview and ImagesView start it.
        Intent intent = RouteActivity.b(app, ImageViewerFragment.class);
        ArrayList<NamedParcelable> images = new ArrayList<>();
        NamedParcelable image = new NamedParcelable();
        // The image's name carries the uploaded file id, which the viewer loads.
        image.setName(id);
        images.add(image);
        IntentExtras.put(intent, "img_list", images);
        Activity viewer = CardTopUpJobTest.start(intent);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // The pager's first child is the page view for the single image.
        SubsamplingScaleImageView page = (SubsamplingScaleImageView) pager.getChildAt(0);
        StandIn.idleUntil(() -> page.hasImage(), 10000);
        // getSWidth is the source image width, 40 as drawn in upload.
        assertEquals(40, page.getSWidth());
    }

    @Test
    public void theLocationScreen_showsThePoints_andPicksTheDevicesLocation() throws Exception {
        // The device location the screen should move to; the wait below checks the camera against
        // these two values.
        System.setProperty("amap.location.latitude", "30.2741");
        System.setProperty("amap.location.longitude", "120.1551");
        System.setProperty("amap.location.address", "West District, Maple Grove Primary School");
        System.setProperty("amap.location.poiName", "Maple Grove Primary School");
        try {
            // Gson builds the point from JSON with its coordinates as strings; the name holds a
            // time text and the address becomes the marker's snippet.
            LocationInfo point = new com.google.gson.Gson().fromJson(
                    "{\"latitude\":\"30.2700\",\"longitude\":\"120.1500\",\"address\":\"School gate\",\"name\":\"08:01\"}",
                    LocationInfo.class);
            ArrayList<InfoAdapter> points = new ArrayList<>();
            points.add(new InfoAdapter(point));
            // As ImagesView opens a post's static map.
            Intent intent = RouteActivity.b(app, LocationFragment.class);
            IntentExtras.put(intent, "point_list", points);
            Activity screen = CardTopUpJobTest.start(intent);
            CXMapView mapView = screen.findViewById(R.id.mapView);
            AMap map = mapView.getMap();
            // One point gives one marker, carrying the point's address as its snippet.
            assertEquals(1, map.getMapScreenMarkers().size());
            assertEquals("School gate", map.getMapScreenMarkers().get(0).getSnippet());

            // The location button asks for the device location; the camera must then centre
            // exactly on the property coordinates.
            screen.findViewById(R.id.location_img).performClick();
            StandIn.idleUntil(() -> map.getCameraPosition().target != null && map.getCameraPosition().target.latitude == 30.2741
                    && map.getCameraPosition().target.longitude == 120.1551, 5000);
        } finally {
            // Cleared in finally so the location values never reach another test.
            System.clearProperty("amap.location.latitude");
            System.clearProperty("amap.location.longitude");
            System.clearProperty("amap.location.address");
            System.clearProperty("amap.location.poiName");
        }
    }
}
