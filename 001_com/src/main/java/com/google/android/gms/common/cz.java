package com.google.android.gms.common;

final class cz {

	static final m_2[] gec = {new cz$1(m_2.kq("")), new cz$2(m_2.kq(""))};
}
