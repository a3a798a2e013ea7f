/*
 * Retries the upload for the captured uuid by calling reloadUploadTask, but only when the captured
 * State currently holds CheckUploadTaskStatus.UPLOAD_FAILED. Both labels behave the same and
 * return Unit.
 */
package com.cytavel.android.odin.check.polish;

import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus;
import kotlin.Unit;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishUploadRetryAction
implements Function0 {
    public final int label;
    public final PolishCameraViewModel polishCameraViewModel;
    public final String uuid;
    public final State state;

    public PolishUploadRetryAction(PolishCameraViewModel polishCameraViewModel, String uuid, State state, int label) {
        this.label = label;
        this.polishCameraViewModel = polishCameraViewModel;
        this.uuid = uuid;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (label) {
            default: {
                // The state is read at invoke time, not at construction, so the same action
                // retries only while the latest value is UPLOAD_FAILED. Any other status, or a
                // null value, does nothing.
                if (state.getValue() == CheckUploadTaskStatus.UPLOAD_FAILED) {
                    polishCameraViewModel.reloadUploadTask(uuid);
                }
                return Unit.INSTANCE;
            }
            case 0: 
        }
        if (state.getValue() == CheckUploadTaskStatus.UPLOAD_FAILED) {
            polishCameraViewModel.reloadUploadTask(uuid);
        }
        return Unit.INSTANCE;
    }
}
