/*
 * Handles Rong push callbacks. Arrival is never claimed. A click is parsed from its JSON payload
 * down to a parent feed uuid, which opens the feed detail screen. Certain Huawei push state codes
 * are logged and handed to HMS to resolve.
 */
package com.lorrevia.cxiao.system;

import android.content.Context;
import android.content.Intent;

import com.lorrevia.cxiao.model.entity.PushMessage;
import com.lorrevia.cxiao.model.entity.PushParentInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.fragment.FeedDetailFragment;
import com.lorrevia.cxiao.util.GsonProvider;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.StringUtils;

import com.google.gson.JsonParseException;

import io.rong.message.TextMessage;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import io.rong.push.platform.hms.HMSAgent;

import java.util.Locale;

public class RCNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context,
                                                PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Returning false means this receiver never claims an arrived notification.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // 跳转到具体的消息页面
        String pushData = pushNotificationMessage.getPushData();
        // A blank payload cannot carry a feed reference, so the click is reported as unhandled.
        if (StringUtils.isBlank(pushData)) {
            return false;
        }
        TextMessage textMessage;
        // Malformed JSON is caught and reported as unhandled rather than escaping the callback.
        try {
            textMessage = GsonProvider.getGson().fromJson(pushData, TextMessage.class);
        } catch (JsonParseException e) {
            return false;
        }
        // Gson yields null for a JSON null document, which is also treated as unhandled.
        if (textMessage == null) {
            return false;
        }
        // The push details travel in the text message's extra field. When PushMessage.parse
        // returns null, the method falls through to return false.
        PushMessage pushMessage = PushMessage.parse(textMessage.getExtra());
        if (pushMessage != null) {
            // The body is turned back into a string and parsed again to reach the parent feed's
            // uuid; a failed parse ends the click unhandled.
            PushParentInfo parentInfo = PushParentInfo.parse(pushMessage.getBody().toString());
            if (parentInfo == null) {
                return false;
            }
            Intent intent = RouteActivity.createIntent(context, FeedDetailFragment.class);
            intent.putExtra("title", context.getResources().getString(R.string.detail));
            intent.putExtra("is_maint_table", false);
            intent.putExtra("feed_id", parentInfo.getParentUuid());
            // Starting an activity from a context that is not an Activity needs NEW_TASK, and a
            // receiver's context is not guaranteed to be one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // The superclass handling always runs first; the Huawei branch only adds to it.
        super.onThirdPartyPushState(pushType, action, resultCode);

        if (pushType == PushType.HUAWEI) {
            // Let HMS resolve these result codes
            if (resultCode == 1L || resultCode == 2L || resultCode == 6L) {
                LogHelper.getLogger().log("CXPush", String.format(Locale.US, "onThirdPartyPushState(%d)", resultCode));
                HMSAgent.resolveError(resultCode);
            }
        }
    }
}
