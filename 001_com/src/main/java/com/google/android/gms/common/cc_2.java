package com.google.android.gms.common;

final class cc_2 {
    // Each entry is built from one byte array and supplies a second one on demand.
    static final m_2[] gec = {new bo(m_2.kq("")) {
        @Override
        protected final byte[] azk() {
            return m_2.kq("");
        }
    }, new bo(m_2.kq("")) {
        @Override
        protected final byte[] azk() {
            return m_2.kq("");
        }
    }};
}
