/*
 * Subclass of Gson's TypeToken. It captures the full generic type
 * WltOldCmsRsp<VersionUpgradeResult> so the response can be parsed into it.
 */
package com.pingan.wanlitong.module.upgrade;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.bean.WltOldCmsRsp;
import com.pingan.wanlitong.module.upgrade.bean.VersionUpgradeResult;

final class UpgradeResultTypeToken extends TypeToken<WltOldCmsRsp<VersionUpgradeResult>> {

}
