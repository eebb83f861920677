package com.google.android.apps.gsa.shared.service;

public abstract class Component {
}
