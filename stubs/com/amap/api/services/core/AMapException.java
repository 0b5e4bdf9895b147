// Stands in for com.amap.api.services.core.AMapException of the AMap search SDK. The stand-in's
// searches read their places on the device and do not fail, so nothing throws it; PoiSearch.searchPOI
// declares it because its callers catch it.
package com.amap.api.services.core;

public class AMapException extends Exception {
}
