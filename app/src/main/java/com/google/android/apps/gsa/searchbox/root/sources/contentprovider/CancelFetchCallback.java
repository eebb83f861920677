/*
 * Ties a provider fetch future to its own CancellationSignal: ProviderSuggestSource registers one
 * per fetch, and a failed future cancels the signal, which stops the running ContentProviderClient
 * query and makes ProviderFetchTask's isCanceled checks skip later work.
 */
package com.google.android.apps.gsa.searchbox.root.sources.contentprovider;

import android.os.CancellationSignal;

import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;

/** Cancels the provider query when its future fails or is cancelled. */
class CancelFetchCallback extends NamedFutureCallback {
	final ProviderFetchComponent component;
	final CancellationSignal cancellationSignal;

	CancelFetchCallback(
			ProviderFetchComponent component,
			String name,
			int byteStringDataField,
			int booleanDataField,
			CancellationSignal cancellationSignal
	) {
		super(name, byteStringDataField, booleanDataField);
		this.component = component;
		this.cancellationSignal = cancellationSignal;
	}

	/**
	 * A finished fetch leaves nothing to cancel, so success is ignored.
	 */
	@Override
	public void onSuccess(Object rawResponse) {
	}

	@Override
	public void onFailure(Throwable throwable) {
		if (!cancellationSignal.isCanceled()) {
			cancellationSignal.cancel();
		}
	}
}
