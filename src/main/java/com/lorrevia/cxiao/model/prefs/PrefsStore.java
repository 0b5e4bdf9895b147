/*
 * Reads and writes a few app settings in a private SharedPreferences file named "def", one key per
 * setting. Each setter calls apply(), which updates the in-memory values at once and writes to
 * disk in the background, so a read right after a write sees the new value. Getters fall back to
 * 0, an empty string or false for keys never written.
 */
package com.lorrevia.cxiao.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
  /**
   * Every instance opens the same "def" preferences, so values written through one instance are
   * seen by the others.
   */
  private SharedPreferences prefs;

  public PrefsStore(Context context) {
    prefs = context.getSharedPreferences("def", Context.MODE_PRIVATE);
  }

  public void setLastCheckVersionUpdateTime(long time) {
    prefs.edit().putLong("last_check_version_update_time", time).apply();
  }

  public void setLastLoginAccount(String s) {
    prefs.edit().putString("last_login_account", s).apply();
  }

  public long getLastCheckVersionUpdateTime() {
    return prefs.getLong("last_check_version_update_time", 0L);
  }

  public String getLastLoginAccount() {
    return prefs.getString("last_login_account", "");
  }

  public boolean isNightMode() {
    return prefs.getBoolean("night_mode", false);
  }

  public String getTake() {
    return prefs.getString("take", "");
  }

  public String getRUserId() {
    return prefs.getString("r_user_id", "");
  }

  public void setKickOfflineMsg(String s) {
    prefs.edit().putString("kick_offline_msg", s).apply();
  }

  public String getKickOfflineMsg() {
    return prefs.getString("kick_offline_msg", "");
  }

  public void setTake(String s) {
    prefs.edit().putString("take", s).apply();
  }

  public void setRUserId(String s) {
    prefs.edit().putString("r_user_id", s).apply();
  }

  public void setCurrVersionCode(int i) {
    prefs.edit().putInt("curr_version_code", i).apply();
  }

  public int getCurrVersionCode() {
    return prefs.getInt("curr_version_code", 0);
  }

  public void setNightMode(boolean nightMode) {
    prefs.edit().putBoolean("night_mode", nightMode).apply();
  }
}
