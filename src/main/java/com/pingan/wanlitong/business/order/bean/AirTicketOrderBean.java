/*
 * Holds one air-ticket order as a flat set of text fields, each with a plain getter and setter
 * that store and return the value unchanged. Prices, fees, points, dates, times and the
 * is-prefixed flags are all kept as String, so nothing here parses, rounds or validates them, and
 * any value, including null or empty, passes straight through. The class implements Serializable,
 * so a whole order can be carried by standard Java serialization.
 */
package com.pingan.wanlitong.business.order.bean;

import java.io.Serializable;

public class AirTicketOrderBean implements Serializable{

    /**
     * Fixed serialization version; if the field layout changes without updating this, streams
     * written earlier may fail to load with InvalidClassException, and if it is changed, all
     * earlier streams are rejected.
     */
    private static final long serialVersionUID = 1L;

    private String airLine;//航空公司代码
    private String airlineCompany;//航空公司

    /**
     * Stored as given; this class neither loads nor checks it.
     */
    private String airlineLogo;
    /**
     * Not computed here from price, buildFee, oilTax or insuranceFee; each amount is set on its
     * own, so whoever fills the bean must keep them consistent.
     */
    private String allPrice;//总价
    private String arrAirFloor;//到达机场航站楼
    private String arrAirName;//到达机场
    private String arrDate;//"到达时间"
    /**
     * Independent of arrDate: setting one never touches the other, and the class never combines
     * them.
     */
    private String arrTime;
    /**
     * Stored verbatim, separately from arrAirName.
     */
    private String arrivalCn;
    private String awardPoints;//赠送积分
    private String buildFee;//建设费
    /**
     * contactName and contactPhone are free text with no format check.
     */
    private String contactName;
    private String contactPhone;
    private String createTime;//订单创建时间
    /**
     * depAirFloor and depAirName mirror the arrival pair and are set independently of it.
     */
    private String depAirFloor;
    private String depAirName;

    private String depDate;//"起飞时间"
    /**
     * Independent of depDate, just as arrTime is of arrDate.
     */
    private String depTime;
    /**
     * Stored verbatim, separately from depAirName.
     */
    private String departureCn;

    private String insuranceFee;//保险费
    /**
     * isBack, isRide and isValid are Strings, not booleans, so callers must compare text; a field
     * that was never set reads as null, not false.
     */
    private String isBack;
    private String isRide;
    private String isValid;
    private String oilTax;//燃油费
    /**
     * opType and orderStatus are kept as raw text; this class maps them to no enum or label.
     */
    private String opType;
    private String orderStatus;
    private String price;//票价
    /**
     * Seat type and passenger name are stored as given, with no normalisation.
     */
    private String psgName;
    private String seatType;
    private String ticketNo;//机票号
    private String ticketOrderId;//机券订单号
    public String getDepDate() {
        return depDate;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getAirLine() {
        return airLine;
    }

    public void setAirLine(String airLine) {
        this.airLine = airLine;
    }

    public String getDepAirName() {
        return depAirName;
    }

    public void setDepAirName(String depAirName) {
        this.depAirName = depAirName;
    }

    public String getArrAirName() {
        return arrAirName;
    }

    public void setArrAirName(String arrAirName) {
        this.arrAirName = arrAirName;
    }

    public String getTicketOrderId() {
        return ticketOrderId;
    }

    public void setTicketOrderId(String ticketOrderId) {
        this.ticketOrderId = ticketOrderId;
    }

    public String getAwardPoints() {
        return awardPoints;
    }

    public void setAwardPoints(String awardPoints) {
        this.awardPoints = awardPoints;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getAirlineLogo() {
        return airlineLogo;
    }

    public void setAirlineLogo(String airlineLogo) {
        this.airlineLogo = airlineLogo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPsgName() {
        return psgName;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getAirlineCompany() {
        return airlineCompany;
    }

    public void setAirlineCompany(String airlineCompany) {
        this.airlineCompany = airlineCompany;
    }

    public String getDepAirFloor() {
        return depAirFloor;
    }

    public void setDepAirFloor(String depAirFloor) {
        this.depAirFloor = depAirFloor;
    }

    public String getDepartureCn() {
        return departureCn;
    }

    public void setDepartureCn(String departureCn) {
        this.departureCn = departureCn;
    }

    public String getArrAirFloor() {
        return arrAirFloor;
    }

    public void setArrAirFloor(String arrAirFloor) {
        this.arrAirFloor = arrAirFloor;
    }

    public String getArrDate() {
        return arrDate;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getArrivalCn() {
        return arrivalCn;
    }

    public void setArrivalCn(String arrivalCn) {
        this.arrivalCn = arrivalCn;
    }

    public String getBuildFee() {
        return buildFee;
    }

    public void setBuildFee(String buildFee) {
        this.buildFee = buildFee;
    }

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(String insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public String getOilTax() {
        return oilTax;
    }

    public void setOilTax(String oilTax) {
        this.oilTax = oilTax;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public String getIsRide() {
        return isRide;
    }

    public void setIsRide(String isRide) {
        this.isRide = isRide;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }
    /**
     * Static, so it returns the same serialization constant for every instance and needs no
     * object.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

	/**
	 * Plain accessor pair like the others, placed after the static method.
	 */
	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
}
