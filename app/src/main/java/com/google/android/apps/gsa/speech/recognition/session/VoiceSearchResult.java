/*
 * Carries a result code and an optional RecognizeException. The four shared constants hold fixed
 * codes with no exception, while the public constructor pairs any code with any exception.
 */
package com.google.android.apps.gsa.speech.recognition.session;

import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;

public class VoiceSearchResult {

   /**
    * This is always null, so none of the four constants carries an exception, and their toString
    * shows recognizeException=null.
    */
   private static final RecognizeException defaultException = null;
   public static final VoiceSearchResult CONTINUE = new VoiceSearchResult(100);
   public static final VoiceSearchResult BAD_REQUEST = new VoiceSearchResult(400);
   public static final VoiceSearchResult UNAUTHORIZED = new VoiceSearchResult(401);
   public static final VoiceSearchResult NOT_IMPLEMENTED = new VoiceSearchResult(501);
   public final int resultCode;
   public final RecognizeException recognizeException;

   private VoiceSearchResult(int resultCode) {
      this(resultCode, defaultException);
   }

   public VoiceSearchResult(int resultCode, RecognizeException recognizeException) {
      this.resultCode = resultCode;
      this.recognizeException = recognizeException;
   }

   /**
    * For example, BAD_REQUEST.toString() gives "VoiceSearchResult{resultCode=400,
    * recognizeException=null}"; a null exception prints as the text null.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("VoiceSearchResult{");
      builder.append("resultCode=").append(this.resultCode);
      builder.append(", recognizeException=").append(this.recognizeException);
      return builder.append('}').toString();
   }
}
