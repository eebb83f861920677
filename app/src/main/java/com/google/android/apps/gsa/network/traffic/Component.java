package com.google.android.apps.gsa.network.traffic;

/**
 * The traffic tag that an HTTP request carries names the part of the app that sent it; requests
 * are counted and dumped under it.
 */
public final class Component {
    private Component() {
    }

    /** The label under which a traffic tag is dumped; -1 is a tag that was never set. */
    public static String getTagName(int trafficTag) {
        return trafficTag == -1 ? "untagged" : "traffic-" + trafficTag;
    }
}
