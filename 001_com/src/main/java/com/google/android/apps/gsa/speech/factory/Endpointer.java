package com.google.android.apps.gsa.speech.factory;

public class Endpointer {
}
