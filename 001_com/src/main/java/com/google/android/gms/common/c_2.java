package com.google.android.gms.common;

public final class c_2 extends Exception {

    public final int fZD;

    public c_2(int fZD) {
        this.fZD = fZD;
    }
}
