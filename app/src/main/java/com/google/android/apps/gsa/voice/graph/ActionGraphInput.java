package com.google.android.apps.gsa.voice.graph;

import com.google.android.apps.gsa.action.processor.ActionV2Processor;

/**
 * The action processor as the action graph takes it: the first stage of SearchServiceFactory's
 * action chain builds it, the second builds the graph around it.
 */
public interface ActionGraphInput extends ActionV2Processor {
}
