/*
 * Turns one incoming value into a UI action whose meaning depends on caseIndex: validating an
 * email for the PDF dialog, replacing the selected style in a style flow, recording a storage
 * denial, rendering a subtitle, setting a web view's scroll flag, or passing picked album images
 * to the style camera view model. Both target and value are cast per branch, so the target given
 * to the constructor must match the chosen case.
 */
package com.cytavel.android.odin.check.ui;

import com.cytavel.android.solar.next.core.utils.UIUtilsDelegateKt;
import android.view.Gravity;
import com.zensazo.android.common.util.StringUtils;
import com.zensazo.android.common.util.RegUtils;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;
import com.cytavel.android.odin.check.datastore.PermissionDataStore;
import com.cytavel.android.odin.check.data.CheckStyleData;
import android.Manifest;
import kotlin.Unit;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.fragment.app.FragmentActivity;

import com.cytavel.android.odin.check.viewmodel.CheckStyleCameraViewModel;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

// Shared lambda body; caseIndex selects which callback runs.
public final class CheckUiValueDispatch implements Function1<Object, Object> {
    /**
     * Fixed at construction and never changed, so each instance always runs the same branch; any
     * value other than 0 to 4, negatives included, runs the album-result branch.
     */
    public final int caseIndex;
    public final Object target;

    public CheckUiValueDispatch(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (caseIndex) {
            case 0: {
                CheckSavePDFEmailDialog dialog = (CheckSavePDFEmailDialog) target;
                String email = (String) value;
                // An empty string, or one that does not fully match EMAIL_PATTERN, shows a short
                // centered toast and leaves the dialog open; the confirmation callback runs only
                // for a matching address.
                if (StringUtils.isEmpty(email) || !RegUtils.EMAIL_PATTERN.matcher(email).matches()) {
                    CoreDelegateHelper.INSTANCE.getUIUtils().toast("邮箱格式不正确, 请重新填写", UIUtilsDelegateKt.TOAST_VERY_SHORT, Gravity.CENTER);
                } else {
                    if (dialog.getOnConfirmation() != null) {
                        dialog.getOnConfirmation().invoke(email);
                    }
                    // Dismissal happens after a valid address whether or not a confirmation
                    // callback is set.
                    dialog.dismissAllowingStateLoss();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MutableStateFlow flow = (MutableStateFlow) target;
                CheckStyleData current = (CheckStyleData) flow.getValue();
                // Builds a copy with the new value as its first argument and the other two fields
                // taken from the current state, then publishes it through setValue.
                flow.setValue(current.copy((Integer) value, current.getCustomBarType(), current.getStyleList()));
                return Unit.INSTANCE;
            }
            case 2:
                // The denial timestamp is stored before the storage-disabled handler runs.
                PermissionDataStore.INSTANCE.updateDeniedPermissionTimestamp(Manifest.permission.READ_EXTERNAL_STORAGE);
                CheckCameraSingleControlBarKt.onStorageDisabled((FragmentActivity) target, "作文批改");
                return Unit.INSTANCE;
            case 3: CheckNoResultViewKt.SubTitleText((LazyListScope) value, (String) target); return Unit.INSTANCE;
            case 4: ((CheckResultWebView) target).setScrollTop((Boolean) value); return Unit.INSTANCE;
            default: CheckStyleCameraControlBarKt.toAlbumResult((CheckStyleCameraViewModel) target, (List) value); return Unit.INSTANCE;
        }
    }
}
