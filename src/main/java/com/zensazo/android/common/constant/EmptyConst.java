/*
 * Declares EmptyConst, an interface that has no constants or methods.
 */
package com.zensazo.android.common.constant;

public interface EmptyConst {
}
