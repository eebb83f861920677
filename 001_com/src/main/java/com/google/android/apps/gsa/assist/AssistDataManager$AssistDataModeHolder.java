package com.google.android.apps.gsa.assist;

import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.assist.data.AssistRequest;

/**
 * The future survives repeated prepareMode calls. Config is reset by prepareMode, and the request
 * changes only through configureMode.
 */
public class AssistDataManager$AssistDataModeHolder {

  public SettableFuture future;
  AssistDataConfig config;
  AssistRequest request;

  AssistDataManager$AssistDataModeHolder() {}
}
