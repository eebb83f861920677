package com.google.android.apps.gsa.shared.util;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

/**
 * Builds an implementation of an interface whose calls run on another thread: each call of a void
 * method is handed to the executor (or the UI task runner) and returns at once, so the target sees
 * the calls in order on its own thread. Methods with a result, and those of Object, run on the
 * caller's thread.
 */
public class Proxies {
    public static Object create(Executor executor, Class<?> type, Object target) {
        return create(type, target, executor::execute);
    }

    public static Object create(TaskRunnerUi uiRunner, Class<?> type, Object target) {
        return create(type, target, call -> uiRunner.runUiTask(new UiCall(call)));
    }

    private static Object create(Class<?> type, Object target, Executor executor) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getReturnType() != Void.TYPE || method.getDeclaringClass() == Object.class) {
                return invoke(method, target, args);
            }
            executor.execute(() -> {
                try {
                    invoke(method, target, args);
                } catch (Throwable t) {
                    if (t instanceof RuntimeException) {
                        throw (RuntimeException) t;
                    }
                    if (t instanceof Error) {
                        throw (Error) t;
                    }
                    throw new RuntimeException(t);
                }
            });
            return null;
        };
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static final class UiCall implements UiRunnable {
        private final Runnable call;

        UiCall(Runnable call) {
            this.call = call;
        }

        @Override
        public void run() {
            this.call.run();
        }
    }
}
