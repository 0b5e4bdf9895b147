/*
 * Pairs a location with a range kept as a string; the range is not parsed into a number here.
 */
package com.lorrevia.cxiao.model.entity;

public class MessagePosition {
    private LocationInfo msgPositionDTO;
    private String range;

    public LocationInfo getMsgPositionDTO() {
        return msgPositionDTO;
    }

    public String getRange() {
        return range;
    }
}
