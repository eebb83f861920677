/*
 * Callbacks for a navigation from one URI to another and for a finished page.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.net.Uri;

public interface WebViewNavigationListener {
   void onNavigate(Uri oldUri, Uri newUri);

   void onPageFinished();
}
