// Stands in for io.rong.push.RongPushClient of the RongCloud push SDK. There are no vendor push
// services here, so the config has nothing to set up.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {

    public static void setPushConfig(PushConfig config) {
    }
}
