package com.google.android.apps.gsa.searchnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.gsa.lockscreenentry.LockscreenEntryActivityTest;
import com.google.android.apps.gsa.searchplate.SimpleSearchText;
import com.google.android.googlequicksearchbox.SearchActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import searchserver.SearchServer;

/**
 * A query typed on the first screen's search plate, after a tap on it, is submitted by the keyboard's
 * search action and sent to the search server (its stand-in here); a prefix typed later shows it as a
 * suggestion.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNowTypedQueryTest {

  private SearchServer server;
  private SearchNowActivity activity;
  private SearchNowSearchOverlay overlay;
  private SimpleSearchText box;

  /** From the launcher intent to SearchNowActivity, and "weather" typed there after a tap and searched. */
  private void searchWeatherFromTheLauncher() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    server = LockscreenEntryActivityTest.startSearchServer(app);
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(app, SearchActivity.class.getName());
    Intent next = shadowOf(Robolectric.buildActivity(SearchActivity.class, launch).setup().get())
        .getNextStartedActivity();
    activity = Robolectric.buildActivity(SearchNowActivity.class, next).setup().visible().windowFocusChanged(true).get();
    Field field = SearchNowActivity.class.getDeclaredField("presenter");
    field.setAccessible(true);
    overlay = ((SearchNowOverlay) field.get(activity)).searchOverlay;
    box = (SimpleSearchText) LockscreenEntryActivityTest.tapTypeAndSearch(activity, overlay.getOverlayView(), "weather", server);
  }

  @Test
  public void keyboardSearchActionSubmitsTheTypedQuery() throws Exception {
    searchWeatherFromTheLauncher();
    server.stop();
    assertTrue(overlay.searchStarted);
    assertEquals("weather", overlay.query.getQueryChars().toString());
    // Fetched once: the search graph follows the text search worker's fetch.
    assertEquals(java.util.Collections.singletonList("weather"), server.queries);
  }

  @Test
  public void typedPrefixShowsAnEarlierQueryAsASuggestion() throws Exception {
    searchWeatherFromTheLauncher();
    box.setText("w");
    box.setText("we");
    box.setText("wea");
    String shown = "";
    for (int i = 0; i < 100 && !shown.contains("weather"); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
      shown = texts(overlay.suggestionGrid);
    }
    server.stop();
    assertTrue(shown, shown.contains("weather"));
    // Typing is not searching: the prefixes were sent as suggest requests only.
    assertEquals(java.util.Collections.singletonList("weather"), server.queries);
  }

  private static String texts(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText() + " ";
    }
    StringBuilder texts = new StringBuilder();
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return texts.toString();
  }
}
