package com.google.android.apps.gsa.assist.data;

/**
 * The first assist data request of a layer, of type 1.
 */
public class PrimaryRequest extends AssistRequest {
  public PrimaryRequest() {
    super(1);
  }
}
