package com.google.android.libraries.gsa.cache;

import com.google.common.collect.bq;

import java.util.Map;

/**
 * Both maps are static, so every caller in the process shares them.
 */
public class CacheHolder {

  static Map cache = bq.aKz();

  public static Map sharedCache = bq.aKz();
}
