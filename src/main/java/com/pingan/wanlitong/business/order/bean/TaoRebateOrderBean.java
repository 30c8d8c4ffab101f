/*
 * Holds a paged rebate order list response as plain data: a common header plus a body carrying
 * filter option maps, a status code and message, the page count and a list of parent orders, each
 * with its own list of sub-orders. The nested classes only store and return what their setters are
 * given, with no validation, parsing or defaults beyond Java's nulls and zeros. Callers fill the
 * graph top-down (head and body, then the body's list, then each order's sublist) and read it back
 * the same way.
 */
package com.pingan.wanlitong.business.order.bean;

import com.pingan.wanlitong.bean.BaseHeader;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TaoRebateOrderBean {

	private BaseHeader head;// 通用头部
	private RebateOrderBody body;

	public BaseHeader getHead() {
		return head;
	}

	public void setHead(BaseHeader head) {
		this.head = head;
	}

	public RebateOrderBody getBody() {
		return body;
	}

	public void setBody(RebateOrderBody body) {
		this.body = body;
	}

	@Override
	public String toString() {
		// String concatenation renders a null head or body as the text null, so this does not
		// throw for unset fields.
		return "TaoRebateOrderBean [head=" + head + ", body=" + body + "]";
	}

	/**
	 * Carries the response payload; unlike the order classes it holds, it is not Serializable.
	 */
	public static class RebateOrderBody {

		/**
		 * The setters take TreeMap, so any map stored here iterates its keys in sorted order; the
		 * getters widen the type to Map.
		 */
		private TreeMap<String, String> timeType;	//订单日期筛选条件集合
		private TreeMap<String, String> riskStatus;	//订单筛选条件集合
		private String statusCode;	//消息代码
		private String message;		//状态描述
		private List<RebateOrderBean> list;		//列表数据
		/**
		 * Reads as 0 until set, since int fields default to zero.
		 */
		private int allpage;		//总页数

		public Map<String, String> getTimeType() {
			return timeType;
		}

		public void setTimeType(TreeMap<String, String> timeType) {
			this.timeType = timeType;
		}

		public Map<String, String> getRiskStatus() {
			return riskStatus;
		}

		public void setRiskStatus(TreeMap<String, String> riskStatus) {
			this.riskStatus = riskStatus;
		}

		public String getStatusCode() {
			return statusCode;
		}

		public void setStatusCode(String statusCode) {
			this.statusCode = statusCode;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public List<RebateOrderBean> getList() {
			return list;
		}

		public void setList(List<RebateOrderBean> list) {
			this.list = list;
		}

		public int getAllpage() {
			return allpage;
		}

		public void setAllpage(int allpage) {
			this.allpage = allpage;
		}

		@Override
		public String toString() {
			// List entries print through their own toString; RebateOrderBean does not override it,
			// so each appears as its class name and hash code.
			return "RebateOrderBody [timeType=" + timeType + ", riskStatus="
					+ riskStatus + ", statusCode=" + statusCode + ", message="
					+ message + ", list=" + list + ", allpage=" + allpage
					+ "]";
		}

	}

	/**
	 * One parent order; serialVersionUID is pinned at 1, so Java serialization treats edited
	 * versions of this class as compatible until the ID is changed. Its sublist serializes only if
	 * the List implementation it holds is itself Serializable.
	 */
	public static class RebateOrderBean implements Serializable {

		private static final long serialVersionUID = 1L;

		private String orderId;		//父订单编号
		private String createTime;		//订单创建时间
		/**
		 * Unlike sumInt and sumcash, which keep their amounts as text, the parent total is a
		 * double and reads as 0.0 when never set.
		 */
		private double sumAM;		//订单父订单总额
		private String sumInt;		//积分
		private String sumcash;		//金额
		private String incomeTime;    //到账时间
		private String riskStatusDesc;
		/**
		 * May be null; nothing here creates an empty list.
		 */
		private List<OrderSubBean> sublist;      //子订单列表数据

		public String getOrderId() {
			return orderId;
		}
		
		public String getIncomeTime() {
			return incomeTime;
		}

		public void setIncomeTime(String incomeTime) {
			this.incomeTime = incomeTime;
		}

		public String getRiskStatusDesc() {
			return riskStatusDesc;
		}

		public void setRiskStatusDesc(String riskStatusDesc) {
			this.riskStatusDesc = riskStatusDesc;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public List<OrderSubBean> getSublist() {
			return sublist;
		}

		public void setSublist(List<OrderSubBean> sublist) {
			this.sublist = sublist;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public double getSumAM() {
			return sumAM;
		}

		public void setSumAM(double sumAM) {
			this.sumAM = sumAM;
		}

		public String getSumInt() {
			return sumInt;
		}

		public void setSumInt(String sumInt) {
			this.sumInt = sumInt;
		}
		
		
		public String getSumcash() {
            return sumcash;
        }

        public void setSumcash(String sumcash) {
            this.sumcash = sumcash;
        }

	}

        /**
         * One sub-order under a RebateOrderBean; it is nested in TaoRebateOrderBean, not in
         * RebateOrderBean, and is Serializable so that a parent's sublist can be serialized with
         * it.
         */
        public static class OrderSubBean implements Serializable {
			
			private static final long serialVersionUID = 1L;
			
			private String partnerOrderId;    //订单编号
			private String  createTime;		//创建时间
			private String numIid;     //淘宝商品id
			private String returnPoint;		//返利积分
			private String returnCash;		//返利现金
            /**
             * Amounts and points here are kept as the strings given, so any arithmetic needs
             * parsing by the caller.
             */
            private String tbOrderAmount;  //子订单实际订单金额
			private String taobaoApiUrl;	//淘宝接口链接
			private String riskStatusName;	//状态名
			private String riskStatusCode;	//状态代码
			private String createdDate;  //创建日期
			/**
			 * hasValue, isLarge and itemNum are ints and read as 0 when unset, which a caller
			 * cannot tell apart from an explicit 0.
			 */
			private int hasValue;
			private String itemTitle;//商品标题
			private int isLarge;
			private int itemNum;
			private String payCreateTime;
			private String incomeTime;

			public int getIsLarge() {
				return isLarge;
			}

			public void setIsLarge(int isLarge) {
				this.isLarge = isLarge;
			}

			public String getCreatedDate() {
				return createdDate;
			}

			public void setCreatedDate(String createdDate) {
				this.createdDate = createdDate;
			}

			public int getHasValue() {
				return hasValue;
			}

			public void setHasValue(int hasValue) {
				this.hasValue = hasValue;
			}

			public String getNumIid() {
				return numIid;
			}
			
			public void setNumIid(String numIid) {
				this.numIid = numIid;
			}
			
			public String getTaobaoApiUrl() {
				return taobaoApiUrl;
			}

			public void setTaobaoApiUrl(String taobaoApiUrl) {
				this.taobaoApiUrl = taobaoApiUrl;
			}

			public String getIncomeTime() {
				return incomeTime;
			}

			public void setIncomeTime(String incomeTime) {
				this.incomeTime = incomeTime;
			}

			public String getPayCreateTime() {
				return payCreateTime;
			}

			public void setPayCreateTime(String payCreateTime) {
				this.payCreateTime = payCreateTime;
			}

			public String getPartnerOrderId() {
				return partnerOrderId;
			}
			
			public void setPartnerOrderId(String partnerOrderId) {
				this.partnerOrderId = partnerOrderId;
			}
			
			public String getCreateTime() {
				return createTime;
			}

			public void setCreateTime(String createTime) {
				this.createTime = createTime;
			}

			public String getRiskStatusName() {
				return riskStatusName;
			}

			public void setRiskStatusName(String riskStatusName) {
				this.riskStatusName = riskStatusName;
			}

			public String getRiskStatusCode() {
				return riskStatusCode;
			}

			public void setRiskStatusCode(String riskStatusCode) {
				this.riskStatusCode = riskStatusCode;
			}

			public String getReturnPoint() {
				return returnPoint;
			}

			public void setReturnPoint(String returnPoint) {
				this.returnPoint = returnPoint;
			}

			public String getReturnCash() {
				return returnCash;
			}

			public void setReturnCash(String returnCash) {
				this.returnCash = returnCash;
			}

			public String getTbOrderAmount() {
				return tbOrderAmount;
			}

			public void setTbOrderAmount(String tbOrderAmount) {
				this.tbOrderAmount = tbOrderAmount;
			}

			public int getItemNum() {
				return itemNum;
			}

			public void setItemNum(int itemNum) {
				this.itemNum = itemNum;
			}

			public String getItemTitle() {
				return itemTitle;
			}

			public void setItemTitle(String itemTitle) {
				this.itemTitle = itemTitle;
			}
			
		}


}
