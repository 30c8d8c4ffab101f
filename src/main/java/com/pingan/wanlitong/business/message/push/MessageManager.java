package com.pingan.wanlitong.business.message.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mrocker.push.PushManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.message.dao.MessageBean;
import com.pingan.wanlitong.business.message.dao.MessageBeanDao;
import com.pingan.wanlitong.business.message.dao.MessageDaoManager;
import com.pingan.wanlitong.business.message.manager.WltPushManager;
import com.pingan.wanlitong.business.message.preferences.MessagePrefs;
import com.pingan.wanlitong.business.message.service.WltPushService;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.util.List;

/**
 * The message center's store and the push side: personal (system) and public (activity) messages,
 * their unread counts, the push alias of the logged-in member and the notification of a push.
 */
public final class MessageManager {

    /** Personal (system) messages. */
    public static final int TYPE_PRI = 1;
    /** Public (activity) messages. */
    public static final int TYPE_PUB = 2;

    private MessageManager() {
    }

    private static MessageBeanDao dao() {
        return MessageDaoManager.INSTNCE.getMessageBeanDao();
    }

    public static List<MessageBean> queryPriMessages() {
        return dao().queryByType(TYPE_PRI);
    }

    public static List<MessageBean> queryPubMessages() {
        return dao().queryByType(TYPE_PUB);
    }

    /** Unread personal messages. */
    public static long countUnread() {
        return dao().countUnread(TYPE_PRI);
    }

    public static long countPubUnread() {
        return dao().countUnread(TYPE_PUB);
    }

    public static void deletePriMessages() {
        dao().deleteByType(TYPE_PRI);
    }

    public static void deletePubMessages() {
        dao().deleteByType(TYPE_PUB);
    }

    /** On logout: the messages go, and the next fetch starts from the beginning. */
    public static void clearAll() {
        dao().deleteAll();
        MessagePrefs.getInstance().clear();
    }

    /** Pushes for the logged-in member reach this device. */
    public static void bindAlias(Context context) {
        PushManager.setAlias(UserInfoCommon.getInstance().getUserInfo().getMemberId());
    }

    /** Shows a push in the status bar; a tap hands its link to WltPushService. */
    public static void showNotification(Context context, String title, String description, String link) {
        Intent intent = new Intent(context, WltPushService.class);
        intent.putExtra(WltPushManager.INTENT_EXTRA_LINK, link);
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getService(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
