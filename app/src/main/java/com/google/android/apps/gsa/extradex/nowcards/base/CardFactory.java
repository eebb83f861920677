package com.google.android.apps.gsa.extradex.nowcards.base;

/**
 * The common type under which every card factory of the now cards is provided (the null-checked
 * providers hand each concrete factory out as a CardFactory).
 */
public interface CardFactory {
}
