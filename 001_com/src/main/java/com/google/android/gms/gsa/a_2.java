package com.google.android.gms.gsa;

import com.google.android.gms.apiclient.ff;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.common.api.h_2;

public final class a_2 {
    public static final h_2 fQl = new h_2();
    static final f_2 fQm = new a$1();
    /**
     * Static fields initialize in text order. fQm and fQl must stay above this line, or null would
     * be passed here.
     */
    public static final com.google.android.gms.common.api.ApiDescriptor fOC = new com.google.android.gms.common.api.ApiDescriptor("Gsa.API", fQm, fQl);
    public static final b gjG = new ff();
}
