/*
 * Converts a stored CalendarEntry into a CalendarEventProto, copying the event id, times, title,
 * type, source name, location and account fields. Each copied field also sets its bit in
 * proto.bitField0, so the proto records which fields are present. transformAll applies one shared
 * instance through Iterables.transform, so conversion runs on each pass over the result.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.gsa.sidekick.shared.calendar.CalendarUtils;
import com.google.android.apps.sidekick.calendar.proto.CalendarEntry;
import com.google.android.apps.sidekick.calendar.proto.EventData;
import com.google.android.apps.sidekick.calendar.proto.ServerData;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.protos.sidekick.calendar.CalendarEventProto;
import com.google.protos.sidekick.calendar.GeoLocation;

public class EntryToProtoFunction implements Function {
    private static final EntryToProtoFunction INSTANCE = new EntryToProtoFunction();

    @Override
    public Object apply(Object obj) {
        boolean hasAccountFields = false;
        CalendarEntry entry = (CalendarEntry) obj;
        EventData event = entry.eventData;
        ServerData calEvent = entry.serverData;
        GeoLocation geo = new GeoLocation();
        boolean hasGeo = false;
        // The address is used only when the valid flag is both present and true. Coordinates below
        // are added independently, so a GeoLocation may carry an address, coordinates or both.
        if (event.hasAddressValid() && event.addressValid) {
            geo.setAddress(event.address);
            hasGeo = true;
        }
        if (calEvent.locationKnown && calEvent.geoLocation.hasLatitude() && calEvent.geoLocation.hasLongitude()) {
            geo.setLatitude(calEvent.geoLocation.latitude);
            geo.setLongitude(calEvent.geoLocation.longitude);
            hasGeo = true;
        }
        CalendarEventProto proto = new CalendarEventProto();
        String eventId = calEvent.eventId;
        // A missing event id makes the whole conversion throw rather than produce a proto without
        // an id.
        if (eventId == null) {
            throw new NullPointerException();
        }
        proto.eventId = eventId;
        // Bits used: 1 id, 2 source name, 4 start, 8 end, 16 title, 32 account type, 64 account
        // name, 128 event type.
        proto.bitField0 |= 1;
        proto.startTime = event.startTime;
        proto.bitField0 |= 4;
        proto.endTime = event.endTime;
        proto.bitField0 |= 8;
        proto.title = event.title;
        proto.bitField0 |= 16;
        proto.eventType = event.eventType;
        proto.bitField0 |= 128;
        String sourceName = CalendarUtils.getSourceName(entry.source);
        if (sourceName != null) {
            if (sourceName == null) {
                throw new NullPointerException();
            }
            proto.sourceName = sourceName;
            proto.bitField0 |= 2;
        }
        // Location is attached only when an address or coordinates were set, so an entry with
        // neither gets no location.
        if (hasGeo) {
            proto.location = geo;
        }
        if (event.hasAccountInfo()) {
            // Account name and type are copied only when event bit 4096 is also set; if either is
            // null, the conversion then throws.
            if ((event.bitField0 & 4096) != 0) {
                hasAccountFields = true;
            }
            if (hasAccountFields) {
                String str = event.accountName;
                if (str == null) {
                    throw new NullPointerException();
                }
                proto.accountName = str;
                proto.bitField0 |= 64;
                str = event.accountType;
                if (str == null) {
                    throw new NullPointerException();
                }
                proto.accountType = str;
                proto.bitField0 |= 32;
            }
        }
        return proto;
    }

    public static Iterable transformAll(Iterable entries) {
        return Iterables.transform(entries, INSTANCE);
    }
}
