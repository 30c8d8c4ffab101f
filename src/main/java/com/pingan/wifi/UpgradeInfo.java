package com.pingan.wifi;

import java.io.Serializable;

/** 某个旧版本的升级方式: UpgradeType 1强制, 0可选 */
public class UpgradeInfo implements Serializable {
	public int VersionCode;
	public int UpgradeType;
}
