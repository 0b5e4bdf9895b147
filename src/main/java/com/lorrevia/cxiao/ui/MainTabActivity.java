/*
 * Main screen: a four-page ViewPager (feeds, messages, manage, more) driven by a TabWidget with a
 * fifth "add" item in the middle. From page 2 on, the tab index is one higher than the page index.
 * Tapping add captures the screen and blurs it on the computation scheduler; showAddPanel reveals
 * the app grid with a circular animation. Picking an app routes by its type code to a publishing
 * or selection screen, some types only after an asynchronous group lookup. View models deliver
 * unread counts, apps and notifications to observer classes, and a local publish broadcast jumps
 * back to the feeds page.
 */
package com.lorrevia.cxiao.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.bean.base.AApp;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.VersionRepository;
import com.lorrevia.cxiao.model.entity.VersionInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.base.TabPagerAdapter;
import com.lorrevia.cxiao.ui.fragment.ChooseAGroupListFragment;
import com.lorrevia.cxiao.ui.fragment.CountDownFragment;
import com.lorrevia.cxiao.ui.fragment.FeedsFragment;
import com.lorrevia.cxiao.ui.fragment.GroupMemberPickerFragment;
import com.lorrevia.cxiao.ui.fragment.GroupSelectFragment2;
import com.lorrevia.cxiao.ui.fragment.MainTabManageFragment;
import com.lorrevia.cxiao.ui.fragment.MainTabMoreFragment;
import com.lorrevia.cxiao.ui.fragment.MemberSelectFragment;
import com.lorrevia.cxiao.ui.fragment.MessagesTabFragment;
import com.lorrevia.cxiao.ui.fragment.PublishNotificationFragment;
import com.lorrevia.cxiao.ui.fragment.PublishSendToFragment;
import com.lorrevia.cxiao.ui.fragment.PublishShareFragment;
import com.lorrevia.cxiao.ui.fragment.PublishTargetFragment;
import com.lorrevia.cxiao.ui.fragment.PublishTypeFragment;
import com.lorrevia.cxiao.ui.fragment.SelectSingleGroupToSendFragment;
import com.lorrevia.cxiao.ui.view.CXProgressContract;
import com.lorrevia.cxiao.ui.view.GridPager;
import com.lorrevia.cxiao.ui.view.Refreshable;
import com.lorrevia.cxiao.ui.view.UnreadIndicatorView;
import com.lorrevia.cxiao.ui.viewmodel.AppListViewModel;
import com.lorrevia.cxiao.ui.viewmodel.GroupQueryViewModel;
import com.lorrevia.cxiao.ui.viewmodel.NotifyViewModel;
import com.lorrevia.cxiao.ui.viewmodel.UnreadViewModel;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@lib.router.annotation.route.FragmentRoute(name = "mta")
public class MainTabActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, GridPager.OnGridItemClickListener {
    /**
     * A fresh UUID object serves only as a private monitor for the two animation flags.
     */
    final Object animationLock = UUID.randomUUID();

    TabWidget tabWidget;
    ViewPager viewPager;
    ViewGroup snapshotRoot;
    ImageView snapshotView;
    View addPanelContainer;
    View addPanelOverlay;
    GridPager addPanelGrid;
    ImageView addToggleButton;

    /**
     * Read and set together under animationLock. The blurred show starts only when both are false;
     * hide starts only when isAnimatingOut is true and isAnimatingIn is false.
     */
    boolean isAnimatingIn;
    boolean isAnimatingOut;
    /**
     * Only read in onCreate, to decide whether login state is observed; no method here assigns it.
     */
    boolean hasExtraApps;

    GridPager.GridItemViewFactory<AApp> addPanelRenderer;
    /**
     * Holds one indicator per page tab, in the order the tabs were added (feeds, messages, manage,
     * more). The add item contributes none.
     */
    ArrayList<UnreadIndicatorView> unreadIndicators = new ArrayList<>(4);

    View addTabItem;
    private BroadcastReceiver publishReceiver;

