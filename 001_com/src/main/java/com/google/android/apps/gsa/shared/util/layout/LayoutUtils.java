package com.google.android.apps.gsa.shared.util.layout;

public class LayoutUtils {
}
