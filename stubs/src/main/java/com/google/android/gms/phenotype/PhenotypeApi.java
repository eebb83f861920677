// Stand-in for Play services' client library (com.google.android.gms.phenotype.PhenotypeApi): no flag
// server is reachable from this machine, so each package's configuration is empty, and a commit
// records the token as this package's committed snapshot.
package com.google.android.gms.phenotype;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.u;

import java.util.HashMap;
import java.util.Map;

public final class PhenotypeApi {
    private final Map<String, String> committed = new HashMap<>();
    private final Map<String, String[]> registered = new HashMap<>();

    PhenotypeApi() {
    }

    /** The configuration changes for the package and account. */
    public final u d(GoogleApiClient client, String packageName, String account) {
        return u.of(new d_2(new Status(0), new Configurations(null, null, new Configuration[0])));
    }

    /** Commits the snapshot with this token. */
    public final synchronized u d(GoogleApiClient client, String snapshotToken) {
        if (snapshotToken == null) {
            return u.of(new Status(10, "No snapshot token"));
        }
        this.committed.put(client.getContext().getPackageName(), snapshotToken);
        return u.of(new Status(0));
    }

    /** The committed configuration of the package. */
    public final synchronized u e(GoogleApiClient client, String packageName) {
        return u.of(new d_2(new Status(0), new Configurations(this.committed.get(packageName), null, new Configuration[0])));
    }

    /** Registers the package, at the app version, for the configurations of its log sources. */
    public final synchronized u register(GoogleApiClient client, String packageName, int version,
            String[] logSourceNames, byte[] serverParams) {
        if (packageName == null || logSourceNames == null) {
            return u.of(new Status(10, "No package or log sources"));
        }
        this.registered.put(packageName, logSourceNames.clone());
        return u.of(new Status(0));
    }

    /** Unregisters the package; its committed snapshot is dropped. */
    public final synchronized u unregister(GoogleApiClient client, String packageName) {
        this.registered.remove(packageName);
        this.committed.remove(packageName);
        return u.of(new Status(0));
    }

    /** The log sources the package registered for, or null when it is not registered. */
    public final synchronized String[] getRegistration(String packageName) {
        String[] sources = this.registered.get(packageName);
        return sources == null ? null : sources.clone();
    }
}
