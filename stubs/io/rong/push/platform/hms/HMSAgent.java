// Stands in for io.rong.push.platform.hms.HMSAgent of the RongCloud push SDK. There are no Huawei
// mobile services here, so there is nothing to resolve.
package io.rong.push.platform.hms;

public class HMSAgent {

    public static void resolveError(long errorCode) {
    }
}
