/*
 * Puts notification state into debug dumps. The constructor registers the instance with the given
 * DumpableRegistry, so later dumps reach dump, which writes one non-sensitive value, "Disabled",
 * under the key NotificationState.
 */
package com.google.android.apps.gsa.nownotificationlistener;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class NotificationStateDumper implements NotificationDumpable {
    private final ExtraDexRegistry extraDexRegistry;
    private final GsaConfigFlags configFlags;
    private final NotificationDataHolder notificationDataHolder;

    public NotificationStateDumper(DumpableRegistry dumpableRegistry, ExtraDexRegistry extraDexRegistry, GsaConfigFlags configFlags, NotificationDataHolder notificationDataHolder) {
        dumpableRegistry.register(this);
        this.extraDexRegistry = extraDexRegistry;
        this.configFlags = configFlags;
        this.notificationDataHolder = notificationDataHolder;
    }

    @Override
    public void dump(Dumper dumper) {
        // The delegating branch is disabled in this build.
        if (false) {
            ((NotificationDumpable) null).dump(dumper);
        } else {
            // Since the other branch can never run, every dump produces exactly this entry.
            dumper.forKey("NotificationState").dumpValue(Redactable.nonSensitive("Disabled"));
        }
    }
}
