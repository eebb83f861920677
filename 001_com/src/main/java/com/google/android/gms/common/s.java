package com.google.android.gms.common;

final class s {
    static final m_2[] gec = new m_2[] {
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
            }
    };
}
