/*
 * Exercises ADMessageCenterJNI against a store in the test app's files directory. Each test starts
 * from a fresh init, adds messages as Bundles, and reads them back through count, list, update and
 * delete calls filtered by user and read status. The pull test serves a fixed answer from a local
 * HttpServer and waits for the handler that observes message 8194 to record arg1. It then checks
 * the returned login fields and that both the private and the public message were stored.
 */
package com.pingan.anydoor.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.garnonia.hyperion.core.hfmessage.HFHandler;
import com.garnonia.hyperion.core.hfmessage.HFMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The message center keeps the messages it is given and the ones a pull brings, and lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ADMessageCenterJNITest {

	private ADMessageCenterJNI jni;

	@Before
	public void setUp() {
		// Runs before each test, so every test gets its own instance initialised with the same
		// directory and the same two names.
		jni = new ADMessageCenterJNI();
		String dir = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/";
		// Every test depends on init succeeding; a false return fails here, before any message
		// call.
		assertTrue(jni.init(dir, "anydoor_msg", "device"));
	}

	/**
	 * Builds a message with the keys the store reads. The title is derived from the id, so message
	 * 1 gets the title "title 1", which the listing assertion relies on.
	 */
	private static Bundle msg(String id, String userId, String time, String businessType) {
		Bundle b = new Bundle();
		b.putString("pullMessageId", id);
		b.putString("userId", userId);
		b.putString("msgTime", time);
		b.putString("msgTitle", "title " + id);
		b.putString("businessType", businessType);
		return b;
	}

	@Test
	public void storesListsAndMarksMessagesOfTheUser() {
		assertTrue(jni.AddMsgData(msg("1", "client1", "20260101120000", "A")));
		// This message has an empty userId, yet the client1 listing below returns it next to
		// client1's own message. Message 3, which belongs to client2, is left out of that listing.
		assertTrue(jni.AddMsgData(msg("2", "", "20260102120000", "B")));
		assertTrue(jni.AddMsgData(msg("3", "client2", "20260103120000", "A")));

		ArrayList<Bundle> list = new ArrayList<Bundle>();
		// Selects read status 1 over the index window 0 to Integer.MAX_VALUE, so every matching
		// message comes back, newest msgTime first.
		jni.GetMsgDataByReadStatus("client1", "", "", "1", 0, Integer.MAX_VALUE, list);
		assertEquals(2, list.size());
		assertEquals("2", list.get(0).getString("pullMessageId")); // newest first
		assertEquals("title 1", list.get(1).getString("msgTitle"));

		// Sets message 1 to status 2, so the status-1 count for client1 drops from 2 to 1.
		assertTrue(jni.UpdateMsgDataReadedStatus("1", "2"));
		assertEquals(1, jni.GetMsgDataCountByReadStatus("client1", "", "", "1", 0, Integer.MAX_VALUE));

		list.clear();
		jni.GetMsgDataByBusinessTypeAndReadStatus("client1", "", "", "", "A", "0", 0, 10, "20261231000000", "1", list);
		assertEquals(1, list.size());

		// After this delete, client1's count is 0 even with an empty status filter, while client2
		// still has its one status-1 message. The delete therefore stays within the user it names.
		assertTrue(jni.DeleteMsgDataByCondition("client1", "", "", "0", "", "0"));
		assertEquals(0, jni.GetMsgDataCountByReadStatus("client1", "", "", "", 0, Integer.MAX_VALUE));
		assertEquals(1, jni.GetMsgDataCountByReadStatus("client2", "", "", "1", 0, Integer.MAX_VALUE));
	}

	@Test
	public void aMessagePulledAgainKeepsItsReadState() {
		assertTrue(jni.AddMsgData(msg("1", "client1", "20260101120000", "A")));
		assertTrue(jni.UpdateMsgDataReadedStatus("1", "2"));
		// Adding the same pullMessageId again must keep status 2 rather than reset the message to
		// 1, so the status-1 count stays 0.
		assertTrue(jni.AddMsgData(msg("1", "client1", "20260101120000", "A")));
		assertEquals(0, jni.GetMsgDataCountByReadStatus("client1", "", "", "1", 0, Integer.MAX_VALUE));
	}

	@Test
	public void aPullStoresTheServersMessagesAndAnnouncesTheResult() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers with one code-0 body that carries clientNo, memberId, one private message and
		// one public message.
		server.createContext("/pullMsg", exchange -> {
			byte[] body = ("{\"code\":\"0\",\"body\":{\"clientNo\":\"c9\",\"memberId\":\"m9\",\"accessTicket\":\"t\",\"timestamp\":\"20260105000000\","
					+ "\"privateMsgList\":[{\"pullMessageId\":\"p1\",\"msgTitle\":\"private\",\"msgTime\":\"20260104000000\"}],"
					+ "\"publicMsgList\":[{\"pullMessageId\":\"p2\",\"msgTitle\":\"public\",\"msgTime\":\"20260103000000\"}]}}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream os = exchange.getResponseBody();
			os.write(body);
			os.close();
		});
		server.start();
		final CountDownLatch pulled = new CountDownLatch(1);
		final int[] result = { -1 };
		// Registered before RequestMessage so the announcement of message 8194 cannot be missed.
		// The handler copies arg1 and releases the latch.
		HFMessage.registerMessageHandler(new HFHandler(Looper.getMainLooper()) {
			@Override
			public void careAbout() {
				observe(8194);
			}

			@Override
			public void handleMessage(Message m) {
				result[0] = m.arg1;
				pulled.countDown();
			}
		});
		try {
			Bundle params = new Bundle();
			params.putString("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pullMsg");
			params.putString("pushAppId", "app");
			jni.RequestMessage(params);
			// Each round advances the main looper by 100 ms and sleeps 50 ms, for at most 100
			// rounds. If the pull never announces, result stays -1 and the assertion fails.
			for (int i = 0; i < 100 && pulled.getCount() > 0; i++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Thread.sleep(50);
			}
		} finally {
			// The server is stopped in finally so that a failed pull does not leave the port
			// bound.
			server.stop(0);
		}
		assertEquals(1, result[0]);
		Bundle login = new Bundle();
		ArrayList<Bundle> list = new ArrayList<Bundle>();
		jni.GetRequestReturnLoginInfo(login, list);
		assertEquals("0", login.getString("code"));
		assertEquals("c9", login.getString("clientNo"));
		assertEquals(2, list.size());
		list.clear();
		// The stored messages are filed under the clientNo and memberId from the answer and the
		// pushAppId that was sent. The private message has the later msgTime, so it is listed
		// first.
		jni.GetMsgDataByReadStatus("c9", "m9", "app", "1", 0, Integer.MAX_VALUE, list);
		assertEquals(2, list.size());
		assertEquals("private", list.get(0).getString("msgTitle"));
	}
}
