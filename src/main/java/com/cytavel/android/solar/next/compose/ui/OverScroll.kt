/*
 * Adds a pull-past-the-end effect to nested scrolling and a fling that stops at list ends.
 * overScroll shares one offset between a nested-scroll connection, which undoes, grows and springs
 * back the pull, and a graphics layer; OverscrollFlingBehavior decays the list's own fling and
 * returns the velocity left when scrolling is blocked.
 */
package com.cytavel.android.solar.next.compose.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.math.sign

/**
 * Lets a scrolling list be pulled past its ends: the scroll its content can no longer take moves
 * the whole list, damped by [OverscrollDamping], and the list springs back to rest on release.
 */
fun Modifier.overScroll(
    isVertical: Boolean = true,
    dampingFactor: Float = 1f
): Modifier = composed {
    // Displacement along the scroll axis; 0 means at rest and its sign gives the pull's direction.
    val offset = remember { mutableFloatStateOf(0f) }
    // Read through state so the connection, built once, follows the latest orientation and damping
    // without being rebuilt.
    val vertical = rememberUpdatedState(isVertical)
    val damping = rememberUpdatedState<(Float, Float) -> Float>(OverscrollDamping(dampingFactor))
    val connection = remember {
        object : NestedScrollConnection {
            private fun Offset.along() = if (vertical.value) y else x
            private fun Velocity.alongVelocity() = if (vertical.value) y else x
            private fun Float.toOffset() = if (vertical.value) Offset(0f, this) else Offset(this, 0f)

            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // While pulled out, a drag back toward rest first undoes the pull.
                val current = offset.floatValue
                val delta = available.along()
                // Nothing to undo at rest, for non-drag input, or for a drag that deepens the
                // pull; that drag goes to the list and its leftover arrives in onPostScroll.
                if (current == 0f || delta == 0f || source != NestedScrollSource.UserInput ||
                    sign(current) == sign(delta)
                ) {
                    return Offset.Zero
                }
                val next = current + delta
                // Overshooting rest stops at 0 and consumes only the part that reaches it: current
                // 30 and delta -50 consume -30 and leave -20 for the list, while delta -10 leaves
                // the offset at 20 and consumes all.
                return if (sign(next) != sign(current)) {
                    offset.floatValue = 0f
                    (-current).toOffset()
                } else {
                    offset.floatValue = next
                    available
                }
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                val delta = available.along()
                // Leftover from a fling is ignored, so only the user's drag pulls past an end.
                if (delta == 0f || source != NestedScrollSource.UserInput) {
                    return Offset.Zero
                }
                offset.floatValue = damping.value(offset.floatValue, delta)
                return available
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                // At rest the fling is left entirely to the list.
                if (offset.floatValue == 0f) {
                    return Velocity.Zero
                }
                // Suspends until the spring settles at 0, starting from the current offset with
                // the fling's velocity along the axis.
                Animatable(offset.floatValue).animateTo(
                    targetValue = 0f,
                    animationSpec = spring(stiffness = Spring.StiffnessMediumLow),
                    initialVelocity = available.alongVelocity(),
                    block = AnimatedOffsetAction(damping, offset, 1)
                )
                // Consuming the whole velocity keeps the list from also flinging after the
                // spring-back.
                return available
            }
        }
    }
    this
        .nestedScroll(connection)
        .graphicsLayer(AnimatedOffsetAction(vertical, offset, 0))
}

/**
 * Decays a fling like the default behaviour but stops as soon as the list reaches an end, so the
 * rest of the velocity is not spent pushing against it.
 */
class OverscrollFlingBehavior(
    private val decayAnimationSpec: DecayAnimationSpec<Float>,
    private val scrollState: () -> ScrollableState
) : FlingBehavior {

    fun shouldCancelFling(velocity: Float): Boolean {
        val state = scrollState()
        return (velocity > 0f && !state.canScrollForward) || (velocity < 0f && !state.canScrollBackward)
    }

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        // A speed of 1 or less counts as no fling and is returned unconsumed.
        if (abs(initialVelocity) <= 1f) {
            return initialVelocity
        }
        var previousValue = 0f
        var velocityLeft = initialVelocity
        AnimationState(initialValue = 0f, initialVelocity = initialVelocity).animateDecay(decayAnimationSpec) {
            val delta = value - previousValue
            val consumed = scrollBy(delta)
            previousValue = value
            velocityLeft = velocity
            // Scrolling that falls short by more than half a pixel means an end was hit: delta 12
            // with 4 consumed cancels, and that frame's velocity is returned.
            if (abs(delta - consumed) > 0.5f || shouldCancelFling(velocityLeft)) {
                cancelAnimation()
            }
        }
        return velocityLeft
    }
}

@Composable
fun rememberOverscrollFlingBehavior(scrollState: () -> ScrollableState): OverscrollFlingBehavior {
    val decayAnimationSpec = rememberSplineBasedDecay<Float>()
    val currentScrollState = rememberUpdatedState(scrollState)
    // Rebuilt only when the decay spec changes; the lambda reads the latest scrollState each time.
    return remember(decayAnimationSpec) {
        OverscrollFlingBehavior(decayAnimationSpec) { currentScrollState.value() }
    }
}
