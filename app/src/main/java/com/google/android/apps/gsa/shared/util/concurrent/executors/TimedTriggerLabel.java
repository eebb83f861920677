/*
 * Supplies a label that wraps another supplier's string as TimedTrigger[...].
 */
package com.google.android.apps.gsa.shared.util.concurrent.executors;

import com.google.common.base.Supplier;

final class TimedTriggerLabel implements Supplier<String> {
    private final Supplier<String> nameSupplier;

    public TimedTriggerLabel(Supplier<String> supplier) {
        this.nameSupplier = supplier;
    }

    @Override // com.google.common.base.Supplier
    public String get() {
        // The inner supplier is asked on every get(), so the label follows its current value.
        String str = this.nameSupplier.get();
        // A null name reads 'null'. The 14 covers 'TimedTrigger[' and ']'. Example: 'sync' gives
        // 'TimedTrigger[sync]'.
        return new StringBuilder(String.valueOf(str).length() + 14).append("TimedTrigger[").append(str).append("]").toString();
    }
}
