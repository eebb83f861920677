package com.google.android.apps.gsa.search.shared.service;

/**
 * The connection listener of SearchServiceClient under the name some clients use for it.
 */
public interface CorpusConfig extends ServiceConnectionListener {
}
