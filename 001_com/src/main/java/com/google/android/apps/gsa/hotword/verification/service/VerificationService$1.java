package com.google.android.apps.gsa.hotword.verification.service;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

import java.util.List;

/**
 * Runnable handed to loadModel. It carries the arguments from onHandleIntent so that verifySpeaker
 * later runs with exactly those values.
 */
class VerificationService$1 extends NamedRunnable {
   final VerificationService this$0;
   final String val$account;
   final String val$agsaRecognizerLanguage;
   final List val$audioFiles;
   final int val$sampleRateHz;
   final int val$speakerMode;
   final boolean val$updateOnly;

   VerificationService$1(VerificationService service, String name, int i, int j, String account, String language, List audioFiles, int speakerMode, int sampleRateHz, boolean updateOnly) {
      super(name, i, j);
      this.this$0 = service;
      this.val$account = account;
      this.val$agsaRecognizerLanguage = language;
      this.val$audioFiles = audioFiles;
      this.val$speakerMode = speakerMode;
      this.val$sampleRateHz = sampleRateHz;
      this.val$updateOnly = updateOnly;
   }

   @Override
   public void run() {
      this.this$0.verifySpeaker(this.val$agsaRecognizerLanguage, this.val$account, this.val$audioFiles, this.val$speakerMode, this.val$sampleRateHz, this.val$updateOnly);
   }
}
