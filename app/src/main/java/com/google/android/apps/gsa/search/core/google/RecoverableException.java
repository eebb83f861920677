/*
 * Checked exception the fetcher throws for a 502, a 503 or a 403 that carries a recovery URL. It
 * holds the HTTP status, an optional recovery URL and optional extra text in public final fields,
 * and its superclass message records all three.
 */
package com.google.android.apps.gsa.search.core.google;

import android.text.TextUtils;

public class RecoverableException extends Exception {
   public final int responseCode;
   public final String recoveryUrl;
   public final String extraInfo;

   public RecoverableException(int responseCode) {
      this(responseCode, (String)null, (String)null);
   }

   public RecoverableException(int responseCode, String recoveryUrl) {
      this(responseCode, recoveryUrl, (String)null);
   }

   public RecoverableException(int responseCode, String recoveryUrl, String extraInfo) {
      super(String.format("RecoverableException: rc=%1$d url=%2$s extra=%3$s", new Object[]{Integer.valueOf(responseCode), recoveryUrl, extraInfo}));
      this.responseCode = responseCode;
      this.recoveryUrl = recoveryUrl;
      this.extraInfo = extraInfo;
   }

   public final String getBaseUrl() {
      String baseUrl;
      if(TextUtils.isEmpty(this.recoveryUrl)) {
         baseUrl = "";
      } else {
         int index = this.recoveryUrl.indexOf(63);
         if(index < 0) {
            baseUrl = this.recoveryUrl;
         } else {
            baseUrl = this.recoveryUrl.substring(0, index + 1);
         }
      }

      return baseUrl;
   }
}