    /**
     * Kept so onDestroy can dispose a blur that is still running when the activity dies.
     */
    io.reactivex.disposables.Disposable snapshotSubscription;
    Bitmap snapshotBitmap;
    int statusBarHeight;
    /**
     * When false, statusBarHeight is subtracted from the anchor's window y, so reveal centres line
     * up with the panel below the status bar.
     */
    boolean isTranslucent;
    ChooseAGroupListFragment.AdjustActionHandler groupPicker;
    CXProgressContract loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.debug("MainTabActivity", "onCreate");

        setRequestedOrientation(AppComponent.getInstance().getScreenOrientation());
        setContentView(R.layout.activity_main_tab);

        // Runs after setContentView and before any of the view fields below are used.
        lib.args.extras.codec.IntentExtras.bind(this);
        lib.args.extras.codec.IntentExtras.inject(this);

        // Strips and dividers are removed, so only the custom tab item layouts draw.
        tabWidget.setStripEnabled(false);
        tabWidget.setLeftStripDrawable(null);
        tabWidget.setRightStripDrawable(null);
        tabWidget.setDividerDrawable(null);

        viewPager.addOnPageChangeListener(this);
        addToggleButton.setOnClickListener(this);
        snapshotView.setClickable(true);
        addPanelGrid.setRowCount(2);
        addPanelGrid.setColCount(4);
        addPanelGrid.setOnGridItemClickListener(this);
        addPanelGrid.setVerticalSpacing(getResources().getDimensionPixelOffset(R.dimen.main_tab_add_panel_grid_vertical_spacing));

        if (Build.VERSION.SDK_INT < 18) {
            addPanelOverlay.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // setupTabs also fills unreadIndicators and sets addTabItem, which showAddPanelWithBlur
        // later hides and shows.
        setupTabs();
        setupPager();
        observeTabBadges();

        statusBarHeight = UiUtils.getStatusBarHeight();
        // Subscribes NotifyObserver to NotifyViewModel's notifications; the AppListViewModel apps
        // were subscribed by observeTabBadges just above.
        observeAppList();

        UnreadViewModel model = getViewModel(UnreadViewModel.class);

        if (hasExtraApps) {
            // Login state is observed only when hasExtraApps is set, while unread counts are
            // always observed.
            model.getLoginState().getLiveData().observe(this, new LoginStateObserver(this));
        }

        // 观察未读
        model.getUnreadCount().getLiveData().observe(this, new UnreadCountObserver(this));

        registerPublishReceiver();

        // The load is started only after both observers are attached.
        model.loadUnread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.debug("MainTabActivity", "onDestroy");
        // Disposing stops an in-flight blur from delivering its result into a destroyed activity.
        if (snapshotSubscription != null) {
            snapshotSubscription.dispose();
            snapshotSubscription = null;
        }
        clearSnapshot();
        if (publishReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(publishReceiver);
            publishReceiver = null;
        }
        unreadIndicators.clear();
    }

    /**
     * Detaches the bitmap from the view before recycling it, so the ImageView never draws a
     * recycled bitmap. Repeat calls do nothing more, since a null or already recycled bitmap is
     * skipped.
     */
    final void clearSnapshot() {
        snapshotView.setImageBitmap(null);
        if (snapshotBitmap != null) {
            if (!snapshotBitmap.isRecycled())
                snapshotBitmap.recycle();
            snapshotBitmap = null;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pages 0-1 map to tabs 0-1 and pages 2-3 to tabs 3-4, skipping the add item at tab 2. For
        // example, page 2 selects tab 3.
        tabWidget.setCurrentTab(i < 2 ? i : i + 1);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.main_tab_tab_layout_item) {
            // This is the page index stored by addTab; an untagged view is ignored.
            Integer tabIndex = (Integer) view.getTag(R.id.tag_index);
            if (tabIndex == null) {
                return;
            }
            // Inverse of the mapping in onPageSelected: page index 2 selects tab 3, and so on.
            tabWidget.setCurrentTab(tabIndex >= 2 ? tabIndex + 1 : tabIndex);
            // Tapping the tab already shown refreshes its page instead of switching.
            if (tabIndex == viewPager.getCurrentItem()) {
                // 刷新当前视图
                PagerAdapter __adapter = viewPager.getAdapter();
                if (__adapter == null) {
                    return;
                }
                FragmentPagerAdapter adapter = (FragmentPagerAdapter) __adapter;
                // The page is asked for at tabIndex; a fragment that is not Refreshable, or is not
                // yet added, is left alone.
                androidx.fragment.app.Fragment fragment = adapter.getItem(tabIndex);
                if (!(fragment instanceof Refreshable) || !fragment.isAdded()) {
                    return;
                }
                Refreshable refreshable = (Refreshable) fragment;
                refreshable.refresh();
            } else {
                // Passing false skips the smooth scroll, so the page jumps directly.
                viewPager.setCurrentItem(tabIndex, false);
            }
        } else if (id == R.id.add) {
            showAddPanelWithBlur();
        } else if (id == R.id.cancel_add) {
            // The tapped cancel view is the anchor, so the circle closes toward it.
            hideAddPanel(view);
        }
    }

