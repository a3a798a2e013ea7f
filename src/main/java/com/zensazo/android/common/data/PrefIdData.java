/*
 * A subclass of PrefData that adds no members of its own.
 */
package com.zensazo.android.common.data;

public class PrefIdData extends PrefData {
}
