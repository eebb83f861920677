/*
 * Provider whose get runs a LastAudioUriCallable as a non-UI task on the owner's task executor and
 * returns what runNonUiTask returns; the task name and the two numbers go unchanged to
 * NamedCallable.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import javax.inject.Provider;

class LastAudioUriProvider implements Provider {
  final SearchServiceFactory owner;

  LastAudioUriProvider(SearchServiceFactory owner) {
    this.owner = owner;
  }

  @Override
  public final Object get() {
    return
        ((TaskExecutor) owner.taskRunnerProvider.get())
            .runNonUiTask(
                new LastAudioUriCallable(
                    this,
                    "Supply Last audio URI",
                    2,
                    0));
  }
}
