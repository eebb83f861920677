package com.google.android.apps.gsa.velvet.extradex;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.FutureCallback;

/**
 * Completion callback for one preload. It reports the outcome to every client waiting on that name
 * when it completes.
 */
class ExtraDexService$1 implements FutureCallback {
   ExtraDexService$1(ExtraDexService service, String preloadName) {
      this.service = service;
      this.preloadName = preloadName;
   }

   final ExtraDexService service;
   final String preloadName;

   @Override
   public void onSuccess(Object result) {
      this.service.notifyClients(this.preloadName, 0);
   }

   @Override
   public void onFailure(Throwable throwable) {
      String tag = "ExtraDexService";
      String name = String.valueOf(this.preloadName);
      String message;
      // String.valueOf turns a null name into "null". So only an empty name gives the bare prefix.
      if(name.length() != 0) {
         message = "Preload failure for ".concat(name);
      } else {
         message = new String("Preload failure for ");
      }

      Logger2.error(tag, throwable, message, new Object[0]);

      // 1 if any cause in the chain is a storage failure, else 0.
      int result = 0;
      // The whole cause chain is walked, so a StorageException wrapped inside other exceptions
      // still yields 1.
      for(Throwable cause = throwable; cause != null; cause = cause.getCause()) {
         if(cause instanceof StorageException) {
            result = 1;
         }
      }

      // Only storage failures get a distinct code. Every other failure is reported as 0.
      this.service.notifyClients(this.preloadName, result);
   }
}
