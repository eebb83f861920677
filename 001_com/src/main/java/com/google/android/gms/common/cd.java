package com.google.android.gms.common;

final class cd {
  // Fixed entries; each one also returns its own data from azk().
  static final m_2[] gec = {
      new bo(m_2.kq("")) {
        @Override
        protected final byte[] azk() {
          return m_2.kq("");
        }
      },
      new bo(m_2.kq("")) {
        @Override
        protected final byte[] azk() {
          return m_2.kq("");
        }
      }
  };
}
