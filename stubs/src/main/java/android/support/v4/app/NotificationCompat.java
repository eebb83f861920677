// Stand-in for the Android support library's NotificationCompat: reads a notification's extras,
// builds notifications and reads what they carry for cars.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

public final class NotificationCompat {

    private NotificationCompat() {
    }

    /** The notification's extras bundle, null for no notification. */
    public static Bundle getExtras(Notification notification) {
        return notification == null ? null : notification.extras;
    }

    /** Builds a notification, handing on to the platform builder. */
    public static class Builder extends Notification.Builder {

        public Builder(Context context) {
            super(context);
        }
    }

    /**
     * Reads the unread conversation a notification carries for cars, handing on to the platform's
     * Notification.CarExtender.
     */
    public static class CarExtender {

        /** The unread conversation, or null when the notification carries none. */
        public final UnreadConversation mUnreadConversation;

        @SuppressWarnings("deprecation")
        public CarExtender(Notification notification) {
            Notification.CarExtender.UnreadConversation conversation =
                    new Notification.CarExtender(notification).getUnreadConversation();
            if (conversation == null) {
                this.mUnreadConversation = null;
                return;
            }
            android.app.RemoteInput input = conversation.getRemoteInput();
            String[] participants = conversation.getParticipants();
            String[] messages = conversation.getMessages();
            this.mUnreadConversation = new UnreadConversation(messages,
                    input == null ? null : new RemoteInput(input.getResultKey()),
                    conversation.getReplyPendingIntent(),
                    participants == null ? new String[0] : participants);
        }

        /** The messages of a car notification and how to answer them. */
        public static class UnreadConversation {

            /** The message texts, oldest first. */
            public final String[] mMessages;
            /** The input that collects the reply, or null. */
            public final RemoteInput mRemoteInput;
            /** Sent with the reply, or null. */
            public final PendingIntent mReplyPendingIntent;
            /** The people in the conversation. */
            public final String[] mParticipants;

            UnreadConversation(String[] messages, RemoteInput remoteInput, PendingIntent replyIntent,
                    String[] participants) {
                this.mMessages = messages;
                this.mRemoteInput = remoteInput;
                this.mReplyPendingIntent = replyIntent;
                this.mParticipants = participants;
            }
        }
    }
}
