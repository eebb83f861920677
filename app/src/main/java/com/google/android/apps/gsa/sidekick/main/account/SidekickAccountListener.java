package com.google.android.apps.gsa.sidekick.main.account;

import com.google.android.apps.gsa.search.core.google.gaia.AccountListener;

/**
 * The Now (sidekick) part's account listener; SearchServiceProvider registers it with the
 * AccountProvider beside the other account listeners.
 */
public interface SidekickAccountListener extends AccountListener {
}
