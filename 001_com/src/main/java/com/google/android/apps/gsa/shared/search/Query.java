package com.google.android.apps.gsa.shared.search;

public class Query {
}
