package com.pingan.wanlitong.business.message.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.pingan.wanlitong.business.message.bean.PublicMessageBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.util.GenericUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Public messages share one key for all users. The file is opened in MODE_MULTI_PROCESS, and the
 * preferences are fetched again on each read and write.
 */
public class PublicMessageCache {

    private final static String SHARED_PREFERENCES_NAME = "MESSAGE.PUBLIC_MESSAGE";
    private final static String KEY_PUBLIC_MESSAGE = "KEY_PUBLIC_MESSAGE";
    private static PublicMessageCache instance;

    /**
     * 1000 * 60 * 60 * 24 * 14 = 1,209,600,000 ms. PersonalMessageCache uses it as its age limit
     * too. It is a non-final static, so changing it changes both caches.
     */
    public static long FOURTEEN_DAY = 1000L * 60 * 60 * 24 * 14;

    public static PublicMessageCache getInstance() {
        if (instance == null) {
            instance = new PublicMessageCache();
        }

        return instance;
    }

    private PublicMessageCache() {
    }

    /**
     * All writes go through saveMessages and its age filter.
     */
    public void saveMessageList(ArrayList<PublicMessageBean> messageList) {
        saveMessages(messageList);
    }

    private ArrayList<PublicMessageBean>
    getMessageList() {
        ArrayList<PublicMessageBean> messageList;

        try {
            SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
            String jvalue = sp.getString(KEY_PUBLIC_MESSAGE, "");
            // With nothing stored, the "" default decodes to zero bytes and the ObjectInputStream
            // constructor throws. The catch then stores an empty list and null is returned.
            ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(jvalue, Base64.DEFAULT));
            ObjectInputStream ois = new ObjectInputStream(bis);
            messageList = (ArrayList<PublicMessageBean>) ois.readObject();

            if (!GenericUtil.isEmpty(messageList)) {
                long currentTimes = System.currentTimeMillis();
                Iterator<PublicMessageBean> iterator = messageList.iterator();
                while (iterator.hasNext()) {
                    PublicMessageBean bean = iterator.next();
                    long timestamp = bean.getRawTimestamp();
                    // This read keeps an age of <= FOURTEEN_DAY. saveMessages keeps only <
                    // FOURTEEN_DAY. A message exactly 14 days old is returned here but dropped at
                    // the next save.
                    if ((timestamp != 0 && currentTimes - timestamp <= FOURTEEN_DAY)) {
                        continue;
                    }
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.saveMessages(null);
            messageList = null;
        }
        return messageList;
    }

    /**
     * Only add holds the instance lock. The other read-modify-write methods do not take it.
     */
    public synchronized void add(PublicMessageBean message) {
        ArrayList<PublicMessageBean> messages = getMessageList();
        if (messages == null) {
            messages = new ArrayList<PublicMessageBean>();
        }

        messages.add(message);
        saveMessages(messages);
    }

    public void remove(PublicMessageBean message) {
        ArrayList<PublicMessageBean> messages = getMessageList();
        if (messages == null) {
            messages = new ArrayList<PublicMessageBean>();
        }

        messages.remove(message);
        saveMessages(messages);
    }

    private void saveMessages(ArrayList<PublicMessageBean> messages) {
        try {
            // Null or empty input stores an empty list. It does not remove the key.
            ArrayList<PublicMessageBean> expectMessages = new ArrayList<PublicMessageBean>();
            if (!GenericUtil.isEmpty(messages)) {
                long currentTimes = System.currentTimeMillis();
                for (PublicMessageBean bean : messages) {
                    long timestamp = bean.getRawTimestamp();
                    if (timestamp != 0 && currentTimes - timestamp < FOURTEEN_DAY) {
                        expectMessages.add(bean);
                    }
                }
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(expectMessages);
            String jvalue = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

            SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(KEY_PUBLIC_MESSAGE, jvalue);
            ed.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<PublicMessageBean>
    getUnreadMessageList() {
        ArrayList<PublicMessageBean> unreadMessageList;
        ArrayList<PublicMessageBean> totalMessageList = this.getMessageList();
        // Returns null, not an empty list, when nothing is stored. An empty result means every
        // stored message is read.
        if (!GenericUtil.isEmpty(totalMessageList)) {
            unreadMessageList = new ArrayList<PublicMessageBean>();
            for (PublicMessageBean bean : totalMessageList) {
                if (!bean.isRead()) {
                    unreadMessageList.add(bean);
                }
            }
        } else {
            unreadMessageList = null;
        }
        return unreadMessageList;
    }

    public ArrayList<PublicMessageBean>
    getReadMessageList() {
        ArrayList<PublicMessageBean> readMessageList;
        ArrayList<PublicMessageBean> totalMessageList = this.getMessageList();
        // Returns null when nothing is stored. An empty result means no stored message is read.
        if (!GenericUtil.isEmpty(totalMessageList)) {
            readMessageList = new ArrayList<PublicMessageBean>();
            for (PublicMessageBean bean : totalMessageList) {
                if (bean.isRead()) {
                    readMessageList.add(bean);
                }
            }
        } else {
            readMessageList = null;
        }
        return readMessageList;
    }

    public boolean
    updateMessageToRead(PublicMessageBean message) {
        ArrayList<PublicMessageBean> totalMessageList = this.getMessageList();
        if (!GenericUtil.isEmpty(totalMessageList)) {
            for (PublicMessageBean bean : totalMessageList) {
                // Matching is by id. A bean with a null id never matches. Only the first match is
                // marked and saved. Returns false when nothing is stored or no id matches.
                if (bean.getId() != null && bean.getId().equals(message.getId())) {
                    bean.setRead(true);
                    this.saveMessageList(totalMessageList);
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public void updateMessagesToRead(Set<String> ids) {
        ArrayList<PublicMessageBean> totalMessageList = this.getMessageList();
        // ids must be non-null whenever messages are stored.
        if (!GenericUtil.isEmpty(totalMessageList)) {
            for (PublicMessageBean bean : totalMessageList) {
                if (ids.contains(bean.getId())) {
                    bean.setRead(true);
                    this.saveMessageList(totalMessageList);
                }
            }
        }
        // This runs even with no match, so the age filter is applied to storage. With nothing
        // stored, an empty list is written.
        this.saveMessageList(totalMessageList);
    }

    public void updateMessagesToRead(String id) {
        // A null or empty id returns without touching storage.
        if(TextUtils.isEmpty(id)){
            return;
        }
        ArrayList<PublicMessageBean> totalMessageList = this.getMessageList();
        if (!GenericUtil.isEmpty(totalMessageList)) {
            for (PublicMessageBean bean : totalMessageList) {
                if (id.equals(bean.getId())) {
                    bean.setRead(true);
                    this.saveMessageList(totalMessageList);
                }
            }
        }
        this.saveMessageList(totalMessageList);
    }

    public void
    clearReadMessage() {
        ArrayList<PublicMessageBean> expectMessageList = this.getMessageList();
        // Unread messages are kept. With nothing stored, nothing is written.
        if (!GenericUtil.isEmpty(expectMessageList)) {
            Iterator<PublicMessageBean> iterator = expectMessageList.iterator();
            while (iterator.hasNext()) {
                PublicMessageBean bean = iterator.next();
                if (bean.isRead()) {
                    iterator.remove();
                }
            }
            this.saveMessageList(expectMessageList);
        }
    }

    public void deleteMessages(Set<String> ids) {
        ArrayList<PublicMessageBean> expectMessageList = this.getMessageList();
        // With nothing stored, nothing is written and ids is not read.
        if (!GenericUtil.isEmpty(expectMessageList)) {
            Iterator<PublicMessageBean> iterator = expectMessageList.iterator();
            while (iterator.hasNext()) {
                PublicMessageBean bean = iterator.next();
                if (ids.contains(bean.getId())) {
                    iterator.remove();
                }
            }
            this.saveMessageList(expectMessageList);
        }
    }
}
