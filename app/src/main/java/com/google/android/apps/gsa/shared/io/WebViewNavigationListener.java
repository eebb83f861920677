/*
 * An empty class: it declares no fields or methods and holds no state.
 */
package com.google.android.apps.gsa.shared.io;

public class WebViewNavigationListener {
}
