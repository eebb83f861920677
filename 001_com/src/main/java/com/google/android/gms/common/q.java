package com.google.android.gms.common;

final class q {
   static final m_2[] gec;

   static {
      gec = new m_2[]{
         new q$1(m_2.kq("")),
         new q$2(m_2.kq(""))
      };
   }
}
