package com.google.android.apps.gsa.search.core.service;

/**
 * The search service's conversation feature (follow-on queries within one conversation), as the
 * conversation worker holds it. The worker keeps it for its lifetime; the code calls nothing on
 * it yet.
 */
public interface ConversationService {
}
