/*
 * Builds and publishes an attendance sign-in or sign-out feed for one group. The user picks an
 * attendance type in a picker screen (request 1001) and a place from the nearby list, from a
 * search screen (request 1002) or the current location, sets sign in or out with the switch, and
 * sets visibility in the range layout. The publish button turns that state into a FeedEntity
 * through buildRequest and observes the publish call. The selected place is shared by the list's
 * checkboxes, the red map marker and the request. The map view gets its lifecycle calls forwarded
 * from the fragment.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMeta;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.FeedReference;
import com.lorrevia.cxiao.feed.PoiLocation;
import com.lorrevia.cxiao.feed.PositionLabel;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXMapView;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.RangeLayout;
import com.lorrevia.cxiao.ui.view.SearchBarLayout;
import com.lorrevia.cxiao.ui.view.SwitchLayout;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.FeedViewModel3;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.permission.PermissionHelper;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import lib.args.extras.codec.IntentExtras;
import lib.router.annotation.route.FragmentRoute;

import java.util.ArrayList;
import java.util.List;

@FragmentRoute(name = "taqcf")
public class AttendanceCreateFragment2 extends BaseFragment implements View.OnClickListener, CXRecyclerView.ItemClickListener, SwitchLayout.OnStatusChangedListener {

    PrefItemView typePref;
    CXMapView mapView;
    RangeLayout rangeLayout;
    SwitchLayout signSwitch;
    CXRecyclerView recyclerView;
    EditText searchEdit;
    SearchBarLayout searchBar;
    TextView headerCountText;
    View rangeContainer;

    AGroup group;
    String groupId;
    String appType;

    private AMap map;
    private AMeta place;
    private String signType;
    private Marker placeMarker;
    ItemAdapter itemAdapter;
    CXDialogInterface dialog;
    /**
     * Place returned by the search screen; it is kept at the top of the list and replaced on the
     * next search result.
     */
    PoiLocation pendingItem;
    /**
     * Place the request and the search screen fall back on; search does nothing while it is null.
     */
    PoiLocation defaultItem;
    /**
     * Place chosen in the list; null means the request uses defaultItem instead.
     */
    PoiLocation selectedItem;
    /**
     * Label whose text, when numeric, gives the search radius in place of 300.
     */
    PositionLabel rangeItem;

    /**
     * Returns null after a toast when no attendance type was picked, or without a toast when no
     * location is known yet. The caller then stops publishing.
     */
    private FeedEntity buildRequest() {
        if (place == null) {
            showShortToastRes(R.string.teacher_attendance_type_tip);
            return null;
        }
        // The feed carries exactly one reference, which holds the type, place and sign type.
        List<FeedReference> reference = new ArrayList<>();
        FeedReference re = new FeedReference();
        re.setTypeId(place.getUniqueId());
        // An explicit choice wins over the default place, so a user who deselects a row still
        // publishes with the default location.
        PoiLocation location = selectedItem;
        if (location == null) {
            location = defaultItem;
        }
        if (location == null) {
            return null;
        }
        // Coordinates go into the reference as decimal strings, not numbers.
        re.setLatitude(String.valueOf(location.getLatitude2()));
        re.setLongitude(String.valueOf(location.getLongitude2()));
        re.setTitle(location.getTitle());
        re.setSignType(signType);
        re.setContent(location.getContent());
        reference.add(re);

        FeedEntity create = new FeedEntity();
        create.setRefMessages(reference);
        // Every feed built here has the fixed type "1017" and a fresh random extra tag.
        create.setType("1017");
        create.setExtraTag(UuidGenerator.randomId());

        ArrayList<AGroup> space = new ArrayList<>();
        space.add(group);
        create.setGroups(space);

        // Extra members are only set when the range layout returns at least one, so an empty
        // choice leaves the field unset rather than empty.
        List<AGroupMember> visibleUser = rangeLayout.getResultForVisibleUser();
        if (visibleUser != null && !visibleUser.isEmpty()) {
            create.setExtraMembers(visibleUser);
        }
        create.setScope(rangeLayout.getScope());

        return create;
    }

    /**
     * Handles location fixes; on success it drops back to the default place and asks for places
     * near the fix.
     */
    class LocationListener implements AMapLocationListener {
        final AttendanceCreateFragment2 fragment = AttendanceCreateFragment2.this;

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                // Clears any list choice and removes the marker, since the default place follows
                // the new fix.
                selectItem(null, true);

                // Search radius in the units loadNearbyFeeds takes: 300 unless rangeItem text is
                // numeric, so "500" gives 500 and "abc" keeps 300.
                int range = 300;
                if (rangeItem != null && DisplayFormatter.isNumeric(rangeItem.getText())) {
                    range = Integer.valueOf(rangeItem.getText());
                }

                // The nearby list arrives in LocationListObserver, which also gets the fix itself.
                getViewModel(FeedViewModel3.class)
                        .loadNearbyFeeds("", aMapLocation.getCityCode(),
                                aMapLocation.getLatitude(), aMapLocation.getLongitude(), range)
                        .getLiveData()
                        .observe(AttendanceCreateFragment2.this, new LocationListObserver(this, aMapLocation));
            }
        }
    }

    /**
     * Asks for fine and coarse location together under request code 8840;
     * LocationPermissionCallback receives the outcome.
     */
    private void requestLocationPermission() {
        PermissionHelper.request(this, "", 8840, new LocationPermissionCallback(this),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The right title button is the publish action and is routed to onClick by its
        // title_bar_right_btn id.
        getTitleBar()
                .setBackVisible(true)
                .setTitle(R.string.teacher_attendance_title)
                .setSubTitle(group.getName()).setSubTitleVisible(true)
                .setRightButton(getString(R.string.publish), this);

        // Taps on the type row lead to the type picker, which onClick opens for the
        // pref_attendance_type id.
        typePref.setKeyText(R.string.teacher_attendance_type)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        requestLocationPermission();

        // The range layout needs the host fragment and the group before it can report scope and
        // members in buildRequest.
        rangeLayout.setHost(this)
                .setRangeTitle(appType)
                .setupForGroup(groupId, group);
        // The outer container copies the range layout's visibility, so it hides when the layout
        // hides itself.
        rangeContainer.setVisibility(rangeLayout.getVisibility());

        signSwitch.setSignIn(getString(R.string.teacher_attendance_sing_in));
        signSwitch.setSignOut(getString(R.string.teacher_attendance_sing_out));
        // Starts as "1" to match the switch's initial sign-in state; onStatusChanged keeps it in
        // step afterwards.
        signType = "1";
        signSwitch.setListener(this);

        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_checkbox_transparent);

        // The adapter starts with no data; rows come from the location observer and from search
        // results.
        itemAdapter = new ItemAdapter(R.layout.commont_select_checkbox_item, null);
        itemAdapter.addHeaderView(createHeaderView());
        recyclerView.setOnItemClickListener(this);
        recyclerView.setAdapter(itemAdapter);

        // Not focusable, so a tap opens the search screen through onClick instead of raising the
        // keyboard.
        searchEdit.setFocusable(false);
        searchEdit.setOnClickListener(this);

        LiveData labelData = getViewModel(FeedViewModel3.class)
                .loadFeed(group.getGroupNo())
                .getLiveData();
        ResponseObserver<PositionLabel> labelListener = new AttendancePlaceObserver(this);
        // Errors from this load are not shown through the observer's default handling.
        labelListener.suppressDefaultError();
        labelData.observe(this, labelListener);

        // The map view must receive onCreate before getMap is used; selectItem and showPlaceMarker
        // rely on map being set here.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_teacher_attendance_create;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (1001 == requestCode) {
            // Attendance type from the picker; buildRequest refuses to publish until this is set.
            place = (AMeta) IntentExtras.get(data, "set_result_data");
            typePref.setValueText(place.getName());
        } else if (1002 == requestCode) {
            // A new search result replaces the previous one, so at most one searched place sits in
            // the list.
            PoiLocation location = (PoiLocation) IntentExtras.get(data, "request_extra_data");
            if (pendingItem != null) {
                itemAdapter.getData().remove(pendingItem);
            }
            pendingItem = location;
            // false marks it as an explicit choice, so the marker moves there and the camera
            // follows.
            selectItem(pendingItem, false);
            itemAdapter.getData().add(0, pendingItem);
            itemAdapter.notifyDataSetChanged();
        } else if (1005 == requestCode) {
            rangeLayout.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.pref_attendance_type == id) {
            // Picker gets the title, app type and school id so it can list the types for this
            // school.
            Intent next = RouteActivity.createIntent(getContext(), ItemPickerFragment.class);
            next.putExtra("title", getString(R.string.teacher_attendance_type));
            next.putExtra("app_type", appType);
            next.putExtra("school_id", group.getSchoolId());
            startActivityForResult(next, 1001);
        } else if (R.id.title_bar_right_btn == id) {
            // A null request has already been explained to the user or is waiting for a location,
            // so nothing is sent.
            FeedEntity entity = buildRequest();
            if (entity == null) {
                return;
            }

            FeedRepository.PublishTask task = new FeedRepository.PublishTask();
            task.setFeed(entity);

            showProgressRes(R.string.publishing, false);
            LiveData data = getViewModel(FeedViewModel3.class)
                    .loadFeedPage(task).getLiveData();
            ResponseObserver<FeedRepository.PublishResult> routeListener = new RouteObserver(this);
            // Publish errors show the message the server returns.
            routeListener.withServerMessage();
            data.observe(this, routeListener);

        } else if (R.id.search_bar_layout == id || R.id.keyword == id) {
            // Search needs a known area, taken from the default place.
            if (defaultItem == null) {
                return;
            }
            Intent next = RouteActivity.createIntent(getContext(), TeacherSearchFragment.class);
            // The default place's location value is passed as the city code, with the range text
            // or an empty string as radius.
            next.putExtra("CITY_CODE", defaultItem.getLocation());
            next.putExtra("RANGE", rangeItem == null ? "" : rangeItem.getText());
            startActivityForResult(next, 1002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The marker is destroyed before the map view that owns it.
        if (placeMarker != null) {
            placeMarker.destroy();
            placeMarker = null;
        }
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The map is paused on stop, not on pause, and resumed again in onResume.
        mapView.onPause();
    }

    protected View createHeaderView() {
        // Header inflated without a parent; its text view id comes from the io.rong.imlib R class.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.map_head_item, null);
        headerCountText = header.findViewById(io.rong.imlib.R.id.text);
        // Initial text uses 300, the same default radius as the location search.
        headerCountText.setText(getString(R.string.teacher_attendance_palce, 300));
        return header;
    }

    @Override
    public void onItemClick3(CXRecyclerView rv, View itemView, int position) {
        PoiLocation entity = (PoiLocation) rv.getItemAt(position);
        // Tapping the row whose title matches the current choice deselects it and falls back to
        // the default place.
        if (selectedItem != null && StringUtils.equalsOrSame(selectedItem.getTitle(), entity.getTitle())) {
            selectItem(null, true);
        } else {
            // Choosing the very object held in defaultItem counts as the default, so no marker is
            // drawn for it.
            selectItem(entity, defaultItem == entity);
        }
        // Full refresh, because checkbox state for every row depends on selectedItem.
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * For a non-default choice, item must be non-null, since its coordinates are read for the
     * marker and the camera.
     */
    private void selectItem(PoiLocation item, boolean isDefault) {
        selectedItem = item;

        if (!isDefault) {
            showPlaceMarker(selectedItem.getLatitude2(), selectedItem.getLongitude2());
            // Keeps the current zoom and resets tilt and bearing to 0 while centring on the place.
            final float zoom = map.getCameraPosition().zoom;
            CameraUpdate update = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(new LatLng(selectedItem.getLatitude2(),
                            selectedItem.getLongitude2()), zoom, 0, 0));
            map.animateCamera(update);
        } else if (placeMarker != null) {
            placeMarker.destroy();
            placeMarker = null;
        }
    }

    protected void showPlaceMarker(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // The marker is created once from a 36-dimension red icon view and reused afterwards, so
        // later calls only move it.
        if (placeMarker == null) {
            ImageView iview = new ImageView(getContext());
            int width = getResources().getDimensionPixelOffset(R.dimen.dimen_36);
            iview.setLayoutParams(new FrameLayout.LayoutParams(width, width));
            iview.setImageResource(R.drawable.gps_red_icon);
            MarkerOptions markerData = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(iview));
            placeMarker = map.addMarker(markerData);
        }
        placeMarker.setPosition(latLng);
    }

    @Override
    public void onStatusChanged(View v, int status) {
        // Any status other than 1 counts as sign out ("0").
        signType = status == 1 ? "1" : "0";
    }

    /**
     * Binds each place row with its title, content and a checkbox showing whether it is the
     * current choice.
     */
    class ItemAdapter extends CXBaseQuickAdapter<PoiLocation, CXBaseViewHolder> {

        public ItemAdapter(int layoutResId, List<PoiLocation> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, PoiLocation item) {
            TextView nameText = helper.getView(R.id.name);
            TextView contentText = helper.getView(R.id.content);
            CheckBox radio = helper.getView(R.id.img_check_icon);

            nameText.setText(item.getTitle());
            contentText.setText(item.getContent());
            // Rows are matched by title, so any row with the same title as the choice also shows
            // as checked.
            radio.setChecked(selectedItem != null && StringUtils.equalsOrSame(selectedItem.getTitle(), item.getTitle()));
        }
    }
}
