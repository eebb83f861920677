package com.google.android.apps.gsa.extradex.webview;

/**
 * Has no members; the tasks live in the separate WebViewTasks$ classes.
 */
public class WebViewTasks {
}
