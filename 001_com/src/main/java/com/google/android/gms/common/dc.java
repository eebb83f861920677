package com.google.android.gms.common;

final class dc {
    static final m_2[] gec = {new dc$1(m_2.kq(""))};
}
