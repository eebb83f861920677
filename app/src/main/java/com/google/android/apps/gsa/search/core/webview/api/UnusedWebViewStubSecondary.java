/*
 * Empty public class with no fields, methods or behavior.
 */
package com.google.android.apps.gsa.search.core.webview.api;

public class UnusedWebViewStubSecondary {}
