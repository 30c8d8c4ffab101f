/*
 * Response bean for the user's points account. It combines a CommonBean head with a body whose
 * AccountInfoResult is read through SecurityCommonBean.getResult, so it may be decrypted or
 * decompressed on first access. Its helpers tolerate a missing body and return false, null or an
 * empty string instead of throwing.
 */
package com.pingan.wanlitong.newbean;

/**
 * 
 * 用户积分账户信息bean类
 */
public class AccountInfoResponse extends CommonBean {
	public AccountInfoBody body;

    public boolean isResultSuccess() {
        // A missing body counts as failure; otherwise success means the body's statusCode is
        // exactly "0000".
        return body != null ? body.isResultSuccess() : false;
    }

	
    /**
     * 
     * 用户账户信息--信息内容，包括积分账号，可用积分，累计积分，当月新增积分等信息
     */
    public static class AccountInfoResult {
        /** 账户当前可用积分余额 */
        private String availPoints;

        private String userTravelPoints;

        /** 当月累计使用积分 */
        private String userUseMonthPoints;

        /** 累计冻结积分 */
        private String userFrozenPoints;

        /** 当月累计新增积分 */
        private String userAddMonthPoints;

        /** 已过期积分 */
        private String userExpirePoints;
        
        /**
         * Public, unlike the point fields above, and read directly by getRatio.
         */
        public String ratio;
        

        public String getUserExpirePoints() {
            return userExpirePoints;
        }
        public String getUserFrozenPoints() {
            return userFrozenPoints;
        }
        public String getUserTravelPoints() {
            return userTravelPoints;
        }
        public String getUserUseMonthPoints() {
            return userUseMonthPoints;
        }
        public String getUserAddMonthPoints() {
            return userAddMonthPoints;
        }
        public String getAvailPoints() {
            return availPoints;
        }
    }
    
    /**
     * Empty subclass that fixes the type argument, so SecurityCommonBean.getClassType can read
     * AccountInfoResult from the generic superclass when decoding.
     */
    public static class AccountInfoBody extends SecurityCommonBean<AccountInfoResult> {

    }

    // response helper methods
    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    public boolean isResultChanged() {
        // A missing body counts as changed; only statusCode "0001" counts as unchanged, so "0000"
        // reports a change.
        return body == null ? true : !"0001".equals(body.statusCode);
    }

    /**
     * 获取用户积分账户信息
     * @return
     */
    public AccountInfoResult getUserBean() {
        // The first call may decrypt with the current user's key. It returns null when there is no
        // body or nothing could be decoded.
        return body != null ? body.getResult() : null;
    }
    
    /**
     * 获取可用积分
     * @return
     */
    public String getAvailPoints() {
        AccountInfoResult result = getUserBean();
        // Returns an empty string, not null, when there is no result; a present result can still
        // return a null balance.
        return result != null ? result.getAvailPoints() : "";
    }
    
    /**
     * 获取钱包信用卡比率
     * @return
     */
    public String getRatio() {
        AccountInfoResult result = getUserBean();
        // Same fallback as getAvailPoints: an empty string without a result, otherwise the ratio
        // field as is.
        return result != null ? result.ratio : "";
    }

}
