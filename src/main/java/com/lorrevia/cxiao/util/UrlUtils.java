package com.lorrevia.cxiao.util;

import com.lorrevia.cxiao.model.AccountInfo;

public final class UrlUtils {
    public static String normalizeUrl(String url) {
        // Null or empty input returns null.
        if (url == null || url.length() < 1) {
            return null;
        }
        if (!(url.startsWith("http://")
                || url.startsWith("https://")
                || url.startsWith("HTTP://")
                || url.startsWith("HTTPS://")
                || url.startsWith("Http://")
                || url.startsWith("Https://")
                || url.startsWith("file://")
                || url.startsWith("android.resource"))) {
            // 不是以http和https开头，不是android.resource这样的模式
            // 看看是否是要解析到基地址上的
            int pos = url.indexOf('/');
            if (pos == 0) { // 是绝对路径，不能做任何修改
                return url;
            } else if (pos > 0) {// 可能是带域名的地址
                url = "http://" + url;
            } else {// 不带域名，直接到用户配置的子目录下
                url = resolveBasePath(url);
            }
        }
        return url;
    }

    public static String resolveBasePath(String url) {
        String baseDir = AccountInfo.getInstance().getFileServer();
        if (StringUtils.isBlank(baseDir)) {
            // 如果没有设置基地址，使用默认基地址
            //noinspection ConstantConditions
            baseDir = com.lorrevia.cxiao.AppComponent.getComponent().getDefaultBaseDir();
        }
        // With base "B" and url "a.png" the result is "B/a.png". No slashes are trimmed, so a base
        // ending in a slash gives a double slash.
        return String.format("%s/%s", baseDir, url);
    }

    public static String joinWithDefaultDir(String path) {
        //noinspection ConstantConditions
        String dir = com.lorrevia.cxiao.AppComponent.getComponent().getDefaultDir();
        return String.format("%s/%s", dir, path);
    }

    /**
     * Like joinWithDefaultDir, but prefers the account's getH5Server value and falls back to the
     * default dir when that is blank.
     */
    public static String joinWithAltDir(String path) {
        String dir = AccountInfo.getInstance().getH5Server();
        if (StringUtils.isBlank(dir)) {
            // 如果没有设置子目录，使用默认目录
            //noinspection ConstantConditions
            dir = com.lorrevia.cxiao.AppComponent.getComponent().getDefaultDir();
        }
        return String.format("%s/%s", dir, path);
    }
}
