/*
 * An Activity with no members of its own; NewApi lint warnings are suppressed.
 */
package com.cn.quasafen.noopsycheshoes.activity;

import android.annotation.SuppressLint;
import android.app.Activity;

@SuppressLint("NewApi")
public class OtaActivity extends Activity {
}
