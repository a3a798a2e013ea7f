/*
 * Declares FbToast, a public class with no fields or methods of its own.
 */
package com.vallenix.android.solarcommon.ui;

public class FbToast {
}
