package com.google.android.apps.gsa.shared.util.debug.trace;

public class DebugLevels {
}
