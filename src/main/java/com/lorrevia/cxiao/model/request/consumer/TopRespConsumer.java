/*
 * Recognizes four response codes as kick-offline codes. handleKickOffline saves the response
 * message and triggers logout. accept only logs the code and throws ResponseWrapperException.
 */
package com.lorrevia.cxiao.model.request.consumer;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.LogoutProcess;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.error.ResponseWrapperException;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.StringUtils;

import io.reactivex.functions.Consumer;

public class TopRespConsumer implements Consumer<ApiResponse> {
  /**
   * 返回码表示被踢下线时，记录提示消息并退出登录
   */
  public static boolean handleKickOffline(ApiResponse response) {
    if (isKickCode(response)) {
      String msg = response.getMsg();
      if (!StringUtils.isBlank(msg)) {
        try {
          // Any failure reaching the preferences is swallowed so that logout still runs.
          AppComponent.getInstance().getDataManager().getPrefsStore().setKickOfflineMsg(msg);
        } catch (Exception ignore) {
        }
      }

      LogoutProcess.causeLogout();
      return true;
    }
    return false;
  }

  public static boolean isKickCode(ApiResponse response) {
    String code = response.getCode();
    // The codes are compared as strings with equals called on the literal, so a null code matches
    // none of them.
    return "4006".equals(code)
      || "4008".equals(code)
      || "4007".equals(code)
      || "4004".equals(code);
  }

  @Override
  public void accept(ApiResponse response) throws Exception {
    // accept neither saves the message nor logs out; it only turns the code into an error.
    if (isKickCode(response)) {
      LogHelper.getLogger().warn("TopRespConsumer", "unexpected code: " + response.getCode());
      throw new ResponseWrapperException(response);
    }
  }
}
