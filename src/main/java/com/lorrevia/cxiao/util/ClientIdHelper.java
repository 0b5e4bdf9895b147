/*
 * Derives a client identifier from the telephony device id, falling back to the Settings
 * ANDROID_ID when that id is blank or made of one repeated character.
 */
package com.lorrevia.cxiao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.regex.Pattern;

public class ClientIdHelper {

    public static String getClientId(Context context) {
        String clientId = getDeviceId(context);
        LogHelper.getLogger().info("ClientIdUtil", "findClientId DeviceId: " + clientId);
        // An id longer than two characters that repeats one character, such as "000000000000000",
        // is dropped; an id of two or fewer characters is kept as it is.
        if (clientId != null && clientId.length() > 2 && isRepeatedDigits(clientId)) {
            clientId = null;
        }
        if (StringUtils.isBlank(clientId)) {
            clientId = getAndroidId(context);
        }
        LogHelper.getLogger().info("ClientIdUtil", "clientId: " + clientId);
        return clientId;
    }

    /**
     * 获取androidId
     */
    public static String getAndroidId(Context context) {
        // Any exception is logged and turns into null, which getClientId then returns unchanged.
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogHelper.getLogger().error("ClientIdUtil", "getAndroidId error", e);
        }
        return null;
    }

    /**
     * 获取设备码
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Exceptions here, such as a SecurityException when the phone-state permission is not
        // granted, are logged and give null.
        try {
            return tm.getDeviceId();
        } catch (Exception e) {
            LogHelper.getLogger().error("ClientIdUtil", "getDeviceId error", e);
        }
        return null;
    }

    /**
     * The backreference requires every character to equal the first, so "7777" matches and "7787"
     * does not.
     */
    public static boolean isRepeatedDigits(String str) {
        return Pattern.matches("([a-zA-z0-9])(\\1)*", str);
    }
}