    /**
     * Each page tab gets its page index as a tag and this activity as its click listener. Its
     * unread indicator is appended to unreadIndicators, so the tab order and the indicator order
     * match.
     */
    private void addTab(TabWidget tabWidget, int index, int icon, String title) {
        View item = getLayoutInflater().inflate(R.layout.main_tab_tab_layout_item, tabWidget, false);
        ((ImageView) item.findViewById(io.rong.imkit.R.id.icon)).setImageResource(icon);
        ((TextView) item.findViewById(R.id.name)).setText(title);
        item.setTag(R.id.tag_index, Integer.valueOf(index));
        tabWidget.addView(item);
        item.setOnClickListener(this);
        unreadIndicators.add((UnreadIndicatorView) item.findViewById(R.id.unread_indicator));
    }

    private void setupTabs() {
        addTab(tabWidget, 0, R.drawable.ic_main_tab_feeds, getString(R.string.main_tab_feeds));
        addTab(tabWidget, 1, R.drawable.ic_main_tab_messages, getString(R.string.main_tab_messages));

        // The add item becomes the third child, between messages and manage. It has no tag and no
        // page, and only its inner add button reacts, through a throttled listener.
        View view = getLayoutInflater().inflate(R.layout.main_tab_tab_layout_add, tabWidget, false);
        tabWidget.addView(view);
        view.setOnClickListener(null);
        UiUtils.setThrottledClickListener(view.findViewById(R.id.add), this);
        addTabItem = view;

        addTab(tabWidget, 2, R.drawable.ic_main_tab_manage, getString(R.string.main_tab_manage));
        addTab(tabWidget, 3, R.drawable.ic_main_tab_more, getString(R.string.main_tab_more));

        tabWidget.setCurrentTab(0);
    }

    private void setupPager() {
        // The pages are added in the same order as the indices 0-3 passed to addTab.
        ArrayList<androidx.fragment.app.Fragment> fragments = new ArrayList<>(4);
        FeedsFragment feedsFragment = new FeedsFragment();
        fragments.add(feedsFragment);
        fragments.add(new MessagesTabFragment());
        fragments.add(new MainTabManageFragment());
        fragments.add(new MainTabMoreFragment());
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * Destroying the old cache first forces a fresh capture at low quality. The returned bitmap
     * comes from the view's drawing cache and may be null if the view cannot be drawn.
     */
    private Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.destroyDrawingCache();
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        return view.getDrawingCache();
    }

