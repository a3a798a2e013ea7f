/*
 * Adapts a Kotlin one-argument function to one of two static result handlers on
 * BatchCheckCurrentRequestManager. It passes along the manager and an index fixed at construction.
 * The mode chosen in the constructor decides whether the incoming value is treated as a mark
 * result or a sentence-polish result.
 */
package com.cytavel.android.odin.check.logic;

import com.cytavel.android.odin.check.data.MarkResultData;
import com.cytavel.android.odin.check.data.SentencePolishResultData;

import kotlin.jvm.functions.Function1;

public final class BatchCheckResultCallback implements Function1 {
    public final int mode;
    public final BatchCheckCurrentRequestManager manager;
    public final int index;

    public BatchCheckResultCallback(BatchCheckCurrentRequestManager batchCheckCurrentRequestManager, int i, int i2) {
        this.mode = i2;
        this.manager = batchCheckCurrentRequestManager;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Mode 0 casts the argument to MarkResultData and any other mode casts it to
        // SentencePolishResultData, so a value of the other type fails with ClassCastException.
        switch (this.mode) {
            case 0:
                return BatchCheckCurrentRequestManager.handleMarkResult(this.manager, this.index, (MarkResultData) obj);
            default:
                return BatchCheckCurrentRequestManager.handleSentencePolishResult(this.manager, this.index, (SentencePolishResultData) obj);
        }
    }
}
