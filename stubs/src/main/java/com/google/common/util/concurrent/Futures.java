// Stand-in for Guava's com.google.common.util.concurrent.Futures: making, chaining and joining ListenableFutures.
package com.google.common.util.concurrent;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public final class Futures {
    private Futures() {}

    public static <V> ListenableFuture<V> immediateFuture(V value) {
        SettableFuture<V> future = SettableFuture.create();
        future.set(value);
        return future;
    }

    public static <V> ListenableFuture<V> immediateFailedFuture(Throwable throwable) {
        SettableFuture<V> future = SettableFuture.create();
        future.setException(throwable);
        return future;
    }

    public static <V> ListenableFuture<V> immediateCancelledFuture() {
        SettableFuture<V> future = SettableFuture.create();
        future.cancel(false);
        return future;
    }

    /** Kept for callers written against the two-argument form: runs function on the thread that completes input. */
    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input, Function<? super I, ? extends O> function) {
        return transform(input, function, MoreExecutors.directExecutor());
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input,
            final Function<? super I, ? extends O> function, Executor executor) {
        Preconditions.checkNotNull(function);
        return transformAsync(input, new AsyncFunction<I, O>() {
            @Override
            public ListenableFuture<O> apply(I value) {
                return immediateFuture((O) function.apply(value));
            }
        }, executor);
    }

    /** Kept for callers written against the two-argument form: runs function on the thread that completes input. */
    public static <I, O> ListenableFuture<O> transformAsync(ListenableFuture<I> input,
            AsyncFunction<? super I, ? extends O> function) {
        return transformAsync(input, function, MoreExecutors.directExecutor());
    }

    /**
     * A future of what function's future gives for input's value. A failure or cancellation of
     * input, or a failure thrown by function, passes on; cancelling the result cancels input and
     * the future that function gave.
     */
    public static <I, O> ListenableFuture<O> transformAsync(final ListenableFuture<I> input,
            final AsyncFunction<? super I, ? extends O> function, final Executor executor) {
        Preconditions.checkNotNull(function);
        Preconditions.checkNotNull(executor);
        final Chained<O> output = new Chained<O>(input);
        input.addListener(new Runnable() {
            @Override
            public void run() {
                if (output.isDone()) return;
                if (input.isCancelled()) {
                    output.cancel(false);
                    return;
                }
                final I value;
                try {
                    value = getDone(input);
                } catch (ExecutionException e) {
                    output.setException(e.getCause());
                    return;
                } catch (Throwable t) {
                    output.setException(t);
                    return;
                }
                try {
                    // Guava hands the whole listener to executor, so even a failed or cancelled
                    // input is handled on executor's thread, and a rejection there fails the
                    // output. Here only the function call goes to executor, and a failed or
                    // cancelled input is passed on from the thread that completes input.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (output.isDone()) return;
                            try {
                                ListenableFuture<? extends O> next = function.apply(value);
                                if (next == null) {
                                    throw new NullPointerException("AsyncFunction.apply returned null instead of a Future. "
                                            + "Did you mean to return immediateFuture(null)? " + function);
                                }
                                output.setFuture(next);
                            } catch (Throwable t) {
                                output.setException(t);
                            }
                        }
                    });
                } catch (RejectedExecutionException e) {
                    output.setException(e);
                }
            }
        }, MoreExecutors.directExecutor());
        return output;
    }

    /** The value of future, which is done, failures wrapped in ExecutionException. */
    public static <V> V getDone(Future<V> future) throws ExecutionException {
        Preconditions.checkState(future.isDone(), "Future was expected to be done: " + future);
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
    }

    /** Waits for future without being interrupted; a failure comes back unchecked. */
    public static <V> V getUnchecked(Future<V> future) {
        Preconditions.checkNotNull(future);
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                } catch (ExecutionException e) {
                    // Guava throws ExecutionError when the cause is an Error; this stub wraps
                    // every cause, Errors too, in UncheckedExecutionException.
                    throw new UncheckedExecutionException(e.getCause());
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
    }

    /** A future of the value of the future that nested gives. */
    public static <V> ListenableFuture<V> dereference(ListenableFuture<? extends ListenableFuture<? extends V>> nested) {
        return transformAsync(nested, new AsyncFunction<ListenableFuture<? extends V>, V>() {
            @Override
            @SuppressWarnings("unchecked")
            public ListenableFuture<V> apply(ListenableFuture<? extends V> inner) {
                return inner == null ? immediateFuture((V) null) : (ListenableFuture<V>) inner;
            }
        }, MoreExecutors.directExecutor());
    }

    @SafeVarargs
    public static <V> ListenableFuture<List<V>> allAsList(ListenableFuture<? extends V>... futures) {
        return allAsList(ImmutableList.copyOf(futures));
    }

    /**
     * A future of the values of all futures, in their order. It fails as soon as one fails, and is
     * cancelled if one is cancelled; cancelling it cancels them all.
     */
    public static <V> ListenableFuture<List<V>> allAsList(Iterable<? extends ListenableFuture<? extends V>> futures) {
        final ImmutableList<ListenableFuture<? extends V>> inputs = ImmutableList.copyOf(futures);
        final Joined<V> output = new Joined<V>(inputs);
        if (inputs.isEmpty()) {
            output.set(ImmutableList.<V>of());
            return output;
        }
        final AtomicInteger remaining = new AtomicInteger(inputs.size());
        for (final ListenableFuture<? extends V> input : inputs) {
            input.addListener(new Runnable() {
                @Override
                public void run() {
                    if (input.isCancelled()) {
                        output.cancel(false);
                        return;
                    }
                    try {
                        getDone(input);
                    } catch (ExecutionException e) {
                        // Guava logs an input failure that comes after the output has already
                        // failed, unless it has seen that exception before; here setException just
                        // returns false and the later failure is dropped.
                        output.setException(e.getCause());
                        return;
                    } catch (Throwable t) {
                        output.setException(t);
                        return;
                    }
                    if (remaining.decrementAndGet() == 0) {
                        List<V> values = new ArrayList<V>(inputs.size());
                        try {
                            for (ListenableFuture<? extends V> each : inputs) values.add(getDone(each));
                        } catch (ExecutionException e) {
                            output.setException(e.getCause());
                            return;
                        } catch (CancellationException e) {
                            output.cancel(false);
                            return;
                        }
                        output.set(java.util.Collections.unmodifiableList(values));
                    }
                }
            }, MoreExecutors.directExecutor());
        }
        return output;
    }

    /** Kept for callers written against the two-argument form: runs callback on the thread that completes future. */
    public static <V> void addCallback(ListenableFuture<V> future, FutureCallback<? super V> callback) {
        addCallback(future, callback, MoreExecutors.directExecutor());
    }

    /** Tells callback the value of future once it is done, or its failure (a cancellation fails it too). */
    public static <V> void addCallback(final ListenableFuture<V> future, final FutureCallback<? super V> callback,
            Executor executor) {
        Preconditions.checkNotNull(callback);
        future.addListener(new Runnable() {
            @Override
            public void run() {
                final V value;
                try {
                    value = getDone(future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(value);
            }

            @Override
            public String toString() {
                return "CallbackListener{" + callback + "}";
            }
        }, executor);
    }

    /** The future that transformAsync gives: cancelling it cancels what it waits on. */
    private static final class Chained<V> extends AbstractFuture<V> {
        private final ListenableFuture<?> input;

        Chained(ListenableFuture<?> input) {
            this.input = input;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            if (!super.cancel(mayInterruptIfRunning)) return false;
            input.cancel(mayInterruptIfRunning);
            return true;
        }

        @Override protected boolean set(V value) { return super.set(value); }
        @Override protected boolean setException(Throwable t) { return super.setException(t); }
        @Override protected boolean setFuture(ListenableFuture<? extends V> f) { return super.setFuture(f); }
    }

    /** The future that allAsList gives: cancelling it cancels every input. */
    private static final class Joined<V> extends AbstractFuture<List<V>> {
        private final List<? extends ListenableFuture<?>> inputs;

        Joined(List<? extends ListenableFuture<?>> inputs) {
            this.inputs = inputs;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            if (!super.cancel(mayInterruptIfRunning)) return false;
            for (ListenableFuture<?> input : inputs) input.cancel(mayInterruptIfRunning);
            return true;
        }

        @Override protected boolean set(List<V> value) { return super.set(value); }
        @Override protected boolean setException(Throwable t) { return super.setException(t); }
    }
}
