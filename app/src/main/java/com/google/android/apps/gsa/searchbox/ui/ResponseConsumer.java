package com.google.android.apps.gsa.searchbox.ui;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;

/** A component that sees every delivered response; higher priorities see it first. */
public interface ResponseConsumer {
  void consume(Response response);

  int getPriority();
}
