/*
 * Bean for a points-list reply parsed from JSON: a body holds a result carrying a total amount and
 * a list of per-partner point entries. The outer accessors walk from body to result to field and
 * return null, false or an empty string when any link is missing, so callers need not check the
 * body themselves. Each entry is a plain field bag with getters and setters. Small helpers test
 * partnerNo against fixed codes and bindingFlag against "Y".
 */
package com.pingan.wanlitong.business.account.bean;

import android.text.TextUtils;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExWalletPointsResponse extends CommonBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public ExWalletPointsBody body;

    public ExWalletPointsResult getResult() {
        // Yields null instead of throwing when the body is absent; getPointList and getAllAmt
        // build on this.
        return body != null ? body.getResult() : null;
    }

    public List<ExWalletPointsBean> getPointList() {
        ExWalletPointsResult result = getResult();
        // Gives null, not an empty list, when the body or result is missing, so callers must check
        // before iterating.
        return result != null ? result.exPointsList : null;
    }

    public boolean isResultSuccess() {
        // A missing body counts as failure.
        return body != null ? body.isResultSuccess() : false;
    }

    public String getStatusCode() {
        // A missing body yields "" here but null from getMessage, so status-code comparisons
        // always get a non-null value.
        return body != null ? body.statusCode : "";
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    public String getAllAmt() {
        ExWalletPointsResult result = getResult();
        return result != null ? result.allAmt : "";
    }

    public class ExWalletPointsBody extends SecurityCommonBean<ExWalletPointsResult> {
    }

    public class ExWalletPointsResult implements Serializable {
        private static final long serialVersionUID = 1L;
        public String allAmt;
        public ArrayList<ExWalletPointsBean> exPointsList;

        public List<ExWalletPointsBean> getExPointsList() {
            return exPointsList;
        }

        /**
         * Returns the first entry whose isWltPoints is Boolean.TRUE, or null when the list is null
         * or has no such entry. For example, flags [null, false, true, true] return the third
         * entry.
         */
        public ExWalletPointsBean getWltBean() {
            if (exPointsList != null) {
                for (ExWalletPointsBean bean : exPointsList) {
                    // Boolean.TRUE.equals treats a null flag as false instead of failing on
                    // unboxing.
                    if (Boolean.TRUE.equals(bean.isWltPoints))
                        return bean;
                }
            }
            return null;
        }
    }

    /**
     * Unlike the body and result classes, this is a static nested class, so entries can be built
     * without an outer response.
     */
    public static class ExWalletPointsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String points;

        public String amt;

        public String loginName;

        public String getPointsRate() {
            return pointsRate;
        }

        public String pointsRate;

        public String getBrandActivityUrl() {
            return brandActivityUrl;
        }

        public String brandActivityUrl;

        public boolean isTelecom() {
            // This helper and the two below compare partnerNo to a fixed code with the literal as
            // receiver, so a null partnerNo gives false.
            return "P1000088".equals(partnerNo);
        }

        public boolean isChunqiu() {
            return "P4000068".equals(partnerNo);
        }

        public boolean isMangguo() {
            return "53_0".equals(partnerNo);
        }

        public boolean isBinding() {
            // The comparison is exact: "y", "yes" or null all count as not bound.
            return TextUtils.equals(bindingFlag, "Y");
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public Boolean getIsWltPoints() {
            return isWltPoints;
        }

        public void setIsWltPoints(Boolean isWltPoints) {
            this.isWltPoints = isWltPoints;
        }

        public String getPartnerNo() {
            return partnerNo;
        }

        public void setPartnerNo(String partnerNo) {
            this.partnerNo = partnerNo;
        }

        /**
         * Nullable Boolean with three states: true, false and absent. getWltBean treats absent as
         * false.
         */
        public Boolean isWltPoints;

        public String partnerNo;

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String logoUrl;

        public String color;
        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String imagePath;

        /**
         * Also nullable; callers reading the getter must handle null before unboxing.
         */
        public Boolean isDisplayLoginName;

        public Boolean getIsDisplayLoginName() {
            return isDisplayLoginName;
        }

        public void setIsDisplayLoginName(Boolean isDisplayLoginName) {
            this.isDisplayLoginName = isDisplayLoginName;
        }

        public String partnerName;
        public String partnerImage;
        public String bindingFlag;

        public boolean isBindPointsFlag() {
            return isBindPointsFlag;
        }

        public void setBindPointsFlag(boolean bindPointsFlag) {
            isBindPointsFlag = bindPointsFlag;
        }

        public String getPartnerName() {
            return partnerName;
        }

        public void setPartnerName(String partnerName) {
            this.partnerName = partnerName;
        }

        public String getPartnerImage() {
            return partnerImage;
        }

        public void setPartnerImage(String partnerImage) {
            this.partnerImage = partnerImage;
        }

        public String getBindingFlag() {
            return bindingFlag;
        }

        public void setBindingFlag(String bindingFlag) {
            this.bindingFlag = bindingFlag;
        }

        /**
         * Primitive, so it reads false unless set, unlike the Boolean flags above, which can be
         * null.
         */
        public boolean isBindPointsFlag;

    }

}
