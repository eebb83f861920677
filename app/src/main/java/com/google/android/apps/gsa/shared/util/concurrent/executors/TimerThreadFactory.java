/*
 * Builds the executors and task dispatchers used by the Dagger factories in this package. These
 * are a single-threaded timer executor, and a TaskDispatcher over the MessageQueue given at
 * construction.
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.base.Preconditions;
import android.os.MessageQueue;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.shared.util.debug.config.ThreadDebugInfo;
import com.google.android.apps.gsa.tasks.graph.Ownership;
import com.google.android.apps.gsa.tasks.graph.OwnershipType;
import com.google.android.libraries.clock.Clock;

import javax.inject.Provider;

public class TimerThreadFactory {
    private final MessageQueue messageQueue;

    public TimerThreadFactory(MessageQueue messageQueue) {
        this.messageQueue = messageQueue;
    }

    /**
     * Each call creates a new single-thread executor named TimerThread, with no idle timeout, both
     * monitor options on and UNOWNED ownership, and registers it for dumps. Callers that want one
     * shared timer must cache the result.
     */
    static ListeningScheduledExecutorService createTimerThread(DumpableRegistry dumpableRegistry, Clock audioEventBus) {
        Preconditions.checkState(true);
        ThreadDebugInfo threadDebugInfo = DebugLevels.DEFAULT;
        OwnershipType ownershipType = Ownership.UNOWNED;
        Preconditions.checkArgument(true);
        TimerThreadExecutor timerThreadExecutor = new TimerThreadExecutor("TimerThread", audioEventBus, 1, new NamedThreadFactory("TimerThread", 0, null, threadDebugInfo, 1, ownershipType), false, true, true, ownershipType);
        dumpableRegistry.register(timerThreadExecutor);
        return timerThreadExecutor;
    }

    /**
     * The provider is called only when useTimerThread is true, so the timer executor is created on
     * demand; otherwise TaskDispatcher.createDefault is used. Either way, the new dispatcher is
     * registered for dumps before it is returned.
     */
    final TaskExecutor createTaskRunner(Clock audioEventBus, Provider<ListeningScheduledExecutorService> timerExecutorProvider, boolean useTimerThread, DumpableRegistry dumpableRegistry) {
        TaskDispatcher taskDispatcher;
        if (useTimerThread) {
            taskDispatcher = TaskDispatcher.createWithExecutor(audioEventBus, this.messageQueue, timerExecutorProvider.get());
        } else {
            taskDispatcher = TaskDispatcher.createDefault(audioEventBus, this.messageQueue);
        }
        dumpableRegistry.register(taskDispatcher);
        return taskDispatcher;
    }
}
