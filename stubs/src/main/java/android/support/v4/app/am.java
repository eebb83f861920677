// Stand-in for the Android support library's NotificationCompat.CarExtender (obfuscated there as
// android.support.v4.app.am): reads the unread conversation a notification carries for cars,
// handing on to the platform's Notification.CarExtender.
package android.support.v4.app;

import android.app.Notification;
import android.app.RemoteInput;

public class am {

    /** The unread conversation, or null when the notification carries none. */
    public final an ec;

    @SuppressWarnings("deprecation")
    public am(Notification notification) {
        Notification.CarExtender.UnreadConversation conversation =
                new Notification.CarExtender(notification).getUnreadConversation();
        if (conversation == null) {
            this.ec = null;
            return;
        }
        RemoteInput input = conversation.getRemoteInput();
        String[] participants = conversation.getParticipants();
        String[] messages = conversation.getMessages();
        this.ec = new an(messages,
                input == null ? null : new bo(input.getResultKey()),
                conversation.getReplyPendingIntent(),
                participants == null ? new String[0] : participants);
    }
}
