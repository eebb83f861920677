package com.google.android.apps.gsa.assist.data;

/**
 * A follow-up assist data request of a layer, of type 2.
 */
public class SecondaryRequest extends AssistRequest {
  public SecondaryRequest() {
    super(2);
  }
}
