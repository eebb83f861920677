/*
 * Maps a URL string to a replacement, given the request's traffic tag.
 */
package com.google.android.apps.gsa.shared.io;

public abstract interface UrlRewriter
{
  public abstract String rewriteUrl(int trafficTag, String url);
}
