package com.google.android.gms.common;

final class bp {
    // Two fixed entries, each supplying its bytes through azk().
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
