/*
 * Moves one preview item within the polish camera's list. Given from and to positions, it copies
 * the view model's preview list, removes the item at the from index, inserts it at the to index,
 * and passes the new list to onBitmapListChange. Both labels run the same steps and return Unit.
 */
package com.cytavel.android.odin.check.polish;

import java.util.List;
import java.util.ArrayList;
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem;
import kotlin.Unit;
import org.burnoutcrew.reorderable.ItemPosition;

import kotlin.jvm.functions.Function2;

///
/// 合并的 Lambda 类：label 为 0 时调用竖屏控制栏的实现，否则调用横屏控制栏的实现。
///
public final class PolishCameraReorderLambda
implements Function2 {
    public final int label;
    public final PolishCameraViewModel polishCameraViewModel;

    public PolishCameraReorderLambda(PolishCameraViewModel polishCameraViewModel, int label) {
        this.label = label;
        this.polishCameraViewModel = polishCameraViewModel;
    }

    @Override
    public final Object invoke(Object fromArg, Object toArg) {
        // fromArg is the from position and toArg the to position. Both must be ItemPosition or the cast
        // throws.
        ItemPosition from = (ItemPosition)fromArg;
        ItemPosition to = (ItemPosition)toArg;
        switch (label) {
            default: {
                List<CheckPreviewItem> list = new ArrayList<>(polishCameraViewModel.getPreviewBitmap());
                CheckPreviewItem removedItem = list.remove(from.getIndex());
                // The insertion uses the to index on a list already shortened by one. For example,
                // moving from 0 to 2 in [A, B, C] gives [B, C, A]. An out-of-range index throws
                // IndexOutOfBoundsException before onBitmapListChange is reached, and all edits
                // are made on the new ArrayList copy.
                list.add(to.getIndex(), removedItem);
                polishCameraViewModel.onBitmapListChange(list);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        List<CheckPreviewItem> list = new ArrayList<>(polishCameraViewModel.getPreviewBitmap());
        CheckPreviewItem removedItem = list.remove(from.getIndex());
        list.add(to.getIndex(), removedItem);
        polishCameraViewModel.onBitmapListChange(list);
        return Unit.INSTANCE;
    }
}
