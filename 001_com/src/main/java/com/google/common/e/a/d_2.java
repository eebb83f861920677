package com.google.common.e.a;

public class d_2 {
}
