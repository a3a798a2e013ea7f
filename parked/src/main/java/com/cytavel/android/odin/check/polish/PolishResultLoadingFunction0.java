/*
 * Adapts a PolishResultLoadingDialog callback to Kotlin's no-argument Function0, with the kind set
 * at construction choosing between the loading and result callbacks.
 */
package com.cytavel.android.odin.check.polish;

import kotlin.jvm.functions.Function0;

public final class PolishResultLoadingFunction0 implements Function0 {
    // selects which dialog callback invoke() runs
    public final int kind;
    public final PolishResultLoadingDialog dialog;

    public PolishResultLoadingFunction0(PolishResultLoadingDialog polishResultLoadingDialog, int i) {
        this.kind = i;
        this.dialog = polishResultLoadingDialog;
    }

    @Override
    public final Object invoke() {
        Object result;
        // Only kind 0 picks the loading callback; every other value goes to the result callback,
        // and the chosen callback's return value is passed back unchanged.
        switch (this.kind) {
            case 0:
                result = PolishResultLoadingDialog.onLoadingCallback(this.dialog);
                break;
            default:
                result = PolishResultLoadingDialog.onResultCallback(this.dialog);
                break;
        }

        return result;
    }
}
