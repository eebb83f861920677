/*
 * Holds what provider fetches share: the Context, the cursor parser and two executors.
 * setTaskExecutor must run before ProviderSuggestSource.submitFetch, which reads executor and
 * fetchExecutor and throws NullPointerException while they are unset.
 */
package com.google.android.apps.gsa.searchbox.root.sources.contentprovider;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;

import com.google.android.apps.gsa.shared.searchbox.components.Component;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

public class ProviderFetchComponent implements Component {
	final Context context;
	final CursorResponseParser responseParser;
	TaskExecutor executor;
	ListeningExecutorService fetchExecutor;

	public ProviderFetchComponent(
			Context context,
			CursorResponseParser responseParser
	) {
		this.context = context;
		this.responseParser = responseParser;
	}

	@Override
	public final void setTaskExecutor(TaskExecutor taskExecutor) {
		executor = taskExecutor;
		// Queries run on this dedicated executor; executor itself only registers the cancel
		// callbacks.
		fetchExecutor = taskExecutor.createExecutor("sb.r.CPResFetch.FetchExecutor", true);
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

}
