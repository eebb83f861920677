/*
 * Contract for reporting this client's instance id and whether voice features may be used.
 */
package com.google.android.apps.gsa.speech.clientinfo;

public interface ClientEligibility
{
  String getClientInstanceId();
  boolean isVoiceEligible();
}
