package com.cytavel.android.odin.check.activity;

import com.vallenix.android.solar.share.ChannelData;
import com.cytavel.android.odin.check.logic.Download;
import com.cytavel.android.solar.next.core.OdinBaseActivity;

import kotlin.jvm.functions.Function1;

/**
 * Serves two activities: selectors 0 and 1 need a CheckPDFPreviewActivity target, and the fallback
 * needs an EnglishCheckCameraActivity.
 */
public final class CheckPDFPreviewFunctionDispatch implements Function1 {
    public final int selector;
    public final OdinBaseActivity target;

    public CheckPDFPreviewFunctionDispatch(OdinBaseActivity odinBaseActivity, int selector) {
        this.selector = selector;
        this.target = odinBaseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return CheckPDFPreviewActivity$createShareView$1$1.onShareChannelSelected((CheckPDFPreviewActivity) this.target, (ChannelData) obj);
            case 1:
                return CheckPDFPreviewActivity.handleDownloadState((CheckPDFPreviewActivity) this.target, (Download) obj);
            default:
                return EnglishCheckCameraActivity.hideFlashIfUnavailable((EnglishCheckCameraActivity) this.target, (Boolean) obj);
        }
    }
}
