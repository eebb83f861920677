package com.google.android.apps.gsa.shared.request;

import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.android.apps.gsa.executor.ScheduledRunner;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.android.apps.gsa.executor.api.TaskGraph;
import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.tasks.producers.GraphListener;

import java.util.concurrent.Executor;

/**
 * The scope that RecognizerEnvironment.createRequestHandler builds for one request; a feature uses
 * it as its CoreComponent: the request's task graph, the listener that follows it, and the runners
 * and executor that its tasks go to.
 */
public interface RequestHandler extends CoreComponent {
    TaskGraph request();

    GraphListener resultSource();

    DecoratingRunner resultFactory();

    ScheduledRunner resultCallback();

    TaskRunner2 resultDispatcher();

    Executor executor();

    @Override
    default com.google.android.apps.gsa.tasks.graph.TaskGraph taskGraph() {
        return request();
    }

    @Override
    default GraphListener graphListener() {
        return resultSource();
    }

    @Override
    default DecoratingRunner taskExecutor() {
        return resultFactory();
    }

    @Override
    default Executor getExecutor() {
        return executor();
    }
}
