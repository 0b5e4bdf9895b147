/*
 * Decides whether a server version response offers an update for this install, returning the
 * VersionInfo only when every check passes and VersionRepository.EMPTY_VERSION otherwise. The
 * checks run in order: the version must be present, its child version number must parse as an
 * integer, the local version code must be at least 1, and the remote number must be strictly
 * greater than the local one. Last, a download location must exist in the url or, failing that, in
 * the file id. Rejections after the version is found are logged.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.model.VersionRepository;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VersionInfo;
import com.lorrevia.cxiao.model.entity.VersionResponse;
import com.lorrevia.cxiao.util.AppVersionUtils;
import com.lorrevia.cxiao.util.StringUtils;

/**
 *         Description: check version map
 */

public class VersionCheckMapper extends BaseMapper<ApiResponse<VersionResponse>,VersionInfo> {
    @Override public VersionInfo apply(ApiResponse<VersionResponse> response)
        throws Exception {
        VersionInfo version = null;
        VersionResponse resp = response.getBody();
        if (resp != null) version = resp.getVersion();
        // Starting version at null lets a missing body and a missing version share this one exit.
        if (version == null) return VersionRepository.EMPTY_VERSION;

        // 构建号是否存在
        Integer buildCount = null;
        // A blank child version number leaves buildCount null for the next check to reject, while
        // a non-numeric one is caught here and returns at once.
        if (!StringUtils.isBlank(version.getChildVersionNo()))
            try {
                buildCount = Integer.parseInt(version.getChildVersionNo());
            } catch (Exception e) {
                logger.error("Fun_BaseResp_VersionResp", "parse buildCount error", e);
                return VersionRepository.EMPTY_VERSION;
            }

        if (buildCount == null) {
            logger.warn("Fun_BaseResp_VersionResp", "buildCount not found");
            return VersionRepository.EMPTY_VERSION;
        }

        // 本地构建号
        int localBuildCount = AppVersionUtils.getVersionCode(CXApp.getContext());
        // A local code below 1 is treated as unreadable, so no comparison is attempted.
        if (localBuildCount < 1) {
            logger.warn("Fun_BaseResp_VersionResp", "local buildCount is error");
            return VersionRepository.EMPTY_VERSION;
        }

        // 新版本构建号不大于本地构建号
        if (buildCount <= localBuildCount) {
            // Equal codes are rejected too: remote 57 against local 57 ends here, and only 58 or
            // higher passes.
            logger.warn("Fun_BaseResp_VersionResp", String.format("error, buildCount new: %d, curr: %d",
                buildCount, localBuildCount));
            return VersionRepository.EMPTY_VERSION;
        }

        logger.info("Fun_BaseResp_VersionResp", String.format("buildCount new: %d, curr: %d", buildCount
            , localBuildCount));

        // 下载地址
        String downloadUrl = version.getUrl();
        // If both the url and the file id are blank, the version is rejected even though its build
        // number is newer.
        if (StringUtils.isBlank(downloadUrl)) downloadUrl = version.getFileId();

        if (StringUtils.isBlank(downloadUrl)) {
            logger.warn("Fun_BaseResp_VersionResp", "downloadUrl not found");
            return VersionRepository.EMPTY_VERSION;
        }

        // The VersionInfo from the response is returned as received.
        return version;
    }
}
