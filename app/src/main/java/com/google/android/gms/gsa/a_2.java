package com.google.android.gms.gsa;

import com.google.android.gms.apiclient.ff;
import com.google.android.gms.common.api.Api;

public final class a_2 {
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    static final Api.ClientBuilder CLIENT_BUILDER = new a$1();
    /**
     * Static fields initialize in text order. CLIENT_BUILDER and CLIENT_KEY must stay above this line, or null would
     * be passed here.
     */
    public static final Api API = new Api("Gsa.API", CLIENT_BUILDER, CLIENT_KEY);
    public static final b gjG = new ff();
}
