/*
 * Submits content-provider queries as ProviderFetchTasks on ProviderFetchComponent's fetch
 * executor and keeps at most maxPending of their futures, guarded by lock. Each fetch gets its own
 * CancellationSignal, linked to its future by a CancelFetchCallback, so cancelling one future
 * reaches only its own query. resetSearchboxSession cancels every future still listed.
 */
package com.google.android.apps.gsa.searchbox.root.sources.contentprovider;

import android.app.SearchableInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.CancellationSignal;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxSessionScopedComponent;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.LinkedList;

public abstract class ProviderSuggestSource
		implements SuggestSource, SearchboxSessionScopedComponent {

	private final Object lock = new Object();
	/**
	 * Futures are added by submitFetch and removed only by eviction or reset, so completed ones
	 * keep their slot until polled; cancelling a completed future has no effect.
	 */
	private LinkedList pendingFutures = new LinkedList();

	private final ProviderFetchComponent component;
	private final int maxPending;

	public ProviderSuggestSource(
			ProviderFetchComponent component,
			int maxPending
	) {
		this.component = component;
		this.maxPending = maxPending;
	}

	@Override
	public void resetSearchboxSession() {
		synchronized (lock) {
			while (!pendingFutures.isEmpty()) {
				Preconditions.checkNotNull(
						(ListenableFuture) pendingFutures.poll()
				).cancel(true);
			}
		}
	}

	@Override
	public RootResponse getImmediateSuggestions(RootRequest request) {
		return null;
	}

	public final ListenableFuture submitFetch(
			RootRequest request,
			ProviderInfo providerInfo,
			SearchableInfo info,
			Uri uri,
			String selection,
			String[] selectionArgs,
			Integer maxSuggestions
	) {
		synchronized (lock) {
			// Drop the oldest pending fetches to stay within the limit
			while (pendingFutures.size() >= maxPending) {
				Preconditions.checkNotNull(
						(ListenableFuture) pendingFutures.poll()
				).cancel(true);
			}
			ProviderFetchComponent component = this.component;
			CancellationSignal cancellationSignal = new CancellationSignal();
			// A null maxSuggestions throws NullPointerException when unboxed into the task's int
			// parameter.
			ListenableFuture future = component.fetchExecutor.submit(new ProviderFetchTask(
					component.context,
					request,
					cancellationSignal,
					providerInfo,
					info,
					uri,
					component.responseParser,
					selection,
					selectionArgs,
					maxSuggestions
			));
			component.executor.addNonUiCallback(future, new CancelFetchCallback(
					component,
					"sb.r.CPResFetch.CancelFetch",
					2,
					0,
					cancellationSignal
			));
			pendingFutures.add(future);
			return future;
		}
	}

	@Override
	public int removeSuggestion(Suggestion suggestion) {
		return 0;
	}
}
