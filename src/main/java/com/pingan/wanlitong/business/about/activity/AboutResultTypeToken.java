/*
 * Gives the request library the full generic type WltOldCmsRsp<AboutResult> for parsing the about
 * response.
 */
package com.pingan.wanlitong.business.about.activity;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.bean.WltOldCmsRsp;
import com.pingan.wanlitong.business.about.bean.AboutResult;

class AboutResultTypeToken extends TypeToken<WltOldCmsRsp<AboutResult>> {

    final AboutActivity activity;

    AboutResultTypeToken(AboutActivity activity) {
        this.activity = activity;
    }
}
