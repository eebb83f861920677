package com.google.android.gms.common;

final class ck {
	static final m_2[] gec;

	static {
		m_2 b = new bo(m_2.kq("")) {
			@Override
			protected final byte[] azk() {
				return m_2.kq("");
			}
		};

		m_2 s = new bo(m_2.kq("")) {
			@Override
			protected final byte[] azk() {
				return m_2.kq("");
			}
		};

		gec = new m_2[] { b, s };
	}
}
