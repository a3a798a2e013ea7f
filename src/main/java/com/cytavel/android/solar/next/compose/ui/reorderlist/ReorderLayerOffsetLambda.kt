/*
 * Sets a graphics layer's translation from a ReorderableState: variant 0 uses the dragged item's
 * left and top, and any other variant uses the drag-cancelled animation's offset.
 */
package com.cytavel.android.solar.next.compose.ui.reorderlist

import androidx.compose.ui.graphics.GraphicsLayerScope
import org.burnoutcrew.reorderable.ReorderableState

internal class ReorderLayerOffsetLambda(
  private val dragging: Boolean,
  private val state: ReorderableState<*>,
  private val variant: Int
) : (GraphicsLayerScope) -> Unit {

  override fun invoke(scope: GraphicsLayerScope) {
    when (variant) {
      // Follows the dragged item's offset
      0 -> {
        // While dragging, only the scroll axis moves: vertical scroll zeroes X and keeps Y,
        // horizontal zeroes Y and keeps X; when not dragging, both axes apply.
        scope.translationX = if (dragging && state.isVerticalScroll) 0f else state.draggingItemLeft
        scope.translationY = if (!dragging || state.isVerticalScroll) state.draggingItemTop else 0f
      }
      // Follows the offset of the drag-cancelled animation
      else -> {
        scope.translationX =
          if (dragging && state.isVerticalScroll) 0f else state.dragCancelledAnimation.offset.x
        scope.translationY =
          if (!dragging || state.isVerticalScroll) state.dragCancelledAnimation.offset.y else 0f
      }
    }
  }
}
