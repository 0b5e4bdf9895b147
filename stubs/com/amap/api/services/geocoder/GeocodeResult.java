// Stands in for com.amap.api.services.geocoder.GeocodeResult of the AMap search SDK. Only forward
// geocoding answers with it, which nothing starts, so it carries nothing.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
