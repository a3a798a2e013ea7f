/*
 * Declares PrefData, a class with no fields or methods.
 */
package com.zensazo.android.common.data;

public class PrefData {
}
