package com.google.common.e.b.a;

public class f_2 {
}
