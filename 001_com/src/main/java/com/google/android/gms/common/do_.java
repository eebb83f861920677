package com.google.android.gms.common;

final class do_
{
  static final m_2[] gec = { new do$1(m_2.kq("")), new do$2(m_2.kq("")) };
}
