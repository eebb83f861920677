package com.google.android.apps.gsa.shared.util;

public abstract class BitFlags {
}
