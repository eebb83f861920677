// Stand-in for Play services' client library (com.google.android.gms.phenotype.PhenotypeApi.ConfigurationsResult).
package com.google.android.gms.phenotype;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class d_2 implements Result {
    private final Status status;
    private final Configurations configurations;

    d_2(Status status, Configurations configurations) {
        this.status = status;
        this.configurations = configurations;
    }

    /** The configurations. */
    public final Configurations aBi() {
        return this.configurations;
    }

    @Override
    public final Status avN() {
        return this.status;
    }
}
