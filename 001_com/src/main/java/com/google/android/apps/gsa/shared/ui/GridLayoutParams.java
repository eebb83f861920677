package com.google.android.apps.gsa.shared.ui;

public class GridLayoutParams {
}
