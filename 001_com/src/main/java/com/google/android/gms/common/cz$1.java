package com.google.android.gms.common;

final class cz$1 extends bo {

	cz$1(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected final byte[] azk() {
		return m_2.kq("");
	}
}
