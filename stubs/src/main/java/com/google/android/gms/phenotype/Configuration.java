// Stand-in for Play services' client library (com.google.android.gms.phenotype.Configuration): the
// flags of one flag group.
package com.google.android.gms.phenotype;

public final class Configuration {
    /** The flags. */
    public final Object[] gGF;

    public Configuration(Object[] flags) {
        this.gGF = flags;
    }
}
