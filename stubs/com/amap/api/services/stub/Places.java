// Stand-in support, not part of the AMap search SDK: the places the search stand-ins answer from,
// world data given like the location stand-in's device. The system property amap.pois lists them,
// separated by ';', each as title|latitude|longitude|province|city|district|snippet (decimal
// degrees; the last four parts may be left out). Entries without a title or valid degrees are
// skipped; without the property there are no places.
package com.amap.api.services.stub;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    private static final double EARTH_RADIUS = 6371000;

    private Places() {
    }

    /**
     * The places within radius metres (great-circle distance) of centre whose title holds the
     * keyword (any title when it is blank), each with its distance set, the nearest first.
     */
    public static List<PoiItem> near(LatLonPoint centre, double radius, String keyword) {
        List<PoiItem> found = new ArrayList<>();
        String value = System.getProperty("amap.pois");
        if (value == null) {
            return found;
        }
        String word = keyword == null ? "" : keyword.trim();
        for (String entry : value.split(";")) {
            PoiItem item = parse(entry.split("\\|", -1));
            if (item == null || !item.getTitle().contains(word)) {
                continue;
            }
            double distance = distance(centre, item.getLatLonPoint());
            if (distance <= radius) {
                item.setDistance((int) Math.round(distance));
                found.add(item);
            }
        }
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Integer.compare(a.getDistance(), b.getDistance());
            }
        });
        return found;
    }

    private static PoiItem parse(String[] parts) {
        if (parts.length < 3 || parts[0].trim().isEmpty()) {
            return null;
        }
        try {
            LatLonPoint point = new LatLonPoint(Double.parseDouble(parts[1].trim()),
                    Double.parseDouble(parts[2].trim()));
            PoiItem item = new PoiItem(point, parts[0].trim(), part(parts, 6));
            item.setProvinceName(part(parts, 3));
            item.setCityName(part(parts, 4));
            item.setAdName(part(parts, 5));
            return item;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
