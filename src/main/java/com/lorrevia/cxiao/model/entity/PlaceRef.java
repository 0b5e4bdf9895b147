/*
 * Pairs a place unique id with a school id; the empty constructor leaves both null.
 */
package com.lorrevia.cxiao.model.entity;

public class PlaceRef {
    private String placeUniqueId;
    private String schoolId;

    public PlaceRef(String placeUniqueId, String schoolId) {
        this.placeUniqueId = placeUniqueId;
        this.schoolId = schoolId;
    }
    
    public PlaceRef() {
    }
}
