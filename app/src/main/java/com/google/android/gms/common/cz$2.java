/*
 * Same shape as cz$1: constructor bytes go to the superclass, and computed bytes come from
 * ByteCodec converting a constant string.
 */
package com.google.android.gms.common;

final class cz$2 extends LazyByteSource {
	cz$2(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected final byte[] computeBytes() {
		return ByteCodec.toBytes("");
	}
}
