package com.google.android.gms.common;

final class w {

   static final m_2[] gec = new m_2[]{new w$1(m_2.kq("")), new w$2(m_2.kq(""))};
}
