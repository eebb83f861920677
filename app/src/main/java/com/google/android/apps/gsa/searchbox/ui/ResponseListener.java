package com.google.android.apps.gsa.searchbox.ui;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;

/** Receives the suggestion responses that are to be shown. */
public interface ResponseListener {
  void deliver(Response response);
}
