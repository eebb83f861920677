// Stand-in for Play services' client library (com.google.android.gms.phenotype.PhenotypeApi): no flag
// server is reachable from this machine, so a package's configuration is what the host was served for
// it (serve, as Play services gets it from its flag server); a commit makes the served configuration,
// under its snapshot token, the package's committed snapshot.
package com.google.android.gms.phenotype;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.HashMap;
import java.util.Map;

public final class PhenotypeApi {
    private final Map<String, String> committed = new HashMap<>();
    private final Map<String, Configuration[]> served = new HashMap<>();
    private final Map<String, Configuration[]> committedConfigurations = new HashMap<>();
    private int snapshots;
    private final Map<String, String[]> registered = new HashMap<>();

    PhenotypeApi() {
    }

    /**
     * The flag server's configuration for the package reaches Play services; it then tells the
     * package with the broadcast com.google.android.gms.phenotype.UPDATE.
     */
    public final synchronized void serve(String packageName, Configuration... configurations) {
        this.served.put(packageName, configurations);
        this.snapshots++;
    }

    /** The configuration changes for the package and account: what was served and not committed. */
    public final synchronized PendingResult getConfigurationSnapshot(GoogleApiClient client, String packageName, String account) {
        Configuration[] changes = this.served.get(packageName);
        return PendingResult.of(new ConfigurationsResult(new Status(0), changes == null ? new Configurations(null, null, new Configuration[0])
                : new Configurations("snapshot-" + this.snapshots, null, changes)));
    }

    /** Commits the snapshot with this token. */
    public final synchronized PendingResult commitToConfiguration(GoogleApiClient client, String snapshotToken) {
        if (snapshotToken == null) {
            return PendingResult.of(new Status(10, "No snapshot token"));
        }
        String packageName = client.getContext().getPackageName();
        this.committed.put(packageName, snapshotToken);
        Configuration[] configurations = this.served.remove(packageName);
        if (configurations != null) {
            this.committedConfigurations.put(packageName, configurations);
        }
        return PendingResult.of(new Status(0));
    }

    /** The committed configuration of the package. */
    public final synchronized PendingResult getCommittedConfiguration(GoogleApiClient client, String packageName) {
        Configuration[] configurations = this.committedConfigurations.get(packageName);
        return PendingResult.of(new ConfigurationsResult(new Status(0), new Configurations(this.committed.get(packageName), this.committed.get(packageName),
                configurations == null ? new Configuration[0] : configurations)));
    }

    /** Registers the package, at the app version, for the configurations of its log sources. */
    public final synchronized PendingResult register(GoogleApiClient client, String packageName, int version,
            String[] logSourceNames, byte[] serverParams) {
        if (packageName == null || logSourceNames == null) {
            return PendingResult.of(new Status(10, "No package or log sources"));
        }
        this.registered.put(packageName, logSourceNames.clone());
        return PendingResult.of(new Status(0));
    }

    /** Unregisters the package; its committed snapshot is dropped. */
    public final synchronized PendingResult unregister(GoogleApiClient client, String packageName) {
        this.registered.remove(packageName);
        this.committed.remove(packageName);
        this.committedConfigurations.remove(packageName);
        return PendingResult.of(new Status(0));
    }

    /** The log sources the package registered for, or null when it is not registered. */
    public final synchronized String[] getRegistration(String packageName) {
        String[] sources = this.registered.get(packageName);
        return sources == null ? null : sources.clone();
    }

    /** The result of a call: its status and the configurations. */
    public static final class ConfigurationsResult implements Result {
        private final Status status;
        private final Configurations configurations;

        ConfigurationsResult(Status status, Configurations configurations) {
            this.status = status;
            this.configurations = configurations;
        }

        /** The configurations. */
        public final Configurations getConfigurations() {
            return this.configurations;
        }

        @Override
        public final Status getStatus() {
            return this.status;
        }
    }
}
