package com.google.android.gms.common;

final class q$2 extends bo {
   q$2(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] azk() {
      return m_2.kq("");
   }
}
