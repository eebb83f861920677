// Stand-in for Play services' client library (com.google.android.gms.phenotype.Phenotype).
package com.google.android.gms.phenotype;

import com.google.android.gms.common.api.ApiDescriptor;
import com.google.android.gms.common.api.h_2;

public final class b {
    public static final ApiDescriptor fOC = new ApiDescriptor("Phenotype.API", null, new h_2());
    public static final PhenotypeApi gHg = new PhenotypeApi();

    private b() {
    }
}
