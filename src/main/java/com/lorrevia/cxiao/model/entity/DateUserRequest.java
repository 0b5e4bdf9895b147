/*
 * Request body for a query by user and date, with setters only; timestamp is a boxed Long, so it
 * stays null if left unset.
 */
package com.lorrevia.cxiao.model.entity;

public class DateUserRequest {
    private String date;
    private Long timestamp;
    private String userUniqueId;

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
