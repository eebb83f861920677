/*
 * Renders a table card entry through TableCardWidget into RemoteViews, applies them to a
 * FrameLayout under Robolectric, and checks the resulting views by id. Each test builds an Entry
 * whose Table holds rows from the row helper, sometimes with a SportsStatus, and then reads
 * labels, values, image visibility and the status line. The full views are checked for rows, a row
 * image and a game status line, while the compact views are checked for an entry with no sports
 * status at all.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.nowwidget.WidgetImageLoader;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.cards.Table;
import com.google.protos.sidekick.cards.TableRow;
import com.google.protos.sidekick.data.SportsStatus;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TableCardWidgetTest {
    /**
     * Robolectric's application context, used for the cache directory, the image loader and
     * applying the views.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds one row; value and imageUrl are optional, and each non-null one is stored together
     * with its presence bit in bitField0 (0x1 for the value, 0x2 for the image), so a null
     * argument leaves the field absent rather than empty. The "Away" row below has neither bit
     * set, and its value and image views come out GONE.
     */
    private static TableRow row(String label, String value, String imageUrl) {
        TableRow row = new TableRow();
        row.label = label;
        if (value != null) {
            row.value = value;
            row.bitField0 |= 0x1;
        }
        if (imageUrl != null) {
            row.imageUrl = imageUrl;
            row.bitField0 |= 0x2;
        }
        return row;
    }

    /**
     * Reads a TextView's text by id; it throws ClassCastException if the id names another view
     * type and NullPointerException if the id is not in the tree.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTwoRowsTheirImagesAndTheGameStatus() throws Exception {
        // Writes a real 4x4 PNG to the cache directory so the row's file URI points at something
        // the image loader can decode; the assertion on row1_image's bitmap depends on this file
        // existing.
        File image = new File(context.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Entry entry = new Entry();
        entry.type = 13;
        entry.table = new Table();
        entry.table.rows = new TableRow[] {
                row("<b>Home</b>", "2", Uri.fromFile(image).toString()), row("Away", null, null), row("Third", "9", null)};
        entry.table.sportsStatus = new SportsStatus();
        entry.table.sportsStatus.sport = 4;
        entry.table.sportsStatus.gameState = 1;

        // createViews returns RemoteViews, and applying them to a throwaway FrameLayout inflates
        // an ordinary view tree that the test can query.
        View root = new TableCardWidget(entry, new WidgetImageLoader(context)).createViews(context)
                .apply(context, new FrameLayout(context));

        // The label was given as "<b>Home</b>" and reads back as "Home", so the markup does not
        // survive into the plain text.
        assertEquals("Home", text(root, R.id.row1_label));
        assertEquals("2", text(root, R.id.row1_value));
        assertEquals(View.VISIBLE, root.findViewById(R.id.row1_value).getVisibility());
        assertEquals("Away", text(root, R.id.row2_label));
        assertEquals(View.GONE, root.findViewById(R.id.row2_value).getVisibility());
        ImageView rowImage = (ImageView) root.findViewById(R.id.row1_image);
        assertEquals(View.VISIBLE, rowImage.getVisibility());
        assertNotNull(((BitmapDrawable) rowImage.getDrawable()).getBitmap());
        assertEquals(View.GONE, root.findViewById(R.id.row2_image).getVisibility());
        // A game in progress without period data: the in-progress time line joined with its start.
        String status = text(root, R.id.status);
        assertEquals(View.VISIBLE, root.findViewById(R.id.status).getVisibility());
        assertEquals(true, status.startsWith("In progress · "));
    }

    @Test
    public void baseballGameInProgressNamesItsCurrentInning() {
        Entry entry = new Entry();
        entry.type = 13;
        entry.table = new Table();
        entry.table.rows = new TableRow[] {row("Home", "1", null), row("Away", "0", null)};
        entry.table.sportsStatus = new SportsStatus();
        entry.table.sportsStatus.sport = 2;
        entry.table.sportsStatus.gameState = 1;
        // One period holding a single score; with sport 2 and game state 1, the status becomes the
        // in-progress text followed by "Top 1st".
        com.google.protos.sidekick.data.SportsPeriod first = new com.google.protos.sidekick.data.SportsPeriod();
        first.scores = new String[] {"1"};
        entry.table.sportsStatus.periods = new com.google.protos.sidekick.data.SportsPeriod[] {first};

        View root = new TableCardWidget(entry, new WidgetImageLoader(context)).createViews(context)
                .apply(context, new FrameLayout(context));

        assertEquals("In progress · Top 1st", text(root, R.id.status));
    }

    @Test
    public void statusStaysHiddenWithoutAGame() {
        // Neither type nor sportsStatus is set here, and the compact layout is the one inflated.
        Entry entry = new Entry();
        entry.table = new Table();
        entry.table.rows = new TableRow[] {row("A", null, null), row("B", null, null)};

        View root = new TableCardWidget(entry, new WidgetImageLoader(context)).createCompactViews(context)
                .apply(context, new FrameLayout(context));

        assertEquals(View.GONE, root.findViewById(R.id.status).getVisibility());
        assertEquals("B", text(root, R.id.row2_label));
    }
}
