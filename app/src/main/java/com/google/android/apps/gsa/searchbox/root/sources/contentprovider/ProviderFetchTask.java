/*
 * Runs one content-provider query on a worker thread and parses it into a RootResponse.
 * queryProvider acquires an unstable client, queries with the shared CancellationSignal, releases
 * the client, then parses and closes the cursor only while the signal is still clear. No client, a
 * remote or runtime error, cancellation or a parser exception all fall through to an empty
 * RootResponse rather than an exception from call.
 */
package com.google.android.apps.gsa.searchbox.root.sources.contentprovider;

import com.google.android.libraries.velour.dynloader.FileUtil;
import android.app.SearchableInfo;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.os.RemoteException;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.concurrent.CancellationException;

public class ProviderFetchTask extends NamedCallable {

	/**
	 * A null projection asks the provider for all columns; a null sortOrder leaves ordering to the
	 * provider.
	 */
	private static final String[] projection = null;
	private static final String sortOrder = null;

	private RootResponse response = null;
	private ContentProviderClient client = null;

	private final Context context;
	private final CancellationSignal cancellationSignal;
	private final RootRequest request;
	private final ProviderInfo providerInfo;
	private final SearchableInfo searchableInfo;
	private final Uri uri;
	private final CursorResponseParser responseParser;
	private final String selection;
	private final String[] selectionArgs;
	private final int maxSuggestions;

	public ProviderFetchTask(
			Context context,
			RootRequest request,
			CancellationSignal cancellationSignal,
			ProviderInfo providerInfo,
			SearchableInfo searchableInfo,
			Uri uri,
			CursorResponseParser responseParser,
			String selection,
			String[] selectionArgs,
			int maxSuggestions
	) {
		super("sb.r.SugProvResFetTas", 1, 12);
		this.context = context;
		this.request = request;
		this.cancellationSignal = cancellationSignal;
		this.providerInfo = providerInfo;
		this.searchableInfo = searchableInfo;
		this.uri = uri;
		this.responseParser = responseParser;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
		this.maxSuggestions = maxSuggestions;
	}

	@Override
	public Object call() {
		return queryProvider();
	}

	/**
	 * Exceptions from the resolver are swallowed, so they read as false just like a null client.
	 */
	final boolean acquireClient() {
		try {
			client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
		} catch (Exception e) {
		}
		return client != null;
	}

	public final RootResponse queryProvider() {
		// A signal cancelled before this point skips the provider round trip entirely.
		if (acquireClient() && !cancellationSignal.isCanceled()) {
			Cursor cursor = null;
			try {
				cursor = Preconditions.checkNotNull(client).query(
						uri,
						projection,
						selection,
						selectionArgs,
						sortOrder,
						cancellationSignal
				);
			} catch (RemoteException e) {
			} catch (OperationCanceledException e) {
			} catch (RuntimeException e) {
			} finally {
				// The client is released as soon as the query returns or fails, before the cursor
				// is parsed.
				Preconditions.checkNotNull(client).release();
			}
			if (cursor != null) {
				try {
					// A cancel arriving during the query may still leave a cursor, so the signal
					// is checked again before parsing.
					if (!cancellationSignal.isCanceled()) {
						response = responseParser.parseCursor(
								cursor,
								providerInfo,
								searchableInfo,
								maxSuggestions
						);
					}
				} catch (CancellationException e) {
				} catch (Exception e) {
				} finally {
					// Closes the cursor on every outcome, including skipped parsing.
					FileUtil.closeQuietly(cursor);
				}
			}
		}
		// Failed or cancelled fetches yield an empty response
		return response != null ? response : new RootResponse(Lists.newArrayList());
	}
}
