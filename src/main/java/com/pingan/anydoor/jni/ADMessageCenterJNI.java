/*
 * The store methods all work on one SQLite handle that init opens; while it is null, writes return
 * false, counts return 0 and list reads add nothing to out. Reads, counts and deletes build their
 * where clause with the Query helper, whose filters add a placeholder and argument only when a
 * value is given, then page the rows and map each to a Bundle keyed by MSG_COLUMNS. A pull runs on
 * its own thread, saves each answered message through AddMsgData, adds a pull-time row and swaps
 * the last login data and messages under the lastPulled lock for GetRequestReturnLoginInfo.
 */
package com.pingan.anydoor.jni;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.garnonia.hyperion.core.hfmessage.HFMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The message center's store and puller, which nativemodulelib held in native code: messages and
 * pull times live in an SQLite file, pulls are HTTP posts whose answer is stored and announced to
 * MsgCenterManager through HFMessage (8193 data returned, 8194 request finished, 8195 next page
 * finished; arg1 is 1 on success, 0 on failure).
 * <p>
 * Read states follow MsgCenterConstants: "1" unread. Displayed states: "1" not yet shown, "2"
 * shown. Business type "0" or "" and protect type "0" or "" mean all. start/end of the list
 * queries are a page index and a page size. Time stamps compare as the strings CommonUtils
 * writes: startTimeStamp is the newest, endTimeStamp the oldest time taken.
 */
public class ADMessageCenterJNI {

	private static final String TAG = "ADMessageCenterJNI";
	/**
	 * Column order of t_notification and of every row Bundle: init creates the columns in this
	 * order, query selects them in this order and toBundle reads them by index, so all three stay
	 * aligned; the first entry is the primary key.
	 */
	private static final String[] MSG_COLUMNS = { "pullMessageId", "appId", "msgTitle", "msgContent", "businessType", "msgType", "imgUrl", "tag", "actionType", "actionValue",
			"isReaded", "msgTime", "isDisplayed", "businessTypeTxt", "userType", "userId", "pullMsgTime", "exParams", "isProtected" };
	/**
	 * Keys copied from each answer into lastLoginInfo, taken from the body first and the top level
	 * second, and empty when neither has them.
	 */
	private static final String[] LOGIN_KEYS = { "code", "clientNo", "memberId", "accessTicket", "mcSecret", "timestamp", "selfProtectedMsgSize", "otherProtectedMsgSize" };

	private SQLiteDatabase db;
	/**
	 * Written by the pull thread and read by callers; every access holds the lastPulled lock,
	 * which guards this bundle as well as the list.
	 */
	private final Bundle lastLoginInfo = new Bundle();
	private final ArrayList<Bundle> lastPulled = new ArrayList<Bundle>();

	public boolean init(String cachePath, String dbName, String deviceId) {
		try {
			// The file name is a plain concatenation, so cachePath must end with a path separator.
			db = SQLiteDatabase.openOrCreateDatabase(cachePath + dbName + ".db", null);
			// pullMessageId becomes the non-null primary key and every other column is text,
			// giving for example "..., appId text, msgTitle text, ...".
			StringBuilder sql = new StringBuilder("create table if not exists t_notification(pullMessageId varchar primary key not null");
			for (int i = 1; i < MSG_COLUMNS.length; i++) {
				sql.append(',').append(MSG_COLUMNS[i]).append(" text");
			}
			db.execSQL(sql.append(')').toString());
			// t_pull_time has no key, so each pull adds a row and GetMsgPullTimeData takes the
			// greatest time.
			db.execSQL("create table if not exists t_pull_time(mamcId varchar, pullMsgTime varchar, pullMsgType varchar)");
			return true;
		} catch (Exception e) {
			HFLogger.e(TAG, e);
			return false;
		}
	}

