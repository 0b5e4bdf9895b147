/*
 * Searches for nearby points of interest through the AMap search SDK and creates the attendance
 * position-label task. PoiSearchTask runs one keyword search inside a circle around a coordinate
 * and publishes the hits as PoiLocation objects. On the main thread the search is asynchronous and
 * results arrive through onPoiSearched; on any other thread it blocks and publishes directly.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PoiLocation;
import com.lorrevia.cxiao.feed.PositionLabel;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.entity.AttendanceQuery;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchRepository extends BaseModel {

    private Context context;

    public PoiSearchRepository(Context context) {
        this.context = context;
    }

    public ResourceViewModel<List<PoiLocation>> createSearchTask(String keyWord, String city,
                                                                 double latitude, double longitude, int radius) {
        return new PoiSearchTask(keyWord, city, latitude, longitude, radius);
    }

    /**
     * The query carries only the group number; the CourseTask fetches from the attendance service.
     */
    public ResourceViewModel<PositionLabel> createPositionLabelTask(String groupId) {
        AttendanceQuery query = new AttendanceQuery();
        query.setGroupNo(groupId);
        return new CourseTask(this, query);
    }

    /**
     * Runs one search per instance; the parameters are fixed at construction and the search starts
     * in initialize.
     */
    class PoiSearchTask extends ResourceViewModel<List<PoiLocation>>
            implements PoiSearch.OnPoiSearchListener {
        String keyword;
        String city;
        double latitude;
        double longitude;
        int radius;

        public PoiSearchTask(String keyword, String city, double latitude, double longitude, int radius) {
            this.keyword = keyword;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
        }

        /**
         * A null result, or one with no points, yields null rather than an empty list, so
         * observers must handle null.
         */
        private List<PoiLocation> toPoiLocations(PoiResult r) {
            if (r == null) {
                return null;
            }

            List<PoiItem> poiItems = r.getPois();
            List<PoiLocation> locations = null;
            if (poiItems != null && !poiItems.isEmpty()) {
                locations = new ArrayList<>();
                for (PoiItem item : poiItems) {
                    locations.add(new PoiLocation(item));
                }
            }
            return locations;
        }

        @Override
        protected void initialize() {
            super.initialize();
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
            query.setPageSize(80);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查询页码
            PoiSearch poiSearch = new PoiSearch(context, query);
            // Results are limited to a circle of the given radius around the latitude and
            // longitude.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), radius));

            // On the main thread only the asynchronous search is started; elsewhere the blocking
            // search publishes at once. If the blocking search throws, the exception is printed
            // and nothing is published.
            if (UiUtils.isMainThread()) {
                poiSearch.searchPOIAsyn();
            } else {
                try {
                    PoiResult r = poiSearch.searchPOI();
                    publishResult(toPoiLocations(r));
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
            poiSearch.setOnPoiSearchListener(this);
        }

        @Override
        public void onPoiSearched(PoiResult r, int i) {
            // Only result code 1000 publishes; any other code leaves the task without a result.
            if (1000 == i) {
                publishResult(toPoiLocations(r));
            }
        }

        /**
         * Single-item lookups are not requested, so this callback does nothing.
         */
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }
}
