// Stand-in for Play services' client library (com.google.android.gms.phenotype.Phenotype).
package com.google.android.gms.phenotype;

import com.google.android.gms.common.api.Api;

public final class Phenotype {
    /**
     * Passes null where the library passes a client builder.
     */
    public static final Api API = new Api("Phenotype.API", null, new Api.ClientKey());
    public static final PhenotypeApi PhenotypeApi = new PhenotypeApi();

    private Phenotype() {
    }
}
