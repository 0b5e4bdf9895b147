/*
 * Starts WeChat login requests and checks their replies by a state string kept in a static field.
 * requestAuth stores a new state built from the action, a fixed marker and a random int.
 * isValidAuthState accepts only a response that echoes the latest stored state, and
 * extractAuthAction recovers the action prefix.
 */
package com.lorrevia.cxiao.util;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.lorrevia.cxiao.AppComponent;

import java.security.SecureRandom;

public class WxAuthHelper {

  private static String authStateKey = "com.example.app";

  public static boolean isWeChatInstalled() {
    return AppComponent.getInstance().getWxApi().isWXAppInstalled();
  }

  public static void requestAuth(String action) {
    int nextInt = new SecureRandom().nextInt();
    authStateKey = String.format("%s#####%s_get_auth_code_state_%s",
        StringUtils.isBlank(action) ? "ACTION_DEFAULT" : action,
        "com.example.app",
        String.valueOf(nextInt));
    final SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = authStateKey;
    AppComponent.getInstance().getWxApi().sendReq(req);
  }

  public static boolean isValidAuthState(SendAuth.Resp resp) {
    return StringUtils.equalsNullSafe(resp.state, authStateKey);
  }

  public static String extractAuthAction(SendAuth.Resp resp) {
    // A state such as "login#####..._123" yields "login", a blank action having been stored as
    // "ACTION_DEFAULT"; a state without the separator yields an empty string.
    String[] ss = resp.state.split("#####");
    if (ss.length < 2) {
      return "";
    }
    return ss[0];
  }
}
