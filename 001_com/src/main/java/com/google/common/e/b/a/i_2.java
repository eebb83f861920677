package com.google.common.e.b.a;

public class i_2 {
}
