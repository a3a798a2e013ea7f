/*
 * Adapts handlers to Function1 for two activities held in one OdinBaseActivity field. Selectors 0
 * and 1 cast the target to CheckPDFPreviewActivity to handle a share channel choice and a download
 * state. Other values cast it to EnglishCheckCameraActivity and act as a flash availability
 * callback. A selector that does not match the activity throws ClassCastException.
 */
package com.cytavel.android.odin.check.activity;

import com.vallenix.android.solar.share.ChannelData;
import com.cytavel.android.odin.check.logic.Download;
import com.cytavel.android.solar.next.core.OdinBaseActivity;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckPDFPreviewFunctionDispatch implements Function1 {
    public final int selector;
    public final OdinBaseActivity target;

    public CheckPDFPreviewFunctionDispatch(OdinBaseActivity odinBaseActivity, int selector) {
        this.selector = selector;
        this.target = odinBaseActivity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0:
                ((CheckPDFPreviewActivity) this.target).onShareChannelSelected((ChannelData) value);
                return Unit.INSTANCE;
            case 1:
                ((CheckPDFPreviewActivity) this.target).handleDownloadState((Download) value);
                return Unit.INSTANCE;
            default:
                // The flash icon is hidden only when the value is false, true leaves its
                // visibility untouched, and null throws on unboxing.
                if (!(Boolean) value) {
                    ((EnglishCheckCameraActivity) this.target).getBinding().ivFlash.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
        }
    }
}
