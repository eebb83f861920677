package com.google.android.gms.common;

final class EmptyByteSources2 {
    static final m_2[] emptySources = new m_2[] {
            new LazyByteSource(m_2.kq("")) {
                @Override
                protected byte[] computeBytes() {
                    return m_2.kq("");
                }
            },
            new LazyByteSource(m_2.kq("")) {
                @Override
                protected byte[] computeBytes() {
                    return m_2.kq("");
                }
            },
    };
}
