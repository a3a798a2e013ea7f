package com.cytavel.android.odin.check.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.fragment.app.FragmentActivity;

import com.cytavel.android.odin.check.viewmodel.CheckStyleCameraViewModel;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

// Shared lambda body; caseIndex selects which callback runs.
public final class CheckUiDispatch1 implements Function1<Object, Object> {
    /**
     * Fixed at construction and never changed, so each instance always runs the same branch; any
     * value other than 0 to 4, negatives included, runs the album-result branch.
     */
    public final int caseIndex;
    public final Object target;

    public CheckUiDispatch1(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (caseIndex) {
            case 0: return CheckSavePDFEmailDialog$onCreateView$1$1.handleEmailConfirmation((CheckSavePDFEmailDialog) target, (String) value);
            case 1: return CheckStyleDialog$onCreateView$1$1.updateStyleFlow((MutableStateFlow) target, (Integer) value);
            case 2: return CheckCameraSingleControlBarKt.onAlbumPermissionsResult((FragmentActivity) target, (Map) value);
            case 3: return CheckNoResultViewKt.addTipItems((String) target, (LazyListScope) value);
            case 4: return CheckResultWebControlView.setWebViewScrollTop((CheckResultWebView) target, (Boolean) value);
            default: return CheckStyleCameraControlBarKt.invokeToAlbumResult((CheckStyleCameraViewModel) target, (List) value);
        }
    }
}
