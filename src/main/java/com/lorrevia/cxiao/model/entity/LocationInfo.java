/*
 * Describes a place: address and address detail, extension, coordinates, name, type, location id,
 * and the message and unique ids tied to it. The setters this class declares cover address,
 * extension, coordinates, name and type, while the ids and the address detail have getters only.
 */
package com.lorrevia.cxiao.model.entity;

public class LocationInfo extends BaseEntity {
    private String address;
    private String extension;
    /**
     * Latitude and longitude are kept as strings, so any numeric use needs parsing, and a
     * malformed value fails at that point rather than here.
     */
    private String latitude;
    private String longitude;
    private String msgUuid;
    private String name;
    private String type;
    private String uniqueId;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getAddress() {
        return address;
    }

    public String getExtension() {
        return extension;
    }

    private String addressDetail;

    private String locationId;

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getLocationId() {
        return locationId;
    }
}