    private void showAddPanelWithBlur() {
        // The flags are checked and set under the lock, so a second tap while either animation
        // runs is ignored.
        synchronized (animationLock) {
            if (isAnimatingIn || isAnimatingOut) {
                return;
            }
            isAnimatingIn = true;
        }
        // 捕获图片 => 模糊
        clearSnapshot();
        // The add item is hidden during capture so it stays out of the snapshot. captureView runs
        // right here on the calling thread, because just() takes an already computed value; only
        // the blur runs on the computation scheduler.
        addTabItem.setVisibility(View.INVISIBLE);

        jp.wasabeef.blurry.internal.BlurFactor config = new jp.wasabeef.blurry.internal.BlurFactor();
        config.radius = 8;
        config.sampling = 4;
        config.color = 0xCCF2F2F2;
        // Width and height are the root's measured size, so the root must already have been laid
        // out.
        config.width = snapshotRoot.getMeasuredWidth();
        config.height = snapshotRoot.getMeasuredHeight();
        // SnapshotBlurFunction does the blur. On success SnapshotSuccessConsumer receives the
        // result on the main thread; on error SnapshotErrorConsumer does.
        snapshotSubscription = io.reactivex.Observable.just(captureView(snapshotRoot))
                .subscribeOn(dataModel.computation())
                .map(new SnapshotBlurFunction(this, config))
                .observeOn(dataModel.mainThread())
                .subscribe(new SnapshotSuccessConsumer(this), new SnapshotErrorConsumer(this));
        addTabItem.setVisibility(View.VISIBLE);
    }

    /**
     * Proceeds only while isAnimatingOut is set and no show is running. It then sets
     * isAnimatingIn, which blocks any other show or hide until the flags change again.
     */
    private void hideAddPanel(final View anchor) {
        synchronized (animationLock) {
            if (isAnimatingIn || !isAnimatingOut) {
                return;
            }
            isAnimatingIn = true;
        }
        final int[] t = new int[2];
        anchor.getLocationInWindow(t);
        // The centre is the anchor's middle in window coordinates, moved up by the status bar when
        // the window is not translucent. For example, an 80×80 anchor at (500, 1800) with a 60 px
        // status bar gives (540, 1780).
        final int cx = t[0] + anchor.getWidth() / 2;
        final int cy = t[1] + anchor.getHeight() / 2 - (isTranslucent ? 0 : statusBarHeight);
        // The radius is the hypotenuse of the larger distance on each axis, measured against the
        // anchor's own width and height. Continuing the example, max(540, -460) = 540 and
        // max(1780, -1700) = 1780, so the radius is about 1860.
        float finalRadius = (float) Math.hypot(Math.max(cx, anchor.getWidth() - cx), Math.max(cy, anchor.getHeight() - cy));
        // The reveal runs backwards, from finalRadius down to 0, over 300 ms.
        Animator unrevealAnimator =
                io.codetail.animation.ViewAnimationUtils.createCircularReveal(addPanelContainer, cx, cy, finalRadius, 0);
        unrevealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        unrevealAnimator.setDuration(300);
        unrevealAnimator.addListener(new HideAnimationListener(this));
        unrevealAnimator.start();
    }

    /**
     * The overlay is made visible before the reveal starts. The panel then expands from radius 0
     * to finalRadius over 300 ms, using the same centre and radius arithmetic as hideAddPanel.
     */
    void showAddPanel(final View anchor) {
        addPanelOverlay.setVisibility(View.VISIBLE);
        final int[] t = new int[2];
        anchor.getLocationInWindow(t);
        final int cx = t[0] + anchor.getWidth() / 2;
        final int cy = t[1] + anchor.getHeight() / 2 - (isTranslucent ? 0 : statusBarHeight);
        float finalRadius = (float) Math.hypot(Math.max(cx, anchor.getWidth() - cx), Math.max(cy, anchor.getHeight() - cy));
        Animator revealAnimator =
                io.codetail.animation.ViewAnimationUtils.createCircularReveal(addPanelContainer, cx, cy, 0, finalRadius);
        revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnimator.addListener(new ShowAnimationListener(this));
        revealAnimator.setDuration(300);
        revealAnimator.start();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity; the whole task moves to the background instead.
        moveTaskToBack(true);
    }

    /**
     * Subscribes AppListObserver to AppListViewModel's app list.
     */
    final void observeTabBadges() {
        AppListViewModel button = getViewModel(AppListViewModel.class);
        button.getApps().getLiveData().observe(this, new AppListObserver(this));
    }

    protected void observeAppList() {
        getViewModel(NotifyViewModel.class).getNotifications().getLiveData().observe(this, new NotifyObserver(this));
    }

