package com.google.android.gms.common;

final class db$1 extends bo {

    db$1(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] azk() {
        return m_2.kq("");
    }
}
