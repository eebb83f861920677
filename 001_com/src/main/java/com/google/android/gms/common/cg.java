package com.google.android.gms.common;

final class cg {
  /** Two entries whose byte data is decoded by {@link m_2#kq}. */
  static final m_2[] gec = {
    new bo(m_2.kq("")) {
      @Override
      protected byte[] azk() {
        return m_2.kq("");
      }
    },
    new bo(m_2.kq("")) {
      @Override
      protected byte[] azk() {
        return m_2.kq("");
      }
    },
  };
}
