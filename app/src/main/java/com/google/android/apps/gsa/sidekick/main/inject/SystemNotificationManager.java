/*
 * Posts and cancels system notifications through NotificationManager and keeps a persistent
 * history of those calls for debug dumps. Each notify or cancel builds a NotificationEntry with
 * createEntry and sets its id; a post also copies the notification's title and text. recordEntry
 * then appends the entry to a list held in a PersistentStore, capped at 100 entries. dump reads
 * that list back, sorts it and prints each entry, marking title and text as sensitive.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;

import com.google.android.apps.gsa.sidekick.main.inject.notification.NotificationEntry;
import com.google.android.apps.gsa.sidekick.main.inject.notification.NotificationEntryList;
import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.gsa.storage.PersistentStore;
import com.google.android.apps.gsa.storage.StorageCache;
import com.google.android.apps.gsa.storage.Transform;
import com.google.android.apps.gsa.shared.util.common.TimeUtil;
import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Supplier;

import java.util.Arrays;
import java.util.Comparator;

public class SystemNotificationManager implements Dumpable {
    /**
     * Builds the empty list the store starts from when nothing has been saved.
     */
    private static final Supplier entryListSupplier = new Supplier() {
        @Override
        public Object get() {
            return new NotificationEntryList();
        }
    };
    /**
     * Puts entries with an id before entries without one, orders ids ascending and breaks equal
     * ids by timestamp; for example, ids 7, none and 3 sort as 3, 7, none.
     */
    private static final Comparator entryComparator = new Comparator() {

        @Override
        public int compare(Object lhs, Object rhs) {
            NotificationEntry entry1 = (NotificationEntry) lhs;
            NotificationEntry entry2 = (NotificationEntry) rhs;
            int result = -1;
            if (entry1.hasId() && entry2.hasId()) {
                if (entry1.id != entry2.id) {
                    result = entry1.id - entry2.id;
                } else {
                    
                    long val1 = entry1.timestamp, val2 = entry2.timestamp;
                    result = val1 < val2 ? -1 : val1 == val2 ? 0 : 1;
                }
            } else if (!entry1.hasId()) {
                result = 1;
            }
            return result;
        }
        
    };
    public final NotificationManager notificationManager;
    private final Clock clock;

    /**
     * Holds the NotificationEntryList that recordEntry updates and dump reads, saved under
     * "system_notification_manager_data".
     */
    private final PersistentStore store;

    public SystemNotificationManager(NotificationManager notificationManager, Clock clock, FileStorage fileStorage,
            StorageCache storageCache) {
        this.notificationManager = notificationManager;
        this.clock = clock;
        this.store = new PersistentStore(entryListSupplier, "system_notification_manager_data",
                fileStorage, storageCache, true);
    }

    /**
     * Appends entry through the store's update; the list grows to 100 entries and then keeps that
     * length, so at 100 the entry at index 0 goes and the new one takes index 99.
     */
    public final void recordEntry(final NotificationEntry entry) {
        this.store.update(new Transform() {

            @Override
            public Object transform(Object dataContainer) {
                NotificationEntryList entryList = (NotificationEntryList) dataContainer;
                
                // A null array is the empty state of a fresh list.
                if (entryList.entries == null || entryList.entries.length < 100) {
                    if (entryList.entries == null) {
                        entryList.entries = new NotificationEntry[]{entry};
                    } else {
                        entryList.entries = ArrayUtil
                                .append(entryList.entries, entry);
                    }
                } else {
                    // Full: drop the oldest entry and put the new one last.
                    System.arraycopy(entryList.entries, 1, entryList.entries, 0,
                            entryList.entries.length - 1);
                    entryList.entries[entryList.entries.length - 1] =
                            entry;
                }
                return entryList;
            }
            
        });
    }

    /**
     * Sets the type and the current time, with bits 1 and 4 marking each as present; callers add
     * the id and any title or text.
     */
    public final NotificationEntry createEntry(int type) {
        NotificationEntry entry = new NotificationEntry();
        entry.type = type;
        entry.bitField |= 1;
        entry.timestamp = this.clock.currentTimeMillis();
        entry.bitField |= 4;
        return entry;
    }

    /**
     * Cancels first, then records a type-2 entry carrying the same id.
     */
    public final void cancel(int id) {
        this.notificationManager.cancel(id);
        NotificationEntry entry = createEntry(2);
        entry.setId(id);
        recordEntry(entry);
    }

    /**
     * Posts the notification and records a type-1 entry for it; if the post throws
     * SecurityException, the error is logged, nothing is recorded and false is returned.
     */
    @TargetApi(19)
    public final boolean notify(int id, Notification notification) {
        try {
            notificationManager.notify(id, notification);
            NotificationEntry entry = createEntry(1);
            entry.setId(id);
            // Notification.extras exists from API 19, so on older releases only id, type and time
            // are recorded.
            if (notification != null && 19 <= Build.VERSION.SDK_INT) {
                CharSequence title = notification.extras.getCharSequence("android.title");
                if (title != null) {
                    String titleText = title.toString();
                    if (titleText == null) {
                        throw new NullPointerException();
                    }
                    entry.title = titleText;
                    // Bit 8 marks the title as present, which dump checks before printing it.
                    entry.bitField |= 8;
                }
                CharSequence message = notification.extras.getCharSequence("android.text");
                if (message != null) {
                    String messageText = message.toString();
                    if (messageText == null) {
                        throw new NullPointerException();
                    }
                    entry.text = messageText;
                    // Bit 0x10 marks the text as present, which dump checks before printing it.
                    entry.bitField |= 0x10;
                }
            }
            recordEntry(entry);
            return true;
        } catch (SecurityException se) {
            Logger2.e("SystemNotificationMana", "Failed to notify", se);
            return false;
        }
    }

    /**
     * Sorts the array returned by store.getValue in place with entryComparator, then prints time
     * and type as non-sensitive and title and text as sensitive.
     */
    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("SystemNotificationMana");
        NotificationEntryList dataContainer = (NotificationEntryList) this.store.getValue();
        if (dataContainer.entries != null) {
            Arrays.sort(dataContainer.entries, entryComparator);
            Integer lastId = null;
            for (NotificationEntry entry : dataContainer.entries) {
                Dumper entryDumper = dumper.createChild(null);
                // Entries are sorted by id; title each new id, and "All" where entries without an id begin.
                if (entry.hasId()) {
                    if (lastId == null || entry.id != lastId.intValue()) {
                        lastId = entry.id;
                        entryDumper.dumpTitle(Integer.toString(lastId.intValue()));
                    }
                } else if (lastId != null) {
                    entryDumper.dumpTitle("All");
                    lastId = null;
                }
                
                entryDumper.forKey("time").dumpValue(Redactable.nonSensitive(TimeUtil.formatTime(entry.timestamp)));
                entryDumper.forKey("type").dumpValue(Redactable.nonSensitive(Integer.valueOf(entry.type)));
                boolean hasAttribute = (entry.bitField & 8) != 0;
                if (hasAttribute) {
                    entryDumper.forKey("title").dumpValue(Redactable.sensitive(entry.title));
                }
                hasAttribute = (entry.bitField & 16) != 0;
                if (hasAttribute) {
                    entryDumper.forKey("text").dumpValue(Redactable.sensitive(entry.text));
                }
            }

            
        }
    }


}
