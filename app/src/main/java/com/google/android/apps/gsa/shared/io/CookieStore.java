/*
 * Stores cookies from a response and looks them up by URL string.
 */
package com.google.android.apps.gsa.shared.io;

public interface CookieStore {
  void storeCookies(String url,
      HttpResponseData responseData);

  CookieResult getCookies(String url);
}
