/*
 * Builds, once at class load, a fixed two-element array of byte sources, each an anonymous
 * LazyByteSource subclass.
 */
package com.google.android.gms.common;

final class ck {
	static final ByteCodec[] gec;

	static {
		ByteCodec b = new LazyByteSource(ByteCodec.toBytes("")) {
			@Override
			protected final byte[] computeBytes() {
				return ByteCodec.toBytes("");
			}
		};

		ByteCodec s = new LazyByteSource(ByteCodec.toBytes("")) {
			@Override
			protected final byte[] computeBytes() {
				return ByteCodec.toBytes("");
			}
		};

		// Index 0 holds b and index 1 holds s.
		gec = new ByteCodec[] { b, s };
	}
}
