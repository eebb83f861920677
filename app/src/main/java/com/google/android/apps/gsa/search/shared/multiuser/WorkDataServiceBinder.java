/*
 * Serves the WorkDataSource calls that WorkDataConnection dispatches: starting activities and
 * broadcasts, and loading images as bitmaps. It also queries calendar events, returns stored
 * events and calendar infos tagged as work-profile data, and saves or loads a WorkCalendarData
 * file. Each method ends by releasing the callback or returning a result through it. Load and
 * write failures are caught and logged or ignored rather than thrown.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.apps.gsa.search.shared.calendar.CalendarQueries;
import com.google.android.apps.gsa.shared.proto.io.ProtoFileStore;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.CalendarDataProvider;
import com.google.android.apps.sidekick.proto.calendar.CalendarEvent;
import com.google.android.apps.sidekick.proto.calendar.CalendarEventBatch;
import com.google.android.apps.sidekick.proto.calendar.CalendarInfo;
import com.google.android.apps.sidekick.proto.calendar.WorkCalendarData;
import com.google.android.libraries.clock.Clock;
import com.google.calendar.proto.query.CalendarQuery;
import com.google.calendar.proto.query.CalendarResult;
import com.google.calendar.proto.query.CalendarResultExtensions;
import com.google.common.collect.Lists;
import com.google.now.proto.entries.Entry;
import com.google.now.proto.entries.RootComponents2;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class WorkDataServiceBinder extends DataServiceStub {
  private static final String TAG = "WorkDataServiceBinder";

  private final Context mContext;

  final CalendarDataProvider calendarStore;

  final CalendarServiceStarter calendarStarter;

  public WorkDataServiceBinder(Context mContext,
      CalendarDataProvider calendarStore,
      Clock eventBus) {
    this.mContext = mContext;
    this.calendarStore = calendarStore;
    this.calendarStarter = new CalendarServiceStarter(mContext, eventBus);
  }

  @Override
  public final void launchActivity(Intent intent, Component callback) {
    // The flag is added before starting, and ActivityNotFoundException is ignored, so a missing
    // target still reaches callback.release and ends the caller's lease.
    intent.addFlags(268435456);
    try {
      this.mContext.startActivity(intent);
    } catch (ActivityNotFoundException e) {
    }
    callback.release();
  }

  @Override
  public final void broadcastIntent(Intent intent, Component callback) {
    intent.addFlags(268435456);
    try {
      this.mContext.sendBroadcast(intent);
    } catch (ActivityNotFoundException e) {
    }
    // Release comes after the send, so the caller's lease covers the whole call.
    callback.release();
  }

  @Override
  public final void loadDrawableFromUri(Uri uri, Component callback) {
    Drawable result = null;
    try {
      // Any exception leaves result null, which returnDrawable passes on as a null bitmap.
      result = AndroidVersion.loadDrawable(this.mContext, uri);
    } catch (Exception e) {
    }
    returnDrawable(result, callback);
  }

  @Override
  public final void loadThumbnailFromUri(Uri uri, Component callback) {
    Drawable result = null;
    try {
      result = AndroidVersion.loadThumbnail(this.mContext, uri);
    } catch (Exception e) {
    }
    returnDrawable(result, callback);
  }

  @Override
  public final void queryEvents(ProtoParcelable proto, boolean isPast,
      boolean maxItems, Component callback) {
    CalendarQuery query = proto.getProto(CalendarQuery.class);
    // Time range, event limit, lookahead and calendar ids come from the query proto; isPast and
    // maxItems are passed through as given.
    List events = CalendarQueries.queryEvents(
        query.startTimeMillis, query.endTimeMillis, query.maxEvents, query.lookaheadMinutes, isPast, 
        this.mContext.getContentResolver(), query.calendarIds, this.mContext, maxItems);

    List result = Lists.newArrayListWithCapacity(events.size());
    Iterator i = events.iterator();
    while (i.hasNext()) {
      CalendarResult event = (CalendarResult) i.next();
      
      // Results carrying an entry extension get an empty RootComponents2 set on that entry before
      // being wrapped for the callback.
      Entry entry = event.getExtension(CalendarResultExtensions.entryExtension);
      if (entry != null) {
        entry.setExtension(RootComponents2.extension, new RootComponents2());
      }
      result.add(ProtoParcelable.fromProto(event));
    }
    
    callback.returnList(result);
  }

  @Override
  public final void markAndSendEvents(long since, int nDays, Component callback) {
    // Every returned event and calendar info gets fromWorkProfile set to true and one fixed bit
    // OR-ed into its bitField0, then both arrays go back in a single CalendarEventBatch.
    Collection events = this.calendarStore.getEvents(since, nDays);

    Iterator i = events.iterator();
    while (i.hasNext()) {
      CalendarEvent event = (CalendarEvent) i.next();
      event.fromWorkProfile = true;
      event.bitField0 |= 0x4000;
    }

    Collection cards = this.calendarStore.getCalendarInfos();
    Iterator j = cards.iterator();
    while (j.hasNext()) {
      CalendarInfo card = (CalendarInfo) j.next();
      card.fromWorkProfile = true;
      card.bitField0 |= 0x10;
    }

    CalendarEventBatch result = new CalendarEventBatch();
    result.events = ((CalendarEvent[]) events.toArray(new CalendarEvent[events.size()]));
    result.calendarInfos = ((CalendarInfo[]) cards.toArray(new CalendarInfo[cards.size()]));

    callback.returnEvents(ProtoParcelable.fromProto(result));
  }
  
  @Override
  public final void saveCalendar(ProtoParcelable calendar, Component callback) {
    // Uses the same store name and numeric argument as loadCalendar. A write failure is only
    // logged, and callback.release still runs so the lease ends.
    WorkCalendarData proto = calendar.getProto(WorkCalendarData.class);
    try {
      ProtoFileStore.write(this.mContext, proto, "work_calendar_store", 131072);
    } catch (IOException e) {
      Logger2.e(TAG, e, "Failed flushing to disk store", new Object[0]);
    }
    callback.release();
  }  
    
  @Override
  public final void loadCalendar(Component callback) {
    WorkCalendarData calendar = null;
    try {
      WorkCalendarData empty = new WorkCalendarData();
      // On an IOException calendar stays null, and returnCalendar still runs with whatever
      // fromProto makes of null.
      calendar = (WorkCalendarData) ProtoFileStore.read(this.mContext, empty, "work_calendar_store", 131072);        
    } catch (IOException e) {
      Logger2.e(TAG, e, "Failed reading disk store", new Object[0]);
    }
    callback.returnCalendar(ProtoParcelable.fromProto(calendar));
  }  
  
  /**
   * Always answers through returnBitmap, with null when no drawable was loaded, so both image
   * loads end the remote call.
   */
  private final void returnDrawable(Drawable drawable, Component callback) {
    Bitmap bitmap = null;
    if (drawable != null) {
      bitmap = AndroidVersion.drawableToBitmap(drawable);
    }
    callback.returnBitmap(bitmap);
  }
}
