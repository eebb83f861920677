/*
 * Writes a WebView's state to a Dumper under a WebView title. The page address and title go out as
 * sensitive values, and the numbers as non-sensitive ones.
 */
package com.google.android.apps.gsa.shared.util;

import android.webkit.WebView;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/** Dumps a WebView: its page, title and progress, or that there is none. */
public final class WebViewDumpUtil {
    private WebViewDumpUtil() {
    }

    public static void dump(Dumper dumper, WebView webView, boolean withContentSize) {
        dumper.dumpTitle("WebView");
        // A missing view gives one none entry after the title and no other keys.
        if (webView == null) {
            dumper.forKey("WebView").dumpValue(Redactable.nonSensitive("none"));
            return;
        }
        dumper.forKey("URL").dumpValue(Redactable.sensitive(webView.getUrl()));
        dumper.forKey("Title").dumpValue(Redactable.sensitive(webView.getTitle()));
        dumper.forKey("Progress").dumpValue(Redactable.nonSensitive(Integer.valueOf(webView.getProgress())));
        // The content height is written only when the caller asks for it.
        if (withContentSize) {
            dumper.forKey("Content height").dumpValue(Redactable.nonSensitive(Integer.valueOf(webView.getContentHeight())));
        }
    }
}
