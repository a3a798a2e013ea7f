/*
 * Replays one of three composables with five stored arguments and a changed-flag mask, chosen by
 * mode: the login page's password fields (0), the check-style dialog (1), or the main page's
 * landscape layout (other). The general constructor takes any mode, while the six-argument one
 * fixes mode 1 for the dialog. The fields are untyped, so each branch casts them, and a mismatch
 * between mode and argument types throws ClassCastException at invoke time.
 */
package com.cytavel.android.odin.business.login.page;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.business.login.viewmodel.LoginPageViewModel;
import com.cytavel.android.odin.check.ui.CheckStyleDialogAppKt;
import com.cytavel.android.odin.mainpage.MainPageAppKt;
import com.cytavel.android.odin.mainpage.MainPageUIState;
import com.cytavel.android.odin.mainpage.MainPageViewModel;
import com.cytavel.android.odin.mainpage.data.FunctionListConfig;
import com.cytavel.android.odin.mainpage.data.SelectedCompositionData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final /* synthetic */ class LoginSectionContent implements Function2 {
    public final /* synthetic */ int changedFlags;
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object primary;
    public final /* synthetic */ Object secondary;
    public final /* synthetic */ Object third;
    public final /* synthetic */ Object fourth;
    public final /* synthetic */ Object fifth;

    /**
     * For modes 0 and 2, pass the five objects in the callee's parameter order, because invoke
     * hands primary to the callee's first parameter and fifth to its fifth.
     */
    public /* synthetic */ LoginSectionContent(Object primary, Object secondary, Object third, Object fourth, Object fifth, int changedFlags, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        // The locals are named crosswise to the fields: local fourth reads primary, fifth reads
        // secondary, primary reads third, secondary reads fourth and third reads fifth. Both
        // constructors store with the matching scheme, so each callee still gets its arguments in
        // constructor order.
        int mode = this.mode;
        Object third = this.fifth;
        Object secondary = this.fourth;
        Object primary = this.third;
        Object fifth = this.secondary;
        Object fourth = this.primary;
        switch (mode) {
            case 0:
                String tradeName = (String) fourth;
                String resolvedCoverage = (String) fifth;
                Function1 selectedOption = (Function1) primary;
                Function1 selectedQuote = (Function1) secondary;
                LoginPageViewModel customValue = (LoginPageViewModel) third;
                int passwordChangedFlags = this.changedFlags;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PasswordPageKt.recomposePasswordFields(tradeName, resolvedCoverage, selectedOption, selectedQuote, customValue, passwordChangedFlags, composer);
                return unit;
            case 1:
                // The dialog branch passes the boxed changed argument on and returns the callee's
                // result instead of Unit. Traced from the dialog constructor, title sits in
                // primary and reaches the last String parameter, and onStyleSelected sits in third
                // and reaches the first.
                return CheckStyleDialogAppKt.invokeCheckStyleDialogApp((Function1) primary, (Function0) fifth, (StateFlow) third, (Function1) secondary, (String) fourth, this.changedFlags, (Composer) composerArg, (Integer) changedArg);
            default:
                MainPageViewModel mainPageViewModel = (MainPageViewModel) fourth;
                MainPageUIState uiState = (MainPageUIState) fifth;
                FunctionListConfig config = (FunctionListConfig) primary;
                LazyListState gridState = (LazyListState) secondary;
                SelectedCompositionData selectedCompositions = (SelectedCompositionData) third;
                int mainPageChangedFlags = this.changedFlags;
                Composer mainPageComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                MainPageAppKt.recomposeLandscapeLayout(mainPageViewModel, uiState, config, gridState, selectedCompositions, mainPageChangedFlags, mainPageComposer);
                return unit;
        }
    }

    /**
     * Stores each callback in the slot that invoke reads for that dialog parameter, so the
     * crosswise mapping there gives them back in this parameter order.
     */
    public /* synthetic */ LoginSectionContent(Function1 onStyleSelected, Function0 onDismiss, StateFlow stateFlow, Function1 onConfirm, String title, int changedFlags) {
        this.mode = 1;
        this.third = onStyleSelected;
        this.secondary = onDismiss;
        this.fifth = stateFlow;
        this.fourth = onConfirm;
        this.primary = title;
        this.changedFlags = changedFlags;
    }
}
