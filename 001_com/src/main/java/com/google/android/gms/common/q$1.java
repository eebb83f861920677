package com.google.android.gms.common;

final class q$1 extends bo {
   q$1(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] azk() {
      return m_2.kq("");
   }
}
