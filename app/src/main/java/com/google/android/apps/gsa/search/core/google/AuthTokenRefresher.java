/*
 * Refreshes OAuth tokens for a small set of scopes as a named background task. One scope comes
 * from config string 155, one is a fixed googlenow scope, and a third is added only when config
 * boolean 229 is false. The scopes are gathered into a set, so a scope listed twice is refreshed
 * only once.
 */
package com.google.android.apps.gsa.search.core.google;

import android.util.Pair;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class AuthTokenRefresher extends NamedRunnable {
    private final com.google.android.apps.gsa.search.core.google.gaia.AccountProvider authService;
    private final GsaConfigFlags configFlags;

    public AuthTokenRefresher(com.google.android.apps.gsa.search.core.google.gaia.AccountProvider accountProvider, GsaConfigFlags gsaConfigFlags) {
        super("RefreshAuthTokens", 2, 4);
        this.authService = accountProvider;
        this.configFlags = gsaConfigFlags;
    }

    @Override
    public void run() {
        HashSet scopes = com.google.common.collect.Sets.newHashSet();
        scopes.add(this.configFlags.getString(155));
        scopes.add("oauth2:https://www.googleapis.com/auth/googlenow");
        if (!this.configFlags.getBoolean(229)) {
            scopes.add("mobilepersonalfeeds");
        }
        Iterator it = scopes.iterator();
        while (it.hasNext()) {
            String scope = (String) it.next();
            // Invalidate the cached tokens for this scope, then fetch them again.
            for (Pair pair : (Collection<Pair>) this.authService.getAuthTokens(scope, 5000L)) {
                // The second element of each pair is the token string that gets invalidated; the
                // first element is not used.
                this.authService.invalidateAuthToken((String) pair.second);
            }
            // The result is dropped, so this fetch runs only for its effect on the provider; like
            // the first fetch, it passes 5000L.
            this.authService.getAuthTokens(scope, 5000L);
        }
    }
}
