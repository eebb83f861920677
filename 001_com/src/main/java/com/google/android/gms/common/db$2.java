package com.google.android.gms.common;

final class db$2 extends bo {

    db$2(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] azk() {
        return m_2.kq("");
    }
}
