package tmpsnap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.fillcalls.activity.*;
import com.pingan.wanlitong.business.jfqb.activity.*;
import com.pingan.wanlitong.business.pay.PayFlow;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SnapTest {
    static void snap(Activity a) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View decor = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        new File("target/snap").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/snap/" + a.getClass().getSimpleName() + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        T a = Robolectric.buildActivity(c, i).setup().get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        snap(a);
        return a;
    }

    @Test
    public void snaps() throws Exception {
        standin.Server.start();
        Activity host = PayFlow.logIn();
        UserBean user = com.pingan.wanlitong.common.UserInfoCommon.getInstance().getUserInfo();
        user.userMobile = "13800000000";
        com.pingan.wanlitong.common.UserInfoCommon.getInstance().saveUserInfo(user);
        FillCallsActivity page = open(FillCallsActivity.class, RequestParamsBuilder.buildKeywordIntent(host, "phonefee"));
        standin.Screens.awaitText(page.findViewById(R.id.tv_price), "￥30");
        snap(page);
        page.findViewById(R.id.btn_next).performClick();
        ConfirmFillingCallInfoActivity confirm = open(ConfirmFillingCallInfoActivity.class, PayFlow.next(page));
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle(); snap(confirm);
        confirm.findViewById(R.id.btn_next).performClick();
        OrderPayDetailActivity detail = open(OrderPayDetailActivity.class, PayFlow.next(confirm));
        PayScoreInputActivity input = open(PayScoreInputActivity.class, PayFlow.next(detail));
        input.findViewById(R.id.et_wlt_score_as_cash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap unused = null;
        snapAs(input, "PayScoreInputKeypad");
        ((com.pingan.wanlitong.view.CashInputView) input.findViewById(R.id.inputView)).hide();
        input.findViewById(R.id.btn_pay_score).performClick();
        PayVerifyActivity verify = open(PayVerifyActivity.class, PayFlow.next(input));
        OrderPayDetailActivity.launch(host, "T20261215001", "O20261215001", 0.1,
                com.pingan.wanlitong.common.WLTPaymentType.VARIABLE_SCORE_AND_CASH, "jifenmall", null, true, true);
        OrderPayDetailActivity d2 = open(OrderPayDetailActivity.class, shadowOf(host).getNextStartedActivity());
        open(FastPayActivity.class, PayFlow.next(d2));
    }

    static void snapAs(Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/snap/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
