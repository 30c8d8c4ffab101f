package com.pingan.anydoor.hybrid.activity;

import android.app.Activity;

/** The base of anydoor's own screens. */
public class BaseActivity extends Activity {
}
