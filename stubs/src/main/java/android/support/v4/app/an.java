// Stand-in for the Android support library's NotificationCompat.CarExtender.UnreadConversation
// (obfuscated there as android.support.v4.app.an): the messages of a car notification and how to
// answer them.
package android.support.v4.app;

import android.app.PendingIntent;

public class an {

    /** The message texts, oldest first. */
    public final String[] ed;
    /** The input that collects the reply, or null. */
    public final bo ee;
    /** Sent with the reply, or null. */
    public final PendingIntent ef;
    /** The people in the conversation. */
    public final String[] eh;

    an(String[] messages, bo remoteInput, PendingIntent replyIntent, String[] participants) {
        this.ed = messages;
        this.ee = remoteInput;
        this.ef = replyIntent;
        this.eh = participants;
    }
}
