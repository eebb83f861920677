/*
 * Holds two static, untyped hash maps, one package-private and one public.
 */
package com.google.android.libraries.gsa.cache;


import com.google.common.collect.Maps;
import java.util.Map;

public class CacheHolder {

  static Map cache = Maps.newHashMap();

  public static Map sharedCache = Maps.newHashMap();
}
