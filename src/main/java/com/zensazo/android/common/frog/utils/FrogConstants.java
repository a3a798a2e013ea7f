/*
 * Empty constant interface with no members declared.
 */
package com.zensazo.android.common.frog.utils;

public interface FrogConstants {
}
