/*
 * Holds the signed-in account in one process-wide instance: profile fields, the token, team and
 * user type, plus the ids and per-user server addresses. getInstance creates it lazily with
 * double-checked locking on a volatile field, and package-private setters let code in this package
 * fill it in. Only the profile fields, token, userType and teamName go through the Parcel, and the
 * Parcel constructor reads them back in the same order they are written.
 */
package com.lorrevia.cxiao.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountInfo implements Parcelable {

    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile AccountInfo instance;

    public static AccountInfo getInstance() {
        // The first check skips locking once the instance exists. The second check runs under the
        // class lock and stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AccountInfo.class) {
                if (instance == null)
                    instance = new AccountInfo();
            }
        }
        return instance;
    }

    private Long id;
    private String name;
    private String phone;
    private String nickname;
    private String avatarUrl;

    private String token;
    private String userType;
    private String teamName;

    // The signed-in user's ids and the per-user servers from the login response; not parcelled.
    private String userId;
    private String userUniqueId;
    private String userTypeKey;
    private String businessServer;
    private String fileServer;
    private String h5Server;


    public String getToken() {
        return token;
    }

    /**
     * Reads userTypeKey, which setUserTypeKey sets. It does not read userType, the field that
     * setUserType fills and the parcel carries.
     */
    public String getUserType() {
        return userTypeKey;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public String getBusinessServer() {
        return businessServer;
    }

    public String getFileServer() {
        return fileServer;
    }

    public String getH5Server() {
        return h5Server;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * The null check keeps String.valueOf from turning a missing id into the text "null". For
     * example, id 42 gives "42".
     */
    public String getIdString() {
        if (this.id != null)
            return String.valueOf(this.id);
        return null;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor, so adding or moving a
     * field means changing both. writeValue is used for id so that a null Long survives the round
     * trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.phone);
        parcel.writeString(this.avatarUrl);
        parcel.writeString(this.nickname);
        parcel.writeString(this.token);
        parcel.writeString(this.userType);
        parcel.writeString(this.teamName);
    }

    void setUserType(String userType) {
        this.userType = userType;
    }

    void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    void setPhone(String phone) {
        this.phone = phone;
    }

    void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    void setName(String name) {
        this.name = name;
    }

    void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Private, so outside code gets the shared account through getInstance. The package-private
     * Parcel constructor builds separate instances that getInstance never returns.
     */
    private AccountInfo() {
    }

    void setId(Long id) {
        this.id = id;
    }

    /**
     * The only public setter, so the token is the one field that code outside this package can
     * replace on the shared instance.
     */
    public void setToken(String token) {
        this.token = token;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    void setUserTypeKey(String userTypeKey) {
        this.userTypeKey = userTypeKey;
    }

    void setBusinessServer(String businessServer) {
        this.businessServer = businessServer;
    }

    void setFileServer(String fileServer) {
        this.fileServer = fileServer;
    }

    void setH5Server(String h5Server) {
        this.h5Server = h5Server;
    }

    AccountInfo(Parcel parcel) {
        this.id = (Long) parcel.readValue(Long.class.getClassLoader());
        this.name = parcel.readString();
        this.phone = parcel.readString();
        this.avatarUrl = parcel.readString();
        this.nickname = parcel.readString();
        this.token = parcel.readString();
        this.userType = parcel.readString();
        this.teamName = parcel.readString();
    }

    public static final Parcelable.Creator<AccountInfo> CREATOR = new ParcelableCreator();
}
