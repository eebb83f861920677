package com.google.android.gms.common;

final class dc$1 extends bo {
    dc$1(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] azk() {
        return m_2.kq("");
    }
}
