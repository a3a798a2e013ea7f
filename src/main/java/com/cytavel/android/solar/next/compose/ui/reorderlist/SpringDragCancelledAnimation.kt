/*
 * Springs a cancelled drag back to rest: dragCancelled records the item position, jumps to the
 * release offset and animates to zero, and position and offset expose the current values. Both are
 * read from Compose state objects, so readers see them change while the animation runs.
 */
package com.cytavel.android.solar.next.compose.ui.reorderlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import org.burnoutcrew.reorderable.DragCancelledAnimation
import org.burnoutcrew.reorderable.ItemPosition

class SpringDragCancelledAnimation : DragCancelledAnimation {
    private val animatable: Animatable<Offset, AnimationVector2D> = Animatable(Offset.Zero, Offset.VectorConverter)
    private val positionState: MutableState<ItemPosition?> = mutableStateOf(null)
    private val stiffness: Float = 400f
    
    override val position: ItemPosition?
        get() = positionState.value
    
    override val offset: Offset
        get() = animatable.value
    
    override suspend fun dragCancelled(position: ItemPosition, offset: Offset) {
        positionState.value = position
        // Snapping first makes the spring start at the release offset instead of any earlier
        // value.
        animatable.snapTo(offset)
        animatable.animateTo(Offset.Zero, spring(stiffness = stiffness, visibilityThreshold = Offset.VisibilityThreshold))
        // animateTo suspends until the spring settles, so position stays set for the whole
        // animation.
        positionState.value = null
    }
}
