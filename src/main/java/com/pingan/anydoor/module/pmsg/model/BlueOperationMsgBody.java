/*
 * Holds a data version string and the list of BlueOperationMsgVo messages. The setter stores the
 * caller's list itself, so later changes to that list show here, and a null list prints as "null".
 */
package com.pingan.anydoor.module.pmsg.model;

import java.util.List;

/** Operation messages with their data version. */
public class BlueOperationMsgBody {

	public String dataVersion;
	public List<BlueOperationMsgVo> data;

	public String getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(String dataVersion) {
		this.dataVersion = dataVersion;
	}

	public List<BlueOperationMsgVo> getData() {
		return data;
	}

	public void setData(List<BlueOperationMsgVo> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "BlueOperationMsgBody{" + "dataVersion=" + dataVersion + ", " + "data=" + data + "}";
	}
}
