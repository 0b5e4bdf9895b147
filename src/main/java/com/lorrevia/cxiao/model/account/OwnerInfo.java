/*
 * Read-only view of an owner: an id string plus an owner type string.
 */
package com.lorrevia.cxiao.model.account;

public interface OwnerInfo {
    String getOwnerId();
    String getOwnerType();
}