	/**
	 * Inserts or replaces one message and returns false without writing when the store is closed
	 * or the id is null or empty; columns absent from data are written as null, apart from the two
	 * state columns handled below.
	 */
	public boolean AddMsgData(Bundle data) {
		if (db == null || data == null || TextUtils.isEmpty(data.getString("pullMessageId"))) {
			return false;
		}
		ContentValues values = new ContentValues();
		for (String column : MSG_COLUMNS) {
			values.put(column, data.getString(column));
		}
		// A replace would otherwise wipe the read state: a message arriving without isReaded keeps
		// the stored value, and a new one starts unread as "1". This lookup must come before the
		// insert, which overwrites the row.
		if (values.getAsString("isReaded") == null) {
			values.put("isReaded", stored(values.getAsString("pullMessageId"), "isReaded", "1"));
		}
		if (values.getAsString("isDisplayed") == null) {
			values.put("isDisplayed", stored(values.getAsString("pullMessageId"), "isDisplayed", "1"));
		}
		return db.insertWithOnConflict("t_notification", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	/** The stored value of a column of a message, or the fallback when there is none. */
	private String stored(String pullMessageId, String column, String fallback) {
		Cursor c = db.rawQuery("select " + column + " from t_notification where pullMessageId = ?", new String[] { pullMessageId });
		// A missing row and a null column both end in the fallback, so a message seen for the
		// first time gets "1".
		String value = c != null && c.moveToFirst() ? c.getString(0) : null;
		close(c);
		return value == null ? fallback : value;
	}

	public boolean AddMsgPullTimeData(Bundle data) {
		if (db == null || data == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("mamcId", data.getString("mamcId"));
		values.put("pullMsgTime", data.getString("pullMsgTime"));
		values.put("pullMsgType", data.getString("pullMsgType"));
		return db.insert("t_pull_time", null, values) != -1;
	}

	/**
	 * Query matches empty userIds as well as this user's, so the public messages are removed too;
	 * an empty pushAppId leaves appId unfiltered.
	 */
	public boolean DeleteAllMsgData(String clientNo, String memberId) {
		Query q = new Query(clientNo, memberId, "");
		return delete(q.where, q.args);
	}

	public boolean DeleteAllMsgPullTimeData() {
		return db != null && db.delete("t_pull_time", null, null) >= 0;
	}

	/**
	 * An empty or null readStatus leaves read state unfiltered; a businessType or protectType of
	 * "0" or empty means all.
	 */
	public boolean DeleteMsgDataByCondition(String clientNo, String memberId, String pushAppId, String businessType, String readStatus, String protectType) {
		Query q = new Query(clientNo, memberId, pushAppId).businessType(businessType).eq("isReaded", readStatus).protect(protectType);
		return delete(q.where, q.args);
	}

	/**
	 * Removes messages of every user whose msgTime sorts before the given string.
	 */
	public boolean DeleteMsgDataByMsgTime(String msgTime) {
		return delete(new StringBuilder("msgTime < ?"), list(msgTime));
	}

	/**
	 * Appends each distinct non-null mamcId in no set order; out is not cleared first.
	 */
	public void GetMamcIdList(List<String> out) {
		Cursor c = db == null ? null : db.rawQuery("select distinct mamcId from t_pull_time where mamcId is not null", null);
		while (c != null && c.moveToNext()) {
			out.add(c.getString(0));
		}
		close(c);
	}

	public void GetMsgDataByBusinessType(String clientNo, String memberId, String pushAppId, String businessType, String protectType, int page, int size, String startTimeStamp,
			String endTimeStamp, List<Bundle> out) {
		// Results come newest first; the time bounds are inclusive, keeping msgTime between
		// endTimeStamp and startTimeStamp.
		select(new Query(clientNo, memberId, pushAppId).businessType(businessType).protect(protectType).time(startTimeStamp, endTimeStamp), page, size, out);
	}

	public void GetMsgDataByBusinessTypeAndReadStatus(String clientNo, String memberId, String pushAppId, String readStatus, String businessType, String protectType, int page, int size,
			String startTimeStamp, String endTimeStamp, List<Bundle> out) {
		select(new Query(clientNo, memberId, pushAppId).eq("isReaded", readStatus).businessType(businessType).protect(protectType).time(startTimeStamp, endTimeStamp), page, size, out);
	}

	/**
	 * Every message of the user, unread ones first; each row also carries "count", the number of
	 * unread messages of its business type.
	 */
	public void GetMsgDataByHostType(String clientNo, String memberId, String pushAppId, String hostType, List<Bundle> out) {
		Query q = new Query(clientNo, memberId, pushAppId);
		// isReaded = '1' evaluates to 1 for unread rows, so sorting it descending puts them first,
		// then newest first; page and size of -1 remove the limit.
		Cursor c = query(q, "isReaded = '1' desc, msgTime desc", -1, -1);
		while (c != null && c.moveToNext()) {
			Bundle b = toBundle(c);
			// One count query per row over the same user and app, so every row of one business
			// type carries the same number.
			Query unread = new Query(clientNo, memberId, pushAppId).eq("isReaded", "1").eq("businessType", b.getString("businessType"));
			b.putString("count", String.valueOf(count(unread)));
			out.add(b);
		}
		close(c);
	}

	/**
	 * content matches as a substring of title or body, and % or _ inside it act as LIKE wildcards;
	 * an empty content leaves only the user and time filters.
	 */
	public void GetMsgDataByMsgContent(String clientNo, String memberId, String pushAppId, String content, int page, int size, String startTimeStamp, String endTimeStamp, List<Bundle> out) {
		Query q = new Query(clientNo, memberId, pushAppId).time(startTimeStamp, endTimeStamp);
		if (!TextUtils.isEmpty(content)) {
			q.where.append(" and (msgTitle like ? or msgContent like ?)");
			q.args.add("%" + content + "%");
			q.args.add("%" + content + "%");
		}
		select(q, page, size, out);
	}

	public void GetMsgDataByPullMessageId(String pullMessageId, List<Bundle> out) {
		Query q = new Query();
		q.eq("pullMessageId", pullMessageId == null ? "" : pullMessageId);
		// A size of -1 removes the limit; the id is the primary key, so at most one row comes back
		// for a given id.
		select(q, 0, -1, out);
	}

	public void GetMsgDataByReadStatus(String clientNo, String memberId, String pushAppId, String readStatus, int page, int size, List<Bundle> out) {
		select(new Query(clientNo, memberId, pushAppId).eq("isReaded", readStatus), page, size, out);
	}

	public void GetUnprotectedMsgDataByReadStatus(String clientNo, String memberId, String pushAppId, String readStatus, int page, int size, List<Bundle> out) {
		Query q = new Query(clientNo, memberId, pushAppId).eq("isReaded", readStatus);
		// A null isProtected counts as unprotected, the same as "0".
		q.where.append(" and ifnull(isProtected, '0') = '0'");
		select(q, page, size, out);
	}

	public int GetMsgDataCountByDisplayedStatus(String clientNo, String memberId, String pushAppId, String displayedStatus, int page, int size) {
		// The count covers every matching row; page and size do not narrow it.
		return count(new Query(clientNo, memberId, pushAppId).eq("isDisplayed", displayedStatus));
	}

	public int GetMsgDataCountByReadStatus(String clientNo, String memberId, String pushAppId, String readStatus, int page, int size) {
		return count(new Query(clientNo, memberId, pushAppId).eq("isReaded", readStatus));
	}

	public void GetMsgPullTimeData(String pushAppId, String msgType, Bundle out) {
		// Takes the newest time among rows of that pull type across every mamcId; pullTime is null
		// when the store is closed or no row matches, since max over no rows is NULL.
		Cursor c = db == null ? null : db.rawQuery("select max(pullMsgTime) from t_pull_time where pullMsgType = ?", new String[] { String.valueOf(msgType) });
		out.putString("pullTime", c != null && c.moveToFirst() ? c.getString(0) : null);
		close(c);
	}

	/** The login data and the messages of the last answered pull. */
	public void GetRequestReturnLoginInfo(Bundle out, List<Bundle> list) {
		synchronized (lastPulled) {
			// The Bundles placed in list are the same objects the pull thread stored; a later pull
			// replaces the list contents rather than changing those Bundles.
			out.putAll(lastLoginInfo);
			list.addAll(lastPulled);
		}
	}

	public void RequestMessage(Bundle params) {
		// Returns at once; results arrive later as HFMessage 8193 and then 8194.
		pull(params, null, 8194);
	}

	public void RequestNextMessage(Bundle params, Bundle next) {
		pull(params, next, 8195);
	}

	public boolean UpdateMsgDataAllDisplayedStatus() {
		// "1 = 1" matches every row of every user; the result is false when the table is empty,
		// because update reports changed rows.
		return update("isDisplayed", "2", new StringBuilder("1 = 1"), new ArrayList<String>());
	}

	public boolean UpdateMsgDataAllReadedStatus() {
		return update("isReaded", "2", new StringBuilder("1 = 1"), new ArrayList<String>());
	}

	public boolean UpdateMsgDataDisplayedStatus(String pullMessageId, boolean displayed) {
		return update("isDisplayed", displayed ? "2" : "1", new StringBuilder("pullMessageId = ?"), list(pullMessageId));
	}

	public boolean UpdateMsgDataReadedStatus(String pullMessageId, String readStatus) {
		return update("isReaded", readStatus, new StringBuilder("pullMessageId = ?"), list(pullMessageId));
	}

	/**
	 * Marks as read every message of that app at or before msgTime, for every user; an empty
	 * pushAppId or msgTime drops that filter.
	 */
	public boolean UpdateMsgDataReadedStatusByMsgTime(String pushAppId, String msgTime) {
		Query q = new Query();
		q.eq("appId", pushAppId).time(msgTime, "");
		return update("isReaded", "2", q.where, q.args);
	}

	/** Posts the request on a worker thread, stores what the server returns and announces it. */
	private void pull(final Bundle params, final Bundle next, final int finishMsg) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int ok = 0;
				try {
					// Works on a copy, so the fixed keys and paging keys never reach the caller's
					// params, which store reads afterwards.
					Bundle form = new Bundle(params);
					form.putString("osType", "a");
					form.putString("requestFrom", "sdk");
					form.putString("privatePageSize", "500");
					form.putString("publicPageSize", "500");
					// Keys in next are put last and win over same-named keys of params and of the
					// defaults above.
					if (next != null) {
						form.putAll(next);
					}
					// The target address travels in the form under "url" and is removed so it is
					// not posted as a field.
					String url = form.getString("url");
					form.remove("url");
					JSONObject answer = new JSONObject(post(url, form));
					// 8193 goes out once the answer parses as JSON and before it is stored; a
					// network or parse failure skips it and sends only the finish message with 0.
					HFMessage.sendMessage(8193, 1, 0, null);
					// ok becomes 1 only when storing completes and the answer code is "0".
					ok = store(answer, params) ? 1 : 0;
				} catch (Exception e) {
					HFLogger.e(TAG, e);
				}
				// Sent on every path, so the listener always learns that the pull ended.
				HFMessage.sendMessage(finishMsg, ok, 0, null);
			}
		}, "ADMessageCenterPull").start();
	}

	/** Keeps the login data and stores the private and public messages of one answer. */
	private boolean store(JSONObject answer, Bundle params) {
		// Answers may wrap their fields in body or carry them at the top level; both shapes are
		// read.
		JSONObject body = answer.optJSONObject("body");
		if (body == null) {
			body = answer;
		}
		// A top-level code wins over one in the body.
		String code = answer.optString("code", body.optString("code"));
		ArrayList<Bundle> pulled = new ArrayList<Bundle>();
		// clientNo wins over memberId; with neither, userId stays empty and the pull is recorded
		// as public.
		String userId = body.optString("clientNo", "");
		if (TextUtils.isEmpty(userId)) {
			userId = body.optString("memberId", "");
		}
		// The answer's timestamp wins over the request's; every stored message and the pull-time
		// row get this same value.
		String pullTime = body.optString("timestamp", params.getString("timestamp"));
		String[] lists = { "publicMsgList", "privateMsgList" };
		// Index 0 is the public list and 1 the private one; a missing list is skipped.
		for (int l = 0; l < lists.length; l++) {
			JSONArray array = body.optJSONArray(lists[l]);
			for (int i = 0; array != null && i < array.length(); i++) {
				// Each entry must be an object: a null item throws, the exception reaches pull,
				// the finish message carries 0, and rows added before it stay stored.
				JSONObject item = array.optJSONObject(i);
				Bundle b = new Bundle();
				for (String column : MSG_COLUMNS) {
					if (item.has(column)) {
						b.putString(column, item.optString(column));
					}
				}
				b.putString("userType", l == 0 ? "1" : "2");
				// Public messages get an empty userId so that Query shows them to every user.
				b.putString("userId", l == 0 ? "" : userId);
				b.putString("pullMsgTime", pullTime);
				if (b.getString("appId") == null) {
					b.putString("appId", params.getString("pushAppId"));
				}
				// AddMsgData does not store a message without pullMessageId, yet pulled still
				// lists it.
				AddMsgData(b);
				pulled.add(b);
			}
		}
		// Swapped under one lock so GetRequestReturnLoginInfo never pairs login data of one answer
		// with messages of another.
		synchronized (lastPulled) {
			lastLoginInfo.clear();
			for (String key : LOGIN_KEYS) {
				lastLoginInfo.putString(key, body.optString(key, answer.optString(key, "")));
			}
			// Replaces the code copied in the loop, which prefers the body, with the one chosen
			// above, so the top level wins.
			lastLoginInfo.putString("code", code);
			// model comes from the body, else from the request, else "3".
			lastLoginInfo.putString("messagetype", body.optString("model", params.getString("model", "3")));
			lastPulled.clear();
			lastPulled.addAll(pulled);
		}
		Bundle time = new Bundle();
		// An empty mamcId is stored as "-1", so GetMamcIdList returns "-1" for such pulls.
		time.putString("mamcId", TextUtils.isEmpty(params.getString("mamcId")) ? "-1" : params.getString("mamcId"));
		time.putString("pullMsgTime", pullTime);
		// "1" when the answer named a user and "0" otherwise; GetMsgPullTimeData filters on this
		// value.
		time.putString("pullMsgType", TextUtils.isEmpty(userId) ? "0" : "1");
		AddMsgPullTimeData(time);
		// The pull-time row is written even when the code is not "0".
		return "0".equals(code);
	}

	/**
	 * Form-encodes every Bundle value through toString and sends null as an empty value; for
	 * example {a="x y"} gives a=x+y. An HTTP error status makes getInputStream throw, which fails
	 * the pull.
	 */
	private static String post(String url, Bundle form) throws Exception {
		StringBuilder body = new StringBuilder();
		for (String key : form.keySet()) {
			Object value = form.get(key);
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			try {
				os.write(body.toString().getBytes("UTF-8"));
			} finally {
				os.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					data.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			return data.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** A where clause with its parameters. */
	private static final class Query {
		/**
		 * Starts with an always-true clause so every filter can append " and ..." in any order.
		 */
		final StringBuilder where = new StringBuilder("1 = 1");
		final ArrayList<String> args = new ArrayList<String>();

		Query() {
		}

		/** Public messages and those of this user, of this push app when one is given. */
		Query(String clientNo, String memberId, String pushAppId) {
			where.append(" and (ifnull(userId, '') = '' or userId = ? or userId = ?)");
			// Null ids become "" so the argument count always matches the two placeholders, and a
			// row with an empty or null userId matches any caller.
			args.add(clientNo == null ? "" : clientNo);
			args.add(memberId == null ? "" : memberId);
			if (!TextUtils.isEmpty(pushAppId)) {
				eq("appId", pushAppId);
			}
		}

		Query eq(String column, String value) {
			// Empty and null values add nothing, so callers pass "" for no filter; eq("isReaded",
			// "1") appends " and isReaded = ?" with the argument "1".
			if (!TextUtils.isEmpty(value)) {
				where.append(" and ").append(column).append(" = ?");
				args.add(value);
			}
			return this;
		}

		Query businessType(String type) {
			// "0" means all; null and "" also add nothing, through eq.
			return "0".equals(type) ? this : eq("businessType", type);
		}

		Query protect(String type) {
			return "0".equals(type) ? this : eq("isProtected", type);
		}

		/**
		 * Both bounds are inclusive string comparisons: newest is the upper bound and oldest the
		 * lower.
		 */
		Query time(String newest, String oldest) {
			if (!TextUtils.isEmpty(newest)) {
				where.append(" and msgTime <= ?");
				args.add(newest);
			}
			if (!TextUtils.isEmpty(oldest)) {
				where.append(" and msgTime >= ?");
				args.add(oldest);
			}
			return this;
		}
	}

	private Cursor query(Query q, String order, int page, int size) {
		if (db == null) {
			return null;
		}
		// page is zero-based and counts pages of size rows: page 2 with size 20 gives "40,20",
		// skipping 40 rows. A negative size drops LIMIT, a negative page gives offset 0, and the
		// long product cannot wrap.
		String limit = size < 0 ? null : Math.max(0L, (long) page * size) + "," + size;
		return db.query("t_notification", MSG_COLUMNS, q.where.toString(), q.args.toArray(new String[0]), null, null, order, limit);
	}

	private void select(Query q, int page, int size, List<Bundle> out) {
		Cursor c = query(q, "msgTime desc", page, size);
		while (c != null && c.moveToNext()) {
			out.add(toBundle(c));
		}
		close(c);
	}

	private int count(Query q) {
		Cursor c = db == null ? null : db.rawQuery("select count(*) from t_notification where " + q.where, q.args.toArray(new String[0]));
		int n = c != null && c.moveToFirst() ? c.getInt(0) : 0;
		close(c);
		return n;
	}

	/**
	 * True whenever the store is open and the delete does not throw, since a delete that matches
	 * nothing returns 0.
	 */
	private boolean delete(StringBuilder where, List<String> args) {
		return db != null && db.delete("t_notification", where.toString(), args.toArray(new String[0])) >= 0;
	}

	private boolean update(String column, String value, StringBuilder where, List<String> args) {
		if (db == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put(column, value);
		// True only when at least one row changed.
		return db.update("t_notification", values, where.toString(), args.toArray(new String[0])) > 0;
	}

	private static Bundle toBundle(Cursor c) {
		Bundle b = new Bundle();
		for (int i = 0; i < MSG_COLUMNS.length; i++) {
			// Reads by position, relying on query selecting MSG_COLUMNS in order.
			b.putString(MSG_COLUMNS[i], c.getString(i));
		}
		return b;
	}

	private static ArrayList<String> list(String value) {
		ArrayList<String> args = new ArrayList<String>();
		// null becomes "" so the argument array never holds null.
		args.add(value == null ? "" : value);
		return args;
	}

	private static void close(Cursor c) {
		if (c != null) {
			c.close();
		}
	}
}
