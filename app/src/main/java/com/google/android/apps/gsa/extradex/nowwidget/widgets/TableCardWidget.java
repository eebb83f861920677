/*
 * Renders the first two rows of an entry's table, plus an optional sports status line, into the
 * widget_card_table layout; the compact view is the same. Labels, values and status are parsed as
 * HTML. Row images are handed to the WidgetImageLoader together with the RemoteViews they belong
 * to.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.extradex.nowwidget.WidgetImageLoader;
import com.google.android.apps.gsa.sidekick.shared.util.SportsStatusFormatter;
import com.google.android.apps.gsa.sidekick.shared.util.TextHelper;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.cards.Table;
import com.google.protos.sidekick.cards.TableRow;

/**
 * A remote views card showing the first two rows of a {@link Table}.
 */
public class TableCardWidget extends RemoteViewsCard {
  private final WidgetImageLoader imageLoader;

  public TableCardWidget(Entry entry, WidgetImageLoader imageLoader) {
    super(entry);
    this.imageLoader = imageLoader;
  }

  @Override
  public final RemoteViews createViews(Context context) {
    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_card_table);
    Table table = this.entry.table;
    // Both rows are read unconditionally, so a table with fewer than two rows throws
    // ArrayIndexOutOfBoundsException.
    TableRow row1 = table.rows[0];
    TableRow row2 = table.rows[1];
    remoteViews.setTextViewText(R.id.row1_label, Html.fromHtml(row1.label));
    remoteViews.setTextViewText(R.id.row2_label, Html.fromHtml(row2.label));
    // A value is set and made visible only when present; otherwise its view keeps the visibility
    // the layout gives it.
    if (row1.hasValue()) {
      remoteViews.setTextViewText(R.id.row1_value, Html.fromHtml(row1.value));
      remoteViews.setViewVisibility(R.id.row1_value, 0);
    }
    if (row2.hasValue()) {
      remoteViews.setTextViewText(R.id.row2_value, Html.fromHtml(row2.value));
      remoteViews.setViewVisibility(R.id.row2_value, 0);
    }
    if (row1.hasImageUrl()) {
      this.imageLoader.loadImage(remoteViews, R.id.row1_image, Uri.parse(row1.imageUrl), null);
    }
    if (row2.hasImageUrl()) {
      this.imageLoader.loadImage(remoteViews, R.id.row2_image, Uri.parse(row2.imageUrl), null);
    }
    // The status line needs a time text, so a status text alone is never shown. With both, they
    // are joined, e.g. time 7:30 PM and status Final give 7:30 PM · Final.
    CharSequence timeText = SportsStatusFormatter.getTimeText(context, table);
    if (!TextUtils.isEmpty(timeText)) {
      String status = SportsStatusFormatter.getStatusText(context, table);
      if (!TextUtils.isEmpty(status)) {
        timeText = TextHelper.join(" · ", new CharSequence[] {timeText, status});
      }
      remoteViews.setTextViewText(R.id.status, Html.fromHtml(timeText.toString()));
      remoteViews.setViewVisibility(R.id.status, 0);
    }
    return remoteViews;
  }

  @Override
  public final RemoteViews createCompactViews(Context context) {
    return createViews(context);
  }
}
