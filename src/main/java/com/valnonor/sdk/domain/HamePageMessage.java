package com.valnonor.sdk.domain;

/**
 * Told when a side-panel page closes; isShowFloat says whether the float ball may come back.
 */
public interface HamePageMessage {
    /**
     * FloatWindowController ignores the flag and calls refresh, which checks isShowFloat again.
     */
    void sendMessage(boolean isShowFloat);
}
