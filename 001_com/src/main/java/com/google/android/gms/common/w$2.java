package com.google.android.gms.common;

final class w$2 extends bo {

   w$2(byte[] defaultBytes) {
      super(defaultBytes);
   }

   @Override
   protected final byte[] azk() {
      return m_2.kq("");
   }
}
