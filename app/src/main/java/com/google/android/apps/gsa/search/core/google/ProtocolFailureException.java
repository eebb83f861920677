/*
 * Checked exception for server responses the fetcher cannot interpret. getMessage returns the bare
 * message, while the superclass keeps the same text with a "ProtocolFailureException: " prefix.
 */
package com.google.android.apps.gsa.search.core.google;

class ProtocolFailureException extends Exception {
   private final String failureMessage;

   public ProtocolFailureException(String message) {
      super(String.format("ProtocolFailureException: %1$s", new Object[]{message}));
      this.failureMessage = message;
   }

   public ProtocolFailureException(String message, Throwable cause) {
      super(String.format("ProtocolFailureException: %1$s", new Object[]{message}), cause);
      this.failureMessage = message;
   }

   @Override
   public String getMessage() {
      return this.failureMessage;
   }
}
