package com.lorrevia.cxiao.model.provider.entity;

/**
 * A cached row that belongs to one owner. The owner type is stored in the row's _otp column, which
 * the DAOs match against OwnerInfo.getOwnerType(); the owner id is kept on the object only.
 */
public interface OwnedEntity {
    void setOwnerId(String ownerId);

    void setOwnerType(String ownerType);
}
