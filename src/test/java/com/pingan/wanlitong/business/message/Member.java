package com.pingan.wanlitong.business.message;

import android.app.Activity;
import android.content.Intent;

import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.robolectric.Robolectric;

/** For the jobs of messages, settings and web pages: the intent that a keyword yields. */
public final class Member {

    private Member() {
    }

    public static Intent keyword(String keyword) {
        return RequestParamsBuilder.buildKeywordIntent(Robolectric.buildActivity(Activity.class).setup().get(), keyword);
    }
}
