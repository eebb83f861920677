/*
 * Bundles the Icing result fetcher and converter with the TaskExecutor that IcingSuggestSource
 * uses to run IcingFetchCallable; setTaskExecutor must be called before any fetch, as executor
 * stays null until then.
 */
package com.google.android.apps.gsa.searchbox.root.sources.icing;

import com.google.android.apps.gsa.shared.searchbox.components.Component;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

public class IcingFetchComponent implements Component {
	final IcingResultFetcher resultFetcher;
	final IcingResultConverter resultConverter;
	TaskExecutor executor;

	public IcingFetchComponent(
			IcingResultFetcher resultFetcher,
			IcingResultConverter resultConverter
	) {
		this.resultFetcher = resultFetcher;
		this.resultConverter = resultConverter;
	}

	@Override
	public final void setTaskExecutor(TaskExecutor taskExecutor) {
		executor = taskExecutor;
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

}
