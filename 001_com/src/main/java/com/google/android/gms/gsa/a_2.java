package com.google.android.gms.gsa;

import com.google.android.gms.apiclient.ff;
import com.google.android.gms.common.api.Api;

public final class a_2 {
    public static final Api.ClientKey fQl = new Api.ClientKey();
    static final Api.ClientBuilder fQm = new a$1();
    /**
     * Static fields initialize in text order. fQm and fQl must stay above this line, or null would
     * be passed here.
     */
    public static final Api fOC = new Api("Gsa.API", fQm, fQl);
    public static final b gjG = new ff();
}
