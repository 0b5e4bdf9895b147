/*
 * Reply type for VersionApi.checkVersion that exposes its single VersionInfo field through a
 * getter.
 */
package com.lorrevia.cxiao.model.entity;

public class VersionResponse {
    private VersionInfo version;

    public VersionInfo getVersion() {
        return version;
    }
}
