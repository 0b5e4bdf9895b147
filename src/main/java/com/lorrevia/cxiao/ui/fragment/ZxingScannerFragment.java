/*
 * QR scanner screen. It requests camera permission, then either takes live scan results or decodes
 * a photo picked from the album. Each result is parsed as a JSON ScreenInfo and routed by type: a
 * url on the app's own server opens in a web page with client and user ids appended, and a group
 * code looks up the group and opens its page. studentEvaluation codes load groups and continue
 * through an Rx lookup, while patrol codes are returned to the caller. Blank, unparsable, stale or
 * unknown results restart spotting so scanning continues.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.LiveData;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.entity.ScreenInfo;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.viewmodel.GroupQueryViewModel;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel4;
import com.lorrevia.cxiao.ui.viewmodel.QrDecodeViewModel;
import com.lorrevia.cxiao.util.GsonProvider;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UrlUtils;
import com.lorrevia.cxiao.util.glide.GlideImageLoader;
import com.lorrevia.cxiao.util.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "zxsf")
public class ZxingScannerFragment extends BaseFragment implements cn.bingoogolapple.qrcode.core.QRCodeView.Delegate, View.OnClickListener {

    /**
     * Scanner view; onDestroyView calls its onDestroy.
     */
    ZXingView zxingView;

    /**
     * Subscription of the latest evaluation lookup; submitEvaluation replaces it and onDestroyView
     * disposes it.
     */
    private io.reactivex.disposables.Disposable disposable;

    String title;

    /**
     * Uptime of the last timeout toast, used to throttle repeated toasts.
     */
    private long lastTimeoutToast;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_zxing_scanner_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setWindowBackground(getResources().getDrawable(R.drawable.bg_content));

        super.onActivityCreated(savedInstanceState);

        getTitleBar().setTitle(title)
                .setBackVisible(true)
                .setRightButton(getString(R.string.zxing_photo), this);

        requestCameraPermission();

        zxingView.showScanRect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so cancelled picks and missing data are ignored.
        if (-1 != resultCode || null == data) {
            return;
        }

        switch (requestCode) {
            case 1003:
                // The album picker returns its selection under this key. Only the first photo is
                // decoded, since the picker is limited to one.
                ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (photos != null && !photos.isEmpty()) {
                    com.huantansheng.easyphotos.models.album.entity.Photo photo = photos.get(0);
                    getViewModel(QrDecodeViewModel.class)
                            .decode(photo.path)
                            .getLiveData()
                            .observe(this, new StringObserver2(this));
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.title_bar_right_btn == view.getId()) {
            com.huantansheng.easyphotos.Builder.AlbumBuilder pickerBuilder = com.huantansheng.easyphotos.EasyPhotos
                    .createAlbum(this, true, GlideImageLoader.getInstance());
            pickerBuilder.setFileProviderAuthority(AppComponent.getInstance().getPhotoConfig());
            // One photo at most, returned as request 1003.
            pickerBuilder.setCount(1);
            pickerBuilder.start(1003);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels any running evaluation lookup so its result does not reach a destroyed view.
        if (null != disposable) {
            disposable.dispose();
        }

        zxingView.onDestroy();
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        // A blank result restarts spotting so the scanner keeps looking.
        if (StringUtils.isBlank(result)) {
            zxingView.startSpot();
            return;
        }

        handleScanResult(result);
    }

    void handleScanResult(String result) {
        final ScreenInfo screenInfo;

        try {
            // Text that is not valid JSON for ScreenInfo throws and is treated like a null parse:
            // scanning resumes.
            screenInfo = GsonProvider.getGson().fromJson(result, ScreenInfo.class);
            if (null == screenInfo) {
                zxingView.startSpot();
                return;
            }
        } catch (Exception e) {
            zxingView.startSpot();
            return;
        }

        long ts = screenInfo.getGenTs();
        // A code generated more than five minutes away from now, in either direction, is rejected,
        // while a zero timestamp skips the check. Example: ts 400000 ms behind the clock exceeds
        // the 300000 ms limit.
        if (0 != ts && Math.abs(ts - System.currentTimeMillis()) > 5 * 60 * 1000) {
            // 扫码超时
            long now = SystemClock.uptimeMillis();
            // At most one timeout toast per 1500 ms of uptime, since the same stale code may be
            // read again and again.
            if (now - lastTimeoutToast > 1500L) {
                lastTimeoutToast = now;
                showShortToastRes(R.string.zxing_scanner_timeout);
            }

            zxingView.startSpot();
            return;
        }

        // url codes are followed only to the app's own scheme and host. Any other url matches none
        // of the later types and ends in startSpot.
        if ("url".equals(screenInfo.getType()) && isOwnPage(screenInfo.getUrl())) {
            Intent it = RouteActivity.createIntent(getContext(), WebPageFragment.class);
            it.putExtra("title", getResources().getString(R.string.screen_bindding_title));
            it.putExtra("url", buildRedirectUrl(screenInfo));
            startActivity(it);

            // The scanner closes once the page is opened.
            finishActivity();
        } else if ("group".equals(screenInfo.getType())) {
            joinGroup(screenInfo.getGroupNo());
        } else if ("studentEvaluation".equals(screenInfo.getType())) {
            openEvaluation(screenInfo);

        } else if ("patrol".equals(screenInfo.getType())) {
            returnScanResult(screenInfo);
        } else {
            zxingView.startSpot();
        }
    }

    /**
     * Only a page of the app's own H5 server is opened, as it is sent the client and user ids.
     */
    private boolean isOwnPage(String url) {
        // Only scheme and authority are compared with the base URL, so any path or query on that
        // host passes. A null url parses as empty, has no authority and fails.
        Uri own = Uri.parse(UrlUtils.joinWithAltDir(""));
        Uri page = Uri.parse(StringUtils.nullToEmpty(url));
        return own.getAuthority() != null && own.getAuthority().equals(page.getAuthority())
                && own.getScheme() != null && own.getScheme().equals(page.getScheme());
    }

    private String buildRedirectUrl(ScreenInfo si) {
        StringBuilder builder = new StringBuilder();
        // Ids are appended with a leading "&", so the scanned URL is expected to carry a query
        // string already; the values are appended as they are.
        builder.append(si.getUrl())
                .append("&clientId=").append(CXApp.getClientId())
                .append("&userUniqueId=").append(AccountInfo.getInstance().getUserUniqueId())
                .append("&userType=").append(getUserType());

        return builder.toString();
    }

    private void joinGroup(String groupNo) {
        // A blank group number returns here without restarting spotting.
        if (StringUtils.isBlank(groupNo)) {
            return;
        }

        // Spotting stops during the lookup, so one code does not start several lookups.
        zxingView.stopSpot();

        getViewModel(GroupViewModel4.class)
                .loadGroups(groupNo)
                .getLiveData()
                .observe(this, new GroupInfoObserver(this, groupNo));
    }

    private void requestCameraPermission() {
        PermissionHelper.request(this, getString(R.string.permission_zxing_scanner), 8840,
                new ScanPermissionCallback(this), new String[]{"android.permission.CAMERA"});
    }

    /**
     * Opens the info page that matches the group type "3", "2" or "1", passing whether the user is
     * outside the group and whether only info is shown. A null group or any other type restarts
     * scanning instead.
     */
    void openGroupPage(AGroup group, boolean userNotInGroup, boolean justShowInfo) {
        if (null == group) {
            zxingView.startSpot();
            return;
        }

        String type = group.getType();
        Intent it = null;

        if ("3".equals(type)) {
            it = RouteActivity.createIntent(getActivity(), PrefItemsFragment.class);
        } else if ("2".equals(type)) {
            it = RouteActivity.createIntent(getActivity(), ClassInfoFragment.class);
        } else if ("1".equals(type)) {
            it = RouteActivity.createIntent(getActivity(), GroupInfoFragment.class);
        }

        if (null == it) {
            zxingView.startSpot();
            return;
        }

        // Admins are cleared on wrapped groups before the group is put into the intent.
        if (group instanceof GroupWrapper) {
            ((GroupWrapper) group).setAdmins(null);
        }

        lib.args.extras.codec.IntentExtras.put(it, "a_group", group);
        it.putExtra("EXTRA_USER_NOT_IN_GROUP", userNotInGroup);
        it.putExtra("EXTRA_JUST_SHOW_INFO", justShowInfo);

        startActivity(it);

        // The scanner closes after the group page starts.
        finishActivity();
    }

    private void openEvaluation(ScreenInfo si) {
        GroupQueryViewModel vm = getViewModel(GroupQueryViewModel.class);
        // Groups are loaded for the fixed code "1001". GroupListCallback2 gets the live data and
        // the scanned info to continue the evaluation.
        LiveData liveData = vm.loadGroupsByCode("1001")
                .getLiveData();

        ResponseObserver<List<AGroup>> callback = new GroupListCallback2(this, liveData, si);
        callback.withServerMessage();
        liveData.observe(this, callback);
    }

    /**
     * Loads one group's detail by code and hands the result to GroupObserver3.
     */
    final void queryGroupByCode(String code) {
        GroupViewModel4 vm = getViewModel(GroupViewModel4.class);

        vm.loadGroupDetail(code)
                .getLiveData()
                .observe(this, new GroupObserver3(this));
    }

    void submitEvaluation(ScreenInfo si, List<AGroup> groups) {
        // Disposing the earlier chain first keeps only the latest lookup alive.
        if (null != disposable) {
            disposable.dispose();
        }

        // GroupLookupSubscriber runs on the io scheduler and GroupPickConsumer receives its result
        // on the main thread; errors go to NoPermissionErrorHandler.
        disposable = io.reactivex.Observable.create(new GroupLookupSubscriber(this, si, groups))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new GroupPickConsumer(this, si),
                        new NoPermissionErrorHandler(this));
    }

    /**
     * Patrol codes close the scanner and return the parsed ScreenInfo to the caller under
     * EXTRA_SCAN_RESULT.
     */
    private void returnScanResult(ScreenInfo screenInfo) {
        Intent res = new Intent();
        lib.args.extras.codec.IntentExtras.put(res, "EXTRA_SCAN_RESULT", screenInfo);
        finishWithResult(res);
    }

    /**
     * Brightness changes are ignored.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean b) {

    }

    /**
     * Camera open errors get no handling here.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {

    }



}
