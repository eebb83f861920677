/*
 * Runs a Source subscription as a Callable. It subscribes with an adapter built on a fresh
 * Channel, then takes Invocations off that channel and replays each onto the real observer on the
 * thread running call. The loop continues through start and value invocations and stops after a
 * completion or failure invocation; once that loop has begun, the channel is closed in a finally.
 * Closing the channel from outside, as ChannelFuture does on cancel, ends the wait with a
 * cancellation or a completion, depending on whether a start was seen.
 */
package com.google.android.apps.gsa.executor.impl;

import com.google.common.base.Throwables;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.android.apps.gsa.sink.Observer2;
import com.google.android.apps.gsa.sink.Source;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

final class ChannelTask
        implements Callable {
    /**
     * Exposed so that the caller can close it to stop consumption, as SlowRunner.decorate does
     * through ChannelFuture.
     */
    final Channel channel;

    private final Observer2 adapter;
    private final Source source;
    private final ChannelState state;

    @Override
    public final Object call() throws Exception {
        return consume();
    }

    ChannelTask(Source source, Observer2 observer) {
        super();
        this.channel = new Channel();
        this.adapter = new ChannelObserver(this.channel);
        this.source = source;
        this.state = new ChannelState(observer, this.channel);
    }

    /**
     * The task responsible for consuming a source as a {@link Callable}.
     *
     */
    public final ImmediateVoid consume() throws Exception {
          this.source.subscribe(this.adapter);
          ChannelState channelState = this.state;
          try {
              // Set once a start invocation (type 1) has been taken, despite its name; it decides
              // how closure and interrupts are reported.
              boolean dataReceived = false;
              try {
                  Invocation invocation;
                  do {
                      invocation = (Invocation)channelState.channel.take();
                      dataReceived = dataReceived || invocation.type == 1;
                      this.process(invocation, channelState.observer);
                  } while (invocation.type == 1 || invocation.type == 2);
                  // Only a failure invocation carries a failure; the observer has already seen it,
                  // and it is rethrown when it is an Exception so that the task's future fails
                  // too. Otherwise the method returns normally.
                  Throwable throwable = invocation.failure;
                  if (throwable != null) {
                      Throwables.propagateIfInstanceOf(throwable, Exception.class);
                  }
              }
              catch (ChannelClosedException e) {
                  // Closed before any start: the task ends with CancellationException. Closed
                  // after a start: the observer is told the stream was aborted through
                  // onCompleted(true).
                  if (!dataReceived) {
                      throw new CancellationException("channel is closed");
                  }
                  channelState.observer.onCompleted(true);
              }
              catch (InterruptedException e) {
                  // The observer hears about the interrupt only if it was started, so onFailure
                  // never comes before onStart.
                  if (dataReceived) {
                      channelState.observer.onFailure(e);
                  }
                  throw e;
              }
          }
          finally {
              channelState.channel.close();
          }
          return ImmediateVoid.DONE;
    }

    /**
     * Maps type codes to observer calls (1 onStart, 2 onValue, 3 onCompleted, 4 onFailure); a
     * missing payload or an unknown code throws IllegalStateException, which escapes consume.
     */
    private final void process(Invocation invocation, Observer2 observer) {
        switch (invocation.type) {
            case 1:
                if (invocation.subscription == null) {
                    throw new IllegalStateException("start invocation should have a non-null stream");
                }
                observer.onStart(invocation.subscription);
                break;
            case 2:
                if (invocation.value == null) {
                    throw new IllegalStateException("data invocation should have a non-null stream");
                }
                observer.onValue(invocation.value);
                break;
            case 3:
                if (invocation.closed == null) {
                    throw new IllegalStateException("start invocation should have a non-null closed");
                }
                observer.onCompleted(invocation.closed.booleanValue());
                break;
            case 4:
                if (invocation.failure == null) {
                    throw new IllegalStateException("start invocation should have a non-null failure");
                }
                observer.onFailure(invocation.failure);
                break;
            default:
                {
                    int type = invocation.type;
                    StringBuilder stringBuilder = new StringBuilder(36);
                    stringBuilder.append("Unknown invocation type: ");
                    stringBuilder.append(type);
                    throw new IllegalStateException(stringBuilder.toString());
                }
        }
    }
}
