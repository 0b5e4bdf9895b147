/*
 * Maps each RongIMClient ConnectionStatus constant, by its ordinal, to a small case number from 1
 * to 5, so connection states can be switched on as plain ints.
 */
package com.lorrevia.cxiao.model;

import io.rong.imlib.RongIMClient;

// Switch lookup table for RongIMClient connection states
class ConnectionStatusSwitchMap {
    /**
     * Sized to the enum's constant count when the class loads, so any ordinal is a valid index; a
     * constant not assigned below keeps 0.
     */
    static final int[] $SwitchMap$io$rong$imlib$RongIMClient$ConnectionStatusListener$ConnectionStatus = new int[RongIMClient.ConnectionStatusListener.ConnectionStatus.values().length];

    static {
        // Each assignment has its own NoSuchFieldError guard, so a constant absent from the
        // RongIMClient library present at run time leaves only its own slot at 0 instead of
        // failing the whole static initializer and the other entries.
        try {
            $SwitchMap$io$rong$imlib$RongIMClient$ConnectionStatusListener$ConnectionStatus[RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$rong$imlib$RongIMClient$ConnectionStatusListener$ConnectionStatus[RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$rong$imlib$RongIMClient$ConnectionStatusListener$ConnectionStatus[RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$rong$imlib$RongIMClient$ConnectionStatusListener$ConnectionStatus[RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$rong$imlib$RongIMClient$ConnectionStatusListener$ConnectionStatus[RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
