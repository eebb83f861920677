package com.google.android.apps.gsa.parser.impl;

/** The bindings of the embedded parser's component; it has none of its own beyond the builder's. */
public class ParserModule {
}
