/*
 * Package-private OwnerInfo that stores the id and type passed to its constructor and returns them
 * unchanged; no other code in this class assigns them.
 */
package com.lorrevia.cxiao.model.account;

final class SimpleOwnerInfo implements OwnerInfo {

    private String ownerId;
    private String ownerType;

    SimpleOwnerInfo(String ownerId, String ownerType) {
        this.ownerId = ownerId;
        this.ownerType = ownerType;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public String getOwnerType() {
        return ownerType;
    }
}
