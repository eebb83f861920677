package com.google.android.apps.gsa.parser.impl;

import com.google.android.apps.gsa.executor.impl.TaskHandler;
import com.google.android.apps.gsa.parser.api.ParserComponent;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;

import java.util.concurrent.Executor;

/** The embedded parser's component, as its builder set it up. */
public final class ParserComponentImpl implements ParserComponent {
    private final ParserModule parserModule;
    private final SearchServiceComponent searchServiceComponent;
    private final TaskHandler taskHandler;
    private final Executor executor;

    public ParserComponentImpl(ParserComponentBuilder builder) {
        this.parserModule = builder.parserModule;
        this.searchServiceComponent = builder.searchServiceComponent;
        this.taskHandler = builder.taskHandler;
        this.executor = builder.executor;
    }
}
