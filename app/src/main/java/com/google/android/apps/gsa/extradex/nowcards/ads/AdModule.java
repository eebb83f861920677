package com.google.android.apps.gsa.extradex.nowcards.ads;

/**
 * The ad module of the now cards module set.
 */
public class AdModule {
}
