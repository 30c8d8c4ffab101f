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

/** A logged-in user's message pull goes to the server and its messages are kept and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnydoorMsgPullTest {
	@Test
	public void pulledMessagesAreListed() throws Exception {
		Server.start();
		AnydoorRoutes.register();
		standin.Anydoor.init();
		PAAnydoor.getInstance().setLoginInfo("ticket", "key", "amc-1");
		MsgCenterManager.getInstance().requestMessage("", "3");
		List<MsgItem> unread = null;
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
			unread = MsgCenterManager.getInstance().getMsgsByPullMessageId("pri-1");
			if (unread.size() == 1 && "C0001".equals(MsgCenterManager.getInstance().getClientNo())) break;
		}
		assertEquals(1, unread.size());
		assertEquals("C0001", MsgCenterManager.getInstance().getClientNo());
		assertEquals("您有100积分到账", unread.get(0).msgContent);
		assertEquals(1, MsgCenterManager.getInstance().getMsgsByPullMessageId("pub-1").size());
	}
}
