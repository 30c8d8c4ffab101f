// Stand-in for com.b.a.a.a.b.c, Universal-Image-Loader's Md5FileNameGenerator under ProGuard's names: the
// served one.
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
