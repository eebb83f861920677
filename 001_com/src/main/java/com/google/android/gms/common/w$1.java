package com.google.android.gms.common;

final class w$1 extends bo {

   w$1(byte[] defaultBytes) {
      super(defaultBytes);
   }

   @Override
   protected final byte[] azk() {
      return m_2.kq("");
   }
}
