// Stand-in for Play services' client library (com.google.android.gms.phenotype.Configurations): a
// snapshot of configurations with its tokens.
package com.google.android.gms.phenotype;

public final class Configurations {
    /** The snapshot token to commit. */
    public final String gGI;
    /** The server token. */
    public final String gGJ;
    public final Configuration[] gGK;

    public Configurations(String snapshotToken, String serverToken, Configuration[] configurations) {
        this.gGI = snapshotToken;
        this.gGJ = serverToken;
        this.gGK = configurations;
    }
}
