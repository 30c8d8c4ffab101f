package standin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** A logged-in member's message pull goes to the server and the public messages and his own are kept and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnydoorMsgPullTest {
	/** The member's pull, once its answer has been stored (the pulled client number is his): his messages of that id. */
	private static List<MsgItem> pull(String mamcId, String pullMessageId) throws Exception {
		Server.start();
		AnydoorRoutes.register();
		standin.Anydoor.init();
		PAAnydoor.getInstance().setLoginInfo("ticket", "key", mamcId);
		MsgCenterManager.getInstance().requestMessage("", "3");
		for (int i = 0; i < 50 && !("C" + mamcId).equals(MsgCenterManager.getInstance().getClientNo()); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
		assertEquals("C" + mamcId, MsgCenterManager.getInstance().getClientNo());
		assertEquals(1, MsgCenterManager.getInstance().getMsgsByPullMessageId("pub-1").size());
		List<MsgItem> own = MsgCenterManager.getInstance().getMsgsByPullMessageId(pullMessageId);
		own.removeIf(item -> !("C" + mamcId).equals(item.userId));
		return own;
	}

	@Test
	public void theMembersOwnMessagesAreListed() throws Exception {
		List<MsgItem> own = pull("M0001", "pri-1");
		assertEquals(1, own.size());
		assertEquals("您有100积分到账", own.get(0).msgContent);
	}

	@Test
	public void anotherMemberPullsNotTheFirstMembersMessages() throws Exception {
		assertEquals(0, pull("M0002", "pri-1").size());
	}
}
