/*
 * Declares an empty IDialogObserver implementation with no members of its own.
 */
package com.vallenix.android.firework.dialog

import com.vallenix.android.firework.IDialogObserver

public class DialogObserver : IDialogObserver