    @Override
    public void onItemClick2(GridPager pager, View view, Object extra) {
        // extra is the AApp bound to the tapped grid cell; a null extra is ignored.
        AApp app = (AApp) extra;
        if (app == null)
            return;
        openApp(app, this);
        // The panel is then closed toward the toggle button, but only if the hide guard in
        // hideAddPanel allows it.
        hideAddPanel(addToggleButton);
    }

    /**
     * Update type "12" counts as forced. Forced with __args: refreshes with force on and
     * fetchCache off, then opens VersionUpdateActivity. Not forced with __args: refreshes with
     * fetchCache on and shows no update screen. Without __args, any real update opens the screen.
     * No info, or EMPTY_VERSION, refreshes only when __args is set.
     */
    void handleVersionUpdate(VersionInfo info, final boolean __args) {
        if (info != null && info != VersionRepository.EMPTY_VERSION) {
            String updateType = info.getUpdateType();
            boolean isNeedForced = "12".equals(updateType);
            if (!isNeedForced && __args) {
                refreshAppList(true, false);
                return;
            }
            if (__args) {
                refreshAppList(false, true);
            }
            Intent intent = VersionUpdateActivity.newIntent(this, info);
            startActivity(intent);
        } else {
            if (__args) {
                refreshAppList(true, false);
            }
        }
    }

    /**
     * Unless forced, nothing happens when VersionRepository.shouldCheckUpdate returns false. Each
     * call otherwise observes a new LiveData from loadNotifications.
     */
    private void refreshAppList(boolean fetchCache, boolean force) {
        if (!force && !VersionRepository.shouldCheckUpdate()) {
            return;
        }
        NotifyViewModel model = getViewModel(NotifyViewModel.class);
        model.loadNotifications(false).getLiveData().observe(this, new NotifyChangeObserver(this, fetchCache));
    }

