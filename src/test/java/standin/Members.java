package standin;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.login.helper.LoginSuccessHandler;
import com.pingan.wanlitong.common.UserInfoCommon;

/**
 * Puts the stand-in's member (13800000000, session token T1) in the app as logged in, as a login would: with
 * the mobile of the stand-in's login answer and the mKey that the login generates; tells the points balance and the
 * address book that the server keeps for the member.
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

    public static long points() {
        return MemberRoutes.points;
    }

    /** The address book as the server keeps it (JSON). */
    public static String addresses() {
        return MemberRoutes.addresses.toString();
    }
}
