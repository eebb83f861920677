package com.google.common.e.a;

public class es {
}
