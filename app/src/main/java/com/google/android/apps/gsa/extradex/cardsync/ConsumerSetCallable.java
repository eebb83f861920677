/*
 * Wraps ConsumerSetLoader as a NamedCallable so fetchConsumerSet can run as a named, prioritized
 * task, returning its node collection or null.
 */
package com.google.android.apps.gsa.extradex.cardsync;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;

class ConsumerSetCallable extends NamedCallable {

  final ConsumerSetLoader loader;

  ConsumerSetCallable(ConsumerSetLoader consumerSetLoader, String name, int taskId, int taskPriority) {
    super(name, taskId, taskPriority);
    this.loader = consumerSetLoader;
  }

  public Object call() {
    return loader.fetchConsumerSet();
  }
}
