package standin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.common.UserInfoCommon;

/**
 * Puts the stand-in's member (13800000000, session token T1) in the app as logged in, as a login would: with
 * the mobile of the stand-in's login answer and the mKey that the login generates; tells the points balance and the
 * address book that the server keeps for the member; logs a member out from the drawer and another in on the login screen.
 */
public final class Members {

    private Members() {
    }

    public static void logIn() {
        UserBean user = new UserBean();
        user.loginId = "13800000000";
        user.userMobile = "13800000000";
        user.memberId = "M1";
        user.token = "T1";
        user.mKey = LoginSuccessHandler.generateMKey();
        UserInfoCommon.getInstance().saveUserInfo(user);
        UserInfoCommon.getInstance().setIsLogin(true);
    }

    /** Binds the points of every partner of data/partners.json to the member, or unbinds them all (as the run starts). */
    public static void bindPartners(boolean bound) {
        for (com.google.gson.JsonElement partner : LoginRoutes.member("wltmember").partners) {
            partner.getAsJsonObject().addProperty("bindingFlag", bound ? "Y" : "N");
        }
    }

    public static long points() {
        return MemberRoutes.points();
    }

    /** Sets the balance the server keeps for the member; the balance it had. */
    public static long points(long points) {
        long had = MemberRoutes.points();
        LoginRoutes.member("wltmember").points = points;
        return had;
    }

    /** The address book as the server keeps it (JSON). */
    public static String addresses() {
        return LoginRoutes.member("wltmember").addresses.toString();
    }

    /** Logs the member out as a user does: the home's drawer, 注销登录, confirmed. */
    public static void logOutFromTheDrawer() throws InterruptedException {
        com.pingan.wanlitong.business.home.activity.HomeActivity home = org.robolectric.Robolectric.buildActivity(
                com.pingan.wanlitong.business.home.activity.HomeActivity.class).setup().get();
        home.findViewById(com.pingan.wanlitong.R.id.btn_logout).performClick();
        assertTrue(Screens.dialogShows("您确定要注销登录吗？"));
        Screens.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        assertFalse(UserInfoCommon.getInstance().isLogined());
    }

    /** Whether the login screen logs the name in with the password, as a user types them (the stand-in checks the password). */
    public static boolean logsIn(String name, String password) throws InterruptedException {
        com.pingan.wanlitong.business.login.activity.LoginActivity login = org.robolectric.Robolectric.buildActivity(
                com.pingan.wanlitong.business.login.activity.LoginActivity.class).setup().get();
        ((com.pingan.wanlitong.business.login.view.LoginEditText) login.findViewById(com.pingan.wanlitong.R.id.let_login_userName)).setInputString(name);
        ((com.pingan.wanlitong.business.login.view.LoginEditText) login.findViewById(com.pingan.wanlitong.R.id.let_login_userPassWord))
                .setInputString(password);
        // the fields take the text after their hint moves
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        login.findViewById(com.pingan.wanlitong.R.id.btn_login).performClick();
        return Screens.await(login::isFinishing);
    }
}
