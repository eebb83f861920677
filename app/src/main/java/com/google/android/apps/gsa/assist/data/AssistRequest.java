package com.google.android.apps.gsa.assist.data;

/**
 * A request for assist data in one layer mode. type tells which one it is: 1 for the primary
 * request, 2 for the secondary one; AssistDataManager keeps only those two kinds.
 */
public class AssistRequest {
  public final int type;

  protected AssistRequest(int type) {
    this.type = type;
  }
}
