package com.ssy185.sdk.common.base.inerface;

/**
 * Stand-in for the speed toolbox (GMTBOX) that the side panel opens: it keeps what it was
 * given so that the host can see it. Not the toolbox itself.
 */
public enum GmtFeature {
    SPEED, PIP, SIMULATE_CLICK, SCREEN_RECORD, SIMULATE_CLICK_REMOTE_PLAN
}
