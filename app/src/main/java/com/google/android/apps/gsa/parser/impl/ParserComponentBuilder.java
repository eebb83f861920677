package com.google.android.apps.gsa.parser.impl;

import com.google.android.apps.gsa.executor.impl.TaskHandler;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;

import java.util.concurrent.Executor;

/** What the embedded parser's component is built from; the voice search entry point fills it. */
public class ParserComponentBuilder {
    public ParserModule parserModule;
    public SearchServiceComponent searchServiceComponent;
    public TaskHandler taskHandler;
    public Executor executor;
}
