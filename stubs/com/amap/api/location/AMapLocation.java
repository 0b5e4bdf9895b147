// Stands in for com.amap.api.location.AMapLocation of the AMap location SDK: one location fix;
// error code 0 is a fix, any other code a failure.
package com.amap.api.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the SDK class, which extends android.location.Location, this stub is a plain Parcelable
 * with six settable fields, each zero or null until set. createFromParcel reads the fields back in
 * the same order that writeToParcel writes them.
 */
public class AMapLocation implements Parcelable {

    public static final int ERROR_CODE_FAILURE_LOCATION = 6;

    private double latitude;
    private double longitude;
    private String address;
    private String poiName;
    private String cityCode;
    private int errorCode;

    /**
     * The provider name is not kept.
     */
    public AMapLocation(String provider) {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
        dest.writeString(poiName);
        dest.writeString(cityCode);
        dest.writeInt(errorCode);
    }

    public static final Creator<AMapLocation> CREATOR = new Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel source) {
            AMapLocation l = new AMapLocation("lbs");
            l.latitude = source.readDouble();
            l.longitude = source.readDouble();
            l.address = source.readString();
            l.poiName = source.readString();
            l.cityCode = source.readString();
            l.errorCode = source.readInt();
            return l;
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
