/*
 * Zero-argument callback that marks a dialog as shown and asks the user manager from
 * CoreDelegateHelper to show the grade dialog for the captured activity. It then logs a click path
 * through the view model's logger. The two variants differ only in the classes used for the first
 * and last callbacks given to showGradeDialog; the middle provider is the same in both. The shared
 * MutableState is both set here and handed to the last callback.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.runtime.MutableState;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.solar.camera.camera1.NoArgCallSiteSwitch;
import com.vallenix.android.solar.camera.camera1.OneArgCallSiteSwitch;
import com.cytavel.android.odin.mainpage.MainPageViewModel;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GradeDialogLambda implements Function0 {
    /* Selects which of the bodies in invoke runs. */
    public final int variant;
    public final FragmentActivity activity;
    public final MainPageViewModel viewModel;
    /**
     * Compose state set to true on every invocation; the same object goes to the last
     * showGradeDialog callback, so both sides work on one flag.
     */
    public final MutableState dialogShown;

    public GradeDialogLambda(FragmentActivity activity, MainPageViewModel viewModel, MutableState dialogShown, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.viewModel = viewModel;
        this.dialogShown = dialogShown;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        MutableState dialogShown = this.dialogShown;
        FragmentActivity fragmentActivity = this.activity;
        MainPageViewModel mainPageViewModel = this.viewModel;
        switch (variant) {
            case 0:
                // The flag is set before showGradeDialog is called, so the state already reads
                // true while the dialog is being requested.
                dialogShown.setValue(Boolean.TRUE);
                CoreDelegateHelper.INSTANCE.getUserManager().showGradeDialog(fragmentActivity, new CardActionHandler(mainPageViewModel, 4), new OneOrUnitProvider(2), new CardMoreClickAction(dialogShown, 3));
                // Logging runs only after showGradeDialog returns; an exception from that call
                // skips the log entry.
                mainPageViewModel.frog.logger.log(new String[]{"/click/home/grade"});
                return unit;
            default:
                dialogShown.setValue(Boolean.TRUE);
                // Same order as variant 0, but the first and last callbacks are built from other
                // classes with selector values 4 and 8.
                CoreDelegateHelper.INSTANCE.getUserManager().showGradeDialog(fragmentActivity, new OneArgCallSiteSwitch(mainPageViewModel, 4), new OneOrUnitProvider(2), new NoArgCallSiteSwitch(dialogShown, 8));
                mainPageViewModel.frog.logger.log(new String[]{"/click/home/grade"});
                return unit;
        }
    }
}
