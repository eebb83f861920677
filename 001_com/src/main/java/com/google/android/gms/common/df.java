package com.google.android.gms.common;

final class df {
    // Entries built from encoded strings; each also supplies its bytes through azk().
    static final m_2[] gec = new m_2[]{
        new bo(m_2.kq("")) {
            @Override
            protected final byte[] azk() {
                return m_2.kq("");
            }
        },
        new bo(m_2.kq("")) {
            @Override
            protected final byte[] azk() {
                return m_2.kq("");
            }
        },
    };
}
