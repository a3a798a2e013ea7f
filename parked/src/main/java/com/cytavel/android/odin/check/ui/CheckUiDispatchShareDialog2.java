/*
 * Acts as a Compose callback for one share channel item. Given a Composer and a boxed Integer, it
 * unboxes the Integer and calls either the save-PDF share helper or the share dialog helper with
 * the captured channel, dismiss callback and flags.
 */
package com.cytavel.android.odin.check.ui;

import androidx.compose.runtime.Composer;

import com.cytavel.android.solar.next.webapp.share.ShareChannel;
import com.cytavel.android.solar.next.webapp.share.ui.ShareDialogAppKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared lambda body; caseIndex selects which callback runs.
public final class CheckUiDispatchShareDialog2 implements Function2<Object, Object, Object> {
    public final int caseIndex;
    public final ShareChannel channel;
    public final Function1 onDismiss;
    public final int flags;

    public CheckUiDispatchShareDialog2(ShareChannel channel, Function1 onDismiss, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.channel = channel;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (caseIndex) {
            // Unboxing throws NullPointerException if p2 is null, and ClassCastException if it is
            // not an Integer.
            case 0: return CheckSavePDFShareAppKt.replayShareChannelItem(channel, onDismiss, flags, (Composer) p1, ((Integer) p2).intValue());
            default: return ShareDialogAppKt.recomposeShareChannelItem(channel, onDismiss, flags, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
