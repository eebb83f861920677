/*
 * Adds an int status, kept in fOT, to UserRecoverableException; only this package can construct
 * it.
 */
package com.google.android.gms.common;

import android.content.Intent;

public class GooglePlayServicesRepairableException extends UserRecoverableException {

	public final int fOT;

	GooglePlayServicesRepairableException(int status,
						  String str,
						  Intent resolution) {
		super(str, resolution);
		this.fOT = status;
	}
}
