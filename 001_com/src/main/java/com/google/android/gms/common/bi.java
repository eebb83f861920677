package com.google.android.gms.common;

final class bi
{
  static final m_2[] gec = { new bi$1(m_2.kq("")), new bi$2(m_2.kq("")) };
}
