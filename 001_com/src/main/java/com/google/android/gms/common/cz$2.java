package com.google.android.gms.common;

final class cz$2 extends bo {
	cz$2(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected final byte[] azk() {
		return m_2.kq("");
	}
}
