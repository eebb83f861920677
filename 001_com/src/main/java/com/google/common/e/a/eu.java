package com.google.common.e.a;

public class eu {
}
