/*
 * Models the single-account login reply and converts it into the app's UserBean. getUserBean
 * fetches the result with the caller's key and converts it through parserToUserBean, returning
 * null when body or result is missing. The result offers three checks over its own fields: full
 * login data, a possible-member list, and temporary-member data. Serializable nested types let
 * those parts go into an Intent or Bundle.
 */
package com.pingan.wanlitong.business.login.bean;

import android.text.TextUtils;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;
import com.pingan.wanlitong.util.ListUtils;

import java.io.Serializable;
import java.util.List;

/***
 * 一账通登录接口的返回结果
 */
public class YZTLoginResponse extends CommonBean {

    public YZTLoginBody body;

    /**
     * Returns null when either the body or the keyed result is missing; otherwise the inherited
     * parserToUserBean does the conversion.
     */
    public UserBean getUserBean(String key) {
        UserBean bean = null;
        YZTLoginResponse.YZTLoginResult result = getResult(key);
        if (result != null) {
            bean = result.parserToUserBean();
        }
        return bean;
    }

    public YZTLoginResult getResult(String key) {
        return body != null ? body.getResult(key) : null;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }

    public class YZTLoginBody extends SecurityCommonBean<YZTLoginResult> {
        @Override
        public YZTLoginResult getResult(String key) {
            return super.getResult(key);
        }
    }

    public class YZTLoginResult extends LoginBean.LoginByMailMobileResult {

        private static final long serialVersionUID = 1L;

        public MaybeMemberId maybememberId;
        public String toaPartyNo;
        public String tempMemberId;
        public String tempPoints;
        public String tokenId;

        /**
         * True only when loginId, token and memberId, inherited from
         * LoginBean.LoginByMailMobileResult, are all non-empty per TextUtils.isEmpty.
         */
        public boolean isLoginSuccess() {
            return !TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(memberId);
        }

        /**
         * True when maybememberId exists and at least one of its three lists is not empty per
         * ListUtils.isEmpty. For example, empty listFor5Mobile and listFor5Param with one entry in
         * listForMobile gives true.
         */
        public boolean isMaybeMember() {
            return maybememberId != null && (!ListUtils.isEmpty(maybememberId.listFor5Mobile) ||
                    !ListUtils.isEmpty(maybememberId.listFor5Param) || !ListUtils.isEmpty(maybememberId.listForMobile));
        }

        /**
         * Needs both tempPoints and tempMemberId to be non-empty; either one alone gives false.
         */
        public boolean isTempMember() {
            return !TextUtils.isEmpty(tempPoints) && !TextUtils.isEmpty(tempMemberId);
        }
    }

    public static class MaybeMemberId implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<MayMobile> listFor5Mobile;
        public List<MayMobile> listFor5Param;
        public List<MayMobile> listForMobile;
    }

    public static class MayMobile implements Serializable {
        private static final long serialVersionUID = 1L;
        public String loginName;
        public String mobile;
    }

}
