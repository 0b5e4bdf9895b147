// Stands in for io.rong.push.PushType of the RongCloud push SDK: the push channels.
package io.rong.push;

public enum PushType {
    RONG,
    HUAWEI
}
