/*
 * Bundles three two-argument callbacks into one function object, chosen by variant: 0 forwards a
 * pointer change and offset to ReorderableKt$reorderable$1$1.onDrag, 1 compares two item lists,
 * and any other value forwards them to DetectReorderKt$detectReorder$1$1$1.onDrag with a
 * Ref.LongRef receiver.
 */
package com.cytavel.android.solar.next.compose.ui.reorderlist

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

class ReorderCallbackLambda(private val receiver: Any?, private val variant: Int) : (Any?, Any?) -> Any? {
  /**
   * Each branch casts its receiver and arguments, so a value of another type throws
   * ClassCastException.
   */
  override fun invoke(first: Any?, second: Any?): Any? = when (variant) {
    0 -> `ReorderableKt$reorderable$1$1`.onDrag(receiver as ReorderableState, first as PointerInputChange, second as Offset)
    1 -> {
      val state = receiver as ReorderableState
      val oldItems = first as List<*>
      val newItems = second as List<*>
      // Two item lists count as equal when their first item index and their size match
      val oldIndex = oldItems.firstOrNull()?.let { state.itemIndex(it) }
      val newIndex = newItems.firstOrNull()?.let { state.itemIndex(it) }
      oldIndex == newIndex && oldItems.size == newItems.size
    }
    else -> `DetectReorderKt$detectReorder$1$1$1`.onDrag(receiver as Ref.LongRef, first as PointerInputChange, second as Offset)
  }
}
