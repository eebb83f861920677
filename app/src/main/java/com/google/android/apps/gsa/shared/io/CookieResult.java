/*
 * Result of a cookie lookup: the Cookie header text and whether the cookies changed.
 */
package com.google.android.apps.gsa.shared.io;

public class CookieResult {
  public final boolean cookieChanged;
  /**
   * May be null, and callers then send no Cookie header.
   */
  public final String cookieHeader;

  public CookieResult(String cookieHeader, boolean cookieChanged) {
    this.cookieHeader = cookieHeader;
    this.cookieChanged = cookieChanged;
  }
}
