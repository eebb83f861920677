/*
 * Checks the usage raters and the event store from com.google.cache. Each rater observes launch
 * events and is also given the events through a shared EventRegistry that assigns each key an
 * index. rate fills an array with one score per registered key, at that key's index. EventStore
 * files events into queues by tag, and the tests check the app_launch queue.
 */
package com.google.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.predict.core.util.proto.Event;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;

import org.junit.Test;

/** The models that rate which app comes next: learning, rating, saving and the event queue. */
public class UsageModelsTest {

    /**
     * Clearing the calendar zeroes seconds and milliseconds, so the time depends only on the day
     * offset from a fixed base day and on the hour and minute. The hour is also stored separately
     * in event.hour.
     */
    private static Event launch(String key, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, 2 + day, hour, minute);
        Event event = new Event();
        event.tag = "app_launch";
        event.key = key;
        event.time = calendar.getTimeInMillis();
        event.hour = hour;
        return event;
    }

    @Test
    public void neuralNetLearnsWhichAppIsUsedAtWhichHourAndKeepsItWhenSaved() throws Exception {
        EventRegistry registry = new EventRegistry(100);
        NeuralNetRater rater = new NeuralNetRater(0);
        rater.setRegistry(registry);
        // 40 days of mail at 9:05 and tv at 21:05. Each event is observed before it is added to
        // the registry.
        for (int day = 0; day < 40; day++) {
            for (Event event : new Event[] {launch("mail", day, 9, 5), launch("tv", day, 21, 5)}) {
                rater.observe(event);
                registry.add(event);
            }
        }
        // A new event with the same key finds that key's index, so the day and time given here do
        // not matter.
        int mail = registry.indexOf(launch("mail", 0, 0, 0));
        int tv = registry.indexOf(launch("tv", 0, 0, 0));

        // Rates day 41 at 9:10 and 21:10, into arrays of 2, one slot per registered key.
        float[] morning = rater.rate(new float[2], launch("", 41, 9, 10));
        float[] evening = rater.rate(new float[2], launch("", 41, 21, 10));
        assertTrue(morning[mail] > morning[tv]);
        assertTrue(evening[tv] > evening[mail]);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        rater.save(new DataOutputStream(bytes));
        // Loads what was saved into a fresh rater over the same registry. Its rating must match
        // the original within 1e-6.
        NeuralNetRater loaded = new NeuralNetRater(0);
        loaded.setRegistry(registry);
        loaded.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertArrayEquals(morning, loaded.rate(new float[2], launch("", 41, 9, 10)), 1e-6f);
    }

    @Test
    public void hourPredictorCountsAnAppOncePerHourInTheSameContext() {
        EventRegistry registry = new EventRegistry(100);
        HourPredictor predictor = new HourPredictor();
        predictor.setRegistry(registry);
        // Three launches of mail in one hour count once; two of news in separate hours count twice.
        Event[] events = {launch("mail", 0, 8, 0), launch("mail", 0, 8, 20), launch("mail", 0, 8, 40),
                launch("news", 0, 8, 10), launch("news", 1, 8, 10)};
        for (Event event : events) {
            predictor.observe(event);
            registry.add(event);
        }
        // Mail, at index 0 because it was added first, counts once for hour 8 on day 0, and news
        // counts once on each of 2 days. Out of 3 counts that gives 1/3 and 2/3.
        float[] scores = predictor.rate(new float[2], launch("", 2, 8, 0));
        assertEquals(1f / 3, scores[0], 1e-6f);
        assertEquals(2f / 3, scores[1], 1e-6f);
    }

    @Test
    public void eventStoreDropsLaunchesOlderThanAnHourAndFilesUntaggedOnesAsLaunches() {
        // The untagged mail at 8:00 is filed as an app launch. The news launch at 9:10 drops it
        // because it is 70 minutes older, and keeps tv, which is only 40 minutes older, so the
        // count stays 2 with tv first.
        EventStore store = new EventStore();
        Event untagged = launch("mail", 0, 8, 0);
        untagged.tag = "";
        store.add(untagged);
        store.add(launch("tv", 0, 8, 30));
        assertEquals(2, store.getQueue("app_launch").count);
        store.add(launch("news", 0, 9, 10));
        assertEquals(2, store.getQueue("app_launch").count);
        assertEquals("tv", ((Event) store.getQueue("app_launch").get(0)).key);
    }
}
