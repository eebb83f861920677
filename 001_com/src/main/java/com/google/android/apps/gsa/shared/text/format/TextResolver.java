package com.google.android.apps.gsa.shared.text.format;

public class TextResolver {
}
