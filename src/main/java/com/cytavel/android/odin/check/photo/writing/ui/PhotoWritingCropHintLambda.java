/*
 * Runs a no-argument action on its target, chosen by label. Label 0 casts the target to
 * PhotoWritingCropHintDialog and calls dismissAllowingStateLoss. Any other label casts it to a
 * Function0 and invokes it. A target of the wrong type throws on the cast, and both branches
 * return Unit.
 */
package com.cytavel.android.odin.check.photo.writing.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

///
/// 合并的 Lambda 类：label 为 0 时执行裁剪提示弹窗的回调，否则执行传入的回调。
///
public final class PhotoWritingCropHintLambda
implements Function0 {
    public final int label;
    public final Object target;

    public PhotoWritingCropHintLambda(Object target, int label) {
        this.label = label;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (label) {
            default: {
                ((Function0)target).invoke();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        PhotoWritingCropHintDialog dialog = (PhotoWritingCropHintDialog)target;
        dialog.dismissAllowingStateLoss();
        return Unit.INSTANCE;
    }
}
