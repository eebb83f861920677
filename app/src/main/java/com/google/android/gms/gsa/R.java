package com.google.android.gms.gsa;

public final class R {
}
