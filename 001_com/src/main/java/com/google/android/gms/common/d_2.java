package com.google.android.gms.common;

import android.content.Intent;

public class d_2 extends i_2 {

	public final int fOT;

	d_2(int status,
						  String str,
						  Intent resolution) {
		super(str, resolution);
		this.fOT = status;
	}
}
