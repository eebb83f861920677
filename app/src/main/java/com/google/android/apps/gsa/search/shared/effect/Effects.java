package com.google.android.apps.gsa.search.shared.effect;

/**
 * What an action does to the web results of its query (ActionData.effectOnWebResults): 0 leaves
 * them alone, HIDE_WEB_RESULTS keeps the web view hidden, and ACTION_OVER_WEB_RESULTS shows the
 * action's cards over the results, which wait for the action's network request.
 */
public final class Effects {
    public static final int NONE = 0;
    public static final int HIDE_WEB_RESULTS = 1;
    public static final int ACTION_OVER_WEB_RESULTS = 2;

    private Effects() {
    }

    public static boolean blocksWebView(int effect) {
        return effect == HIDE_WEB_RESULTS;
    }

    public static boolean isActionEffect(int effect) {
        return effect == ACTION_OVER_WEB_RESULTS;
    }
}
