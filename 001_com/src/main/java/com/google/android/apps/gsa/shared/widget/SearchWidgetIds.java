package com.google.android.apps.gsa.shared.widget;

public class SearchWidgetIds {
}
