package com.google.common.e.a;

public class h_2 {
}
