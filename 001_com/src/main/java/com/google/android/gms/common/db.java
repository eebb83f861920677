package com.google.android.gms.common;

final class db {
    static final m_2[] gec = { new db$1(m_2.kq("")),
            new db$2(m_2.kq("")) };
}
