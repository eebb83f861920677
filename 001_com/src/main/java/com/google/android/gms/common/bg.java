package com.google.android.gms.common;

final class bg
{
  static final m_2[] gec = { new bg$1(m_2.kq("")), new bg$2(m_2.kq("")) };
}
