/*
 * A Runnable that casts its target according to label. For any nonzero label, the target is
 * treated as a PhotoWritingCropView and its corner rect is updated. For label 0, it is treated as
 * a PhotoWritingCropHintDialog, which is dismissed through its host activity.
 */
package com.cytavel.android.odin.check.photo.writing.ui;

import androidx.fragment.app.FragmentActivity;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;

///
/// 合并的 Runnable 类：label 为 0 时交给裁剪提示弹窗处理，否则交给裁剪视图处理。
///
public final class PhotoWritingCropDialogRunnable
implements Runnable {
    public final int label;
    public final Object target;

    public PhotoWritingCropDialogRunnable(Object target, int label) {
        this.label = label;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (label) {
            default: {
                ((PhotoWritingCropView)target).updateCornerRect();
                return;
            }
            case 0: 
        }
        FragmentActivity hostActivity = ((PhotoWritingCropHintDialog)target).getActivity();
        // Dismissal is skipped when the dialog has no activity or when that activity is destroyed
        // or finishing, so a late run on a closing screen does nothing.
        if (hostActivity != null && !hostActivity.isDestroyed() && !hostActivity.isFinishing()) {
            CoreDelegateHelper.INSTANCE.getUiUtils().dismissFragment(hostActivity, PhotoWritingCropHintDialog.class);
        }
    }
}
