/*
 * Declares ICheckable, an interface with no members of its own.
 */
package com.zensazo.android.common.data;

public interface ICheckable {
}
