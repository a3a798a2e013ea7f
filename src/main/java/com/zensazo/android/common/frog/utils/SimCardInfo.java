/*
 * Empty deprecated package-private class with no members.
 */
package com.zensazo.android.common.frog.utils;

@Deprecated
class SimCardInfo {
}
