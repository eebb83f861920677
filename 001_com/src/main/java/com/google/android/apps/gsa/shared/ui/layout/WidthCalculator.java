package com.google.android.apps.gsa.shared.ui.layout;

public class WidthCalculator {
}
