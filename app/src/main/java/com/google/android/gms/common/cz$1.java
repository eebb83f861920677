/*
 * Extends LazyByteSource, passing the constructor's bytes to the superclass and computing bytes by
 * converting a constant string with ByteCodec.
 */
package com.google.android.gms.common;

final class cz$1 extends LazyByteSource {

	cz$1(byte[] bytes) {
		super(bytes);
	}

	@Override
	protected final byte[] computeBytes() {
		return ByteCodec.toBytes("");
	}
}
