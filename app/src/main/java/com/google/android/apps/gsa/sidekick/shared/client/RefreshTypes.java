package com.google.android.apps.gsa.sidekick.shared.client;

/**
 * The kinds of card refresh that the Now service reports in its "refresh_type" extra. 0 is the
 * plain initial fetch and 10 a refresh after a settings change; 1 and 2 are asked by the user;
 * 3 to 5 run in the background (periodic, location change, server push); 6 and 7 refresh
 * silently (prefetch and context updates), with nothing shown to the user.
 */
public final class RefreshTypes {
    public static final int INITIAL = 0;
    public static final int USER = 1;
    public static final int USER_FORCED = 2;
    public static final int PERIODIC = 3;
    public static final int LOCATION_CHANGE = 4;
    public static final int PUSH = 5;
    public static final int PREFETCH = 6;
    public static final int CONTEXT = 7;
    public static final int SETTINGS_CHANGE = 10;

    private RefreshTypes() {}

    public static boolean isUserRefresh(int type) {
        return type == USER || type == USER_FORCED;
    }

    public static boolean isBackgroundRefresh(int type) {
        return type == PERIODIC || type == LOCATION_CHANGE || type == PUSH;
    }

    public static boolean isSilentRefresh(int type) {
        return type == PREFETCH || type == CONTEXT;
    }

    /** A refresh that may wait while the cards are on screen: one the user did not ask for. */
    public static boolean isDeferrable(int type) {
        return isBackgroundRefresh(type) || isSilentRefresh(type);
    }
}
