/*
 * Holds the arguments of one composable call and replays that call when Compose invokes it with a
 * composer and a boxed changed value. The constructor fixes the arguments and the variant, and
 * invoke switches on the variant to pick the callee. For 0 and any value other than 1 or 2, the
 * three Object slots are cast to a dialog config and two callbacks. For 1 and 2 they are cast to a
 * preview item, a view model and a Modifier. Nothing changes after construction, so one instance
 * can be invoked on every restart.
 */
package com.cytavel.android.odin.business.common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.cytavel.android.odin.check.aggregation.OdinCheckCameraSingleControlBarKt;
import com.cytavel.android.odin.check.aggregation.OdinCheckCameraViewModel;
import com.cytavel.android.odin.check.ui.CheckCameraSingleControlBarKt;
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition lambda shared by the marketing dialogs and the check camera control bars; {@code variant} selects the target. */
public final class CheckCameraComposable implements Function2 {
    public final int changedFlags;
    /**
     * Untyped slot: a marketing dialog config for variant 0 and the default branch, and a
     * CheckPreviewItem for variants 1 and 2. The wrong type for the chosen variant throws
     * ClassCastException in invoke.
     */
    public final Object item;
    public final int variant;
    /**
     * Despite its name, the dialog variants store a Function0 callback here, and so does the
     * modifier slot. Only variants 1 and 2 cast these slots to a view model and a Modifier.
     */
    public final Object viewModel;
    public final int defaultFlags;
    public final Object modifier;
    public final boolean showSelectedIndicator;

    public CheckCameraComposable(Object item, Object viewModel, Object modifier, boolean showSelectedIndicator, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.item = item;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.showSelectedIndicator = showSelectedIndicator;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                HomeMarketingDialogConfig config = (HomeMarketingDialogConfig) this.item;
                Function0 onPrimaryAction = (Function0) this.viewModel;
                Function0 onSecondaryAction = (Function0) this.modifier;
                boolean showIndicator = this.showSelectedIndicator;
                int defaults = this.defaultFlags;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Bit 0 is forced on so the restarted call runs its body again instead of skipping
                // it, and updateChangedFlags lets the runtime adjust the bits. For example,
                // captured flags 6 become 7 before that step. The boxed value unboxed above is
                // discarded.
                HomeMarketingDialogKt.HomeMarketingDialogApp(config, onPrimaryAction, onSecondaryAction, showIndicator, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), defaults);
                return unit;
            }
            case 1:
                // The captured flags and the runtime's boxed Integer go to the helper unchanged,
                // with no bit 0 or updateChangedFlags step in this class. The helper's return
                // value is returned as is.
                return OdinCheckCameraSingleControlBarKt.updateOdinImageReorderItem((CheckPreviewItem) this.item, (OdinCheckCameraViewModel) this.viewModel, (Modifier) this.modifier, this.showSelectedIndicator, this.changedFlags, this.defaultFlags, (Composer) composerObject, (Integer) changedObject);
            case 2:
                return CheckCameraSingleControlBarKt.recomposeImageReorderItem((CheckPreviewItem) this.item, (CheckCameraViewModel) this.viewModel, (Modifier) this.modifier, this.showSelectedIndicator, this.changedFlags, this.defaultFlags, (Composer) composerObject, (Integer) changedObject);
            // Reached by 3 and by any variant outside 0 to 2, including negative ones. It calls
            // the mainpage dialog, not the one in this package.
            default: {
                com.cytavel.android.odin.mainpage.HomeMarketingDialogConfig config = (com.cytavel.android.odin.mainpage.HomeMarketingDialogConfig) this.item;
                Function0 onPrimaryAction = (Function0) this.viewModel;
                Function0 onSecondaryAction = (Function0) this.modifier;
                boolean showIndicator = this.showSelectedIndicator;
                int defaults = this.defaultFlags;
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Reading the key makes sure HomeMarketingDialogKt is initialized.
                String orionKey = com.cytavel.android.odin.mainpage.HomeMarketingDialogKt.marketingDialogOrionKey;
                com.cytavel.android.odin.mainpage.HomeMarketingDialogKt.HomeMarketingDialogApp(config, onPrimaryAction, onSecondaryAction, showIndicator, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), defaults);
                return unit;
            }
        }
    }
}
