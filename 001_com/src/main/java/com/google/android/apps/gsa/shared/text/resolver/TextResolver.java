package com.google.android.apps.gsa.shared.text.resolver;

public class TextResolver {
}
