// Stand-in for Umeng Social's SocializeEntity under ProGuard's names (com.umeng.socialize.bean.m): the
// entity handed to a share listener with the result. Its descriptor names the service it came from.
package com.umeng.socialize.bean;

public class m {
    public final String descriptor;

    public m(String descriptor) {
        this.descriptor = descriptor;
    }
}
