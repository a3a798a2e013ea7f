package com.cytavel.android.odin.sdk.core;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call chosen by kind: 0 launches the album with both ints, and any other value shows a
 * toast.
 */
public final class ImagePickDelegateCall implements Function0 {
    public final int kind;
    public final Object subject;
    public final int firstValue;
    public final int secondValue;

    public ImagePickDelegateCall(int firstValue, int secondValue, int kind, Object subject) {
        this.kind = kind;
        this.subject = subject;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    // kind selects which call runs
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        int secondValue = this.secondValue;
        int firstValue = this.firstValue;
        Object obj = this.subject;
        // subject must be an Activity for kind 0 and a String otherwise, or the cast throws.
        switch (kind) {
            case 0:
                return ImagePickDelegateImpl.launchAlbumAction((Activity) obj, firstValue, secondValue);
            default:
                return UIUtilsDelegateImpl.showToastAction(firstValue, secondValue, (String) obj);
        }
    }
}