    public static Intent newIntent(Context context, boolean fromLoginOrSettings) {
        Intent intent = new Intent(context, MainTabActivity.class);
        if (fromLoginOrSettings) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    protected void registerPublishReceiver() {

        // Only the PUBLISH_NEW_FEED action reaches TabSwitchReceiver; onDestroy unregisters it.
        publishReceiver = new TabSwitchReceiver();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(publishReceiver, new IntentFilter("com.lorrevia.cxiao.rel.action.PUBLISH_NEW_FEED"));
    }

    /**
     * Maps the app's type code to a routed fragment, with many codes sharing GroupSelectFragment2.
     * Codes 1024 and 1035 start an asynchronous group lookup instead and leave intent null, so
     * nothing starts here. Unknown codes do nothing.
     */
    protected void openApp(AApp app, Activity context) {
        String appType = app.getType();
        Intent intent = null;
        if ("1003".equals(appType)) {
            intent = RouteActivity.createIntent(context, PublishNotificationFragment.class);
        } else if ("1002".equals(appType)) {
            intent = RouteActivity.createIntent(context, PublishShareFragment.class);
        } else if ("1004".equals(appType)) {
            intent = RouteActivity.createIntent(context, PublishTypeFragment.class);
        } else if ("1001".equals(appType) || "1005".equals(appType)
                || "1006".equals(appType) || "1013".equals(appType)
                || "1008".equals(appType) || "1014".equals(appType)
                || "1015".equals(appType) || "1016".equals(appType)
                || "1018".equals(appType) || "1019".equals(appType)
                || "1030".equals(appType) || "1031".equals(appType)
                || "1033".equals(appType)
                ) {
            intent = RouteActivity.createIntent(context, GroupSelectFragment2.class);
        } else if ("1009".equals(appType)) {
            intent = RouteActivity.createIntent(context, MemberSelectFragment.class);
            RouteActivity.prepareIntent(intent);
        } else if ("1011".equals(appType)) {
            intent = RouteActivity.createIntent(context, PublishTargetFragment.class);
            RouteActivity.prepareIntent(intent);
        } else if ("1017".equals(appType)) {
            intent = RouteActivity.createIntent(context, PublishSendToFragment.class);
            RouteActivity.prepareIntent(intent);
        } else if ("1023".equals(appType) || "1025".equals(appType)) {
            intent = RouteActivity.createIntent(context, SelectSingleGroupToSendFragment.class);
            RouteActivity.prepareIntent(intent);
        } else if ("1027".equals(appType)) {
            intent = RouteActivity.createIntent(context, CountDownFragment.class);
            RouteActivity.prepareIntent(intent);
        } else if ("1024".equals(appType)) {
            // 查询班级信息
            checkAppGroups(app, appType, true);
        } else if ("1035".equals(appType)) {
            fetchAppGroups(app, appType);
        }
        if (intent == null) {
            return;
        }
        // Every routed screen receives the type code and the app's visible range.
        intent.putExtra("app_type", appType);
        intent.putExtra("app_range", app.getVisibleRange());
        context.startActivity(intent);
    }

    void checkAppGroups(AApp app, String type, boolean showLoading) {
        if (showLoading) {
            // The loading dialog is created once, made cancelable and reused on later calls. The
            // observer is told whether it was shown.
            if (loadingDialog == null) {
                loadingDialog = UiUtils.obtainLoadingDialog(this);
                loadingDialog.setCancelable(true);
            }
            loadingDialog.show();
        }
        GroupQueryViewModel viewModel = getViewModel(GroupQueryViewModel.class);
        viewModel.loadGroupsByName(type).getLiveData().observe(this, new AppGroupsByNameObserver(this, showLoading, app, type));
    }

    void fetchAppGroups(AApp app, String type) {
        GroupQueryViewModel viewModel = getViewModel(GroupQueryViewModel.class);
        viewModel.loadGroupsByCode(type).getLiveData().observe(this, new AppGroupsByCodeObserver(this, app, type));
    }

    /**
     * For 1024, a single group opens groupPicker's sheet directly; the picker is created on first
     * use and reused. Several groups go to ChooseAGroupListFragment with the list as an extra. For
     * 1035, the group numbers are collected and passed to GroupMemberPickerFragment. A null or
     * empty list does nothing, as does any other type.
     */
    void openGroupApp(AApp app, String type, List<AGroup> groups) {
        if (type.equals("1024")) {
            if (groups == null || groups.isEmpty()) {
                return;
            }
            if (groups.size() == 1) {
                if (groupPicker == null) {
                    groupPicker = new ChooseAGroupListFragment.AdjustActionHandler(this);
                }
                final AGroup group = groups.get(0);
                groupPicker.showSheet(group);
                return;
            }
            Intent intent = RouteActivity.createIntent(this, ChooseAGroupListFragment.class);
            intent.putExtra("app_type", type);
            intent.putExtra("app_range", app.getVisibleRange());
            lib.args.extras.codec.IntentExtras.put(intent, "a_group_list", groups);

            RouteActivity.prepareIntent(intent);
            startActivity(intent);
        } else if (type.equals("1035")) {
            if (groups == null || groups.isEmpty()) {
                return;
            }
            List<String> __groups = new ArrayList<>();
            for (AGroup g : groups) {
                __groups.add(g.getGroupNo());
            }
            startActivity(GroupMemberPickerFragment.newIntent(this, __groups, type, getString(R.string.student_evaluation_create)));
        }
    }

    /**
     * Returns to the feeds page without animation, unless it is already showing.
     */
    class TabSwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (viewPager.getCurrentItem() != 0)
                viewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Recycles convertView through a holder kept in its tag, so findViewById runs only when a cell
     * is first inflated. The icon and label are rebound on every call, with a null name shown as
     * empty.
     */
    class AddPanelAdapter implements GridPager.GridItemViewFactory<AApp> {
        @Override
        public View createItemView(View convertView, ViewGroup grid, AApp data, LayoutInflater inflater) {
            GridItemHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.main_tab_add_panel_grid_item, grid, false);
                holder = new GridItemHolder();
                holder.icon = (ImageView) convertView.findViewById(io.rong.imkit.R.id.icon);
                holder.label = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }
            ImageLoader.loadCircleImage(holder.icon, data.getAddIcon(), false);
            holder.label.setText(StringUtils.nullToEmpty(data.getName()));
            return convertView;
        }

        class GridItemHolder {
            ImageView icon;
            TextView label;
        }
    }
}
