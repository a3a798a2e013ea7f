// Stand-in for China Mobile one-tap login's authorization screen; the stand-in SDK never opens it.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {}
