/*
 * A Runnable that dismisses the held WritingWordSettingDialogLand through
 * dismissAllowingStateLoss; whatever kind holds, run makes that same single call.
 */
package com.cytavel.android.odin.check.cameraui;

/**
 * WritingWordSetting相关UI 逻辑的处理类
 */
public final class DialogRunnable implements Runnable {
    public final int kind;
    public final WritingWordSettingDialogLand dialog;

    public DialogRunnable(WritingWordSettingDialogLand dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                dialog.dismissAllowingStateLoss();
                break;
            default:
                dialog.dismissAllowingStateLoss();
                break;
        }
    }
}
