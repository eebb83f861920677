/*
 * Hotword callback that VerificationService.verifySpeaker creates for each recognition it starts.
 * It keeps the service it was given and does nothing on results or on finish.
 */
package com.google.android.apps.gsa.hotword.verification.service;

import com.google.android.apps.gsa.hotword.HotwordCallback;

import java.util.List;

class VerificationCallback implements HotwordCallback {
   final VerificationService service;

   VerificationCallback(VerificationService service) {
      this.service = service;
   }

   @Override
   public final void onResult(List results) {
   }

   @Override
   public final void onFinished() {
   }
}
