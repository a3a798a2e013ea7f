/*
 * Serves as a two-argument callback with two uses: kinds 0 to 3 move one preview item in a
 * CheckCameraViewModel after a drag reorder, and any other kind confirms a choice in
 * CheckSyncCompositionDialog and closes it.
 */
package com.cytavel.android.odin.check.ui;

import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem;
import java.util.List;
import java.util.ArrayList;
import kotlin.Unit;
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel;
import org.burnoutcrew.reorderable.ItemPosition;

import kotlin.jvm.functions.Function2;

public final class ReorderOrSyncConfirmDispatch implements Function2 {
    // selects which callback invoke() runs
    public final int kind;
    public final Object target;

    public ReorderOrSyncConfirmDispatch(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object fromData, Object toData) {
        Object result;
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                CheckCameraViewModel viewModel = (CheckCameraViewModel)this.target;
                // Works on a new ArrayList, so the view model's list is not changed in place; the
                // new list is then handed back through onBitmapListChange.
                List<CheckPreviewItem> list = new ArrayList<>(viewModel.getPreviewBitmap());
                // Remove, then insert: moving from index 1 to 3 in [A,B,C,D,E] removes B to give
                // [A,C,D,E], then inserts it at 3 for [A,C,D,B,E]. An index out of range throws
                // IndexOutOfBoundsException.
                list.add(((ItemPosition)toData).getIndex(), list.remove(((ItemPosition)fromData).getIndex()));
                viewModel.onBitmapListChange(list);
                result = Unit.INSTANCE;
                break;
            default:
                CheckSyncCompositionDialog dialog = (CheckSyncCompositionDialog)this.target;
                // Here fromData is an Integer and toData a String; both go to getCompositionDetail
                // and then to the confirmation callback, before the dialog is dismissed.
                dialog.getOnConfirmation().invoke((Integer)fromData, (String)toData, dialog.getCompositionDetail((Integer)fromData, (String)toData));
                dialog.dismissAllowingStateLoss();
                result = Unit.INSTANCE;
                break;
        }

        return result;
    }
}
