package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.assist.data.AssistRequest;
import com.google.common.util.concurrent.bc;

/**
 * The future survives repeated prepareMode calls. Config is reset by prepareMode, and the request
 * changes only through configureMode.
 */
public class AssistDataManager$AssistDataModeHolder {

  public bc future;
  AssistDataConfig config;
  AssistRequest request;

  AssistDataManager$AssistDataModeHolder() {}
}
