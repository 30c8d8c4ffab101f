/*
 * Keeps a per-user list of personal messages in a private SharedPreferences file, stored as a
 * Java-serialized ArrayList encoded in Base64 under a key built from the logged-in member id.
 * getMessageList and saveMessageList both drop messages whose raw timestamp is zero or older than
 * PublicMessageCache.FOURTEEN_DAY. The add, remove and delete operations each read the whole list
 * through getMessageList, change it in memory and write the whole list back, so the stored string
 * is replaced on every change. A read that fails wipes the stored list and returns null.
 */
package com.pingan.wanlitong.business.message.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pingan.wanlitong.business.message.bean.PersonalMessageBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.GenericUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class PersonalMessageCache {
    private final static String SHARED_PREFERENCES_NAME = "MESSAGE.PERSONAL_MESSAGE";
    private final static String KEY_PERSONAL_MESSAGE = "KEY_PERSONAL_MESSAGE";
    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static PersonalMessageCache instance;
    private SharedPreferences sp;

    public static PersonalMessageCache getInstance() {
        if (instance == null) {
            instance = new PersonalMessageCache();
        }

        return instance;
    }

    private PersonalMessageCache() {
        // Relies on the application object from MyApplication.getInstance() being available before
        // the first getInstance call.
        sp = MyApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void
    saveMessageList(ArrayList<PersonalMessageBean> messageList) {
        try {
            ArrayList<PersonalMessageBean> expectMessageList = new ArrayList<PersonalMessageBean>();
            // A null or empty input stores an empty list rather than removing the key, which is
            // how clearReadMessage empties the cache.
            if (!GenericUtil.isEmpty(messageList)) {
                long currentTimes = System.currentTimeMillis();
                for (PersonalMessageBean bean : messageList) {
                    long timestamp = bean.getRawTimestamp();
                    // Keeps a message only if it has a timestamp and its age is at most the
                    // window; with now = 1,000,000 and a timestamp of 400,000 the age is 600,000,
                    // kept only if FOURTEEN_DAY is at least that. A future timestamp gives a
                    // negative age and is kept.
                    if (timestamp != 0 && currentTimes - timestamp <= PublicMessageCache.FOURTEEN_DAY) {
                        expectMessageList.add(bean);
                    }
                }
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(expectMessageList);
            // The serialized bytes are Base64-encoded because SharedPreferences can only hold them
            // as a string.
            String jvalue = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

            SharedPreferences.Editor ed = sp.edit();
            ed.putString(getKey(), jvalue);
            // commit writes synchronously, so the value is on disk before the method returns.
            ed.commit();
        } catch (IOException e) {
            e.toString();
        }
    }

    public ArrayList<PersonalMessageBean>
    getMessageList() {
        ArrayList<PersonalMessageBean> messageList;

        try {
            // Any failure while decoding, deserializing or casting the stored value falls through
            // to the catch block below.
            String jvalue = sp.getString(getKey(), "");
            ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(jvalue, Base64.DEFAULT));
            ObjectInputStream ois = new ObjectInputStream(bis);
            messageList = (ArrayList<PersonalMessageBean>) ois.readObject();
            if (!GenericUtil.isEmpty(messageList)) {
                long currentTimes = System.currentTimeMillis();
                Iterator<PersonalMessageBean> iterator = messageList.iterator();
                while (iterator.hasNext()) {
                    PersonalMessageBean bean = iterator.next();
                    long timestamp = bean.getRawTimestamp();
                    // Applies the same age test as saveMessageList; expired messages leave only
                    // the returned list, and storage keeps them until the next write.
                    if (timestamp != 0 && currentTimes - timestamp <= PublicMessageCache.FOURTEEN_DAY) {
                        continue;
                    }
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            // Replaces the unreadable value with an empty serialized list so later reads can
            // succeed; this call still returns null, which callers must handle.
            this.saveMessageList(null);
            messageList = null;
        }
        return messageList;
    }

    public void add(PersonalMessageBean message) {
        // The list read here is already filtered, so writing it back also drops expired messages;
        // the new message itself is appended without an age check.
        ArrayList<PersonalMessageBean> messageList = this.getMessageList();
        if (messageList == null) {
            messageList = new ArrayList<PersonalMessageBean>();
        }

        messageList.add(message);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(messageList);
            String jvalue = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

            SharedPreferences.Editor ed = sp.edit();
            ed.putString(getKey(), jvalue);
            ed.commit();
        } catch (IOException e) {
            e.toString();
        }
    }

    public void add(Set<PersonalMessageBean> messageList) {
        ArrayList<PersonalMessageBean> expectMessageList = this.getMessageList();
        if (expectMessageList == null) {
            expectMessageList = new ArrayList<PersonalMessageBean>();
        }

        // Appends in the set's iteration order and does not check for messages already in the
        // list.
        expectMessageList.addAll(messageList);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(expectMessageList);
            String jvalue = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

            SharedPreferences.Editor ed = sp.edit();
            ed.putString(getKey(), jvalue);
            ed.commit();
        } catch (IOException e) {
            e.toString();
        }
    }

    public void remove(PersonalMessageBean message) {
        ArrayList<PersonalMessageBean> messageList = this.getMessageList();
        if (messageList == null) {
            messageList = new ArrayList<PersonalMessageBean>();
        }

        // Uses PersonalMessageBean.equals and removes only the first matching element.
        messageList.remove(message);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(messageList);
            String jvalue = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

            SharedPreferences.Editor ed = sp.edit();
            ed.putString(getKey(), jvalue);
            ed.commit();
        } catch (IOException e) {
            e.toString();
        }
    }

    public void deleteMessages(Set<String> ids) {
        ArrayList<PersonalMessageBean> expectMessageList = this.getMessageList();
        // Nothing is written when the stored list is null or empty.
        if (!GenericUtil.isEmpty(expectMessageList)) {
            Iterator<PersonalMessageBean> iterator = expectMessageList.iterator();
            while (iterator.hasNext()) {
                PersonalMessageBean bean = iterator.next();
                // Matches on the bean id, so every message whose id is in the set is dropped.
                if (ids.contains(bean.getId())) {
                    iterator.remove();
                }
            }
            this.saveMessageList(expectMessageList);
        }
    }

    public void clearReadMessage() {
        // Stores an empty list under the current user's key, dropping all of that user's messages.
        this.saveMessageList(null);
    }

    private String
    getKey() {
        // When logged out or without user info the key is the bare prefix, shared by all such
        // sessions; a logged-in member gets KEY_PERSONAL_MESSAGE followed by memberId.
        String key = "";
        if (UserInfoCommon.getInstance().isLogined() && UserInfoCommon.getInstance().getUserInfo() != null) {
            key = UserInfoCommon.getInstance().getUserInfo().memberId;
        }
        return KEY_PERSONAL_MESSAGE + key;
    }

}
