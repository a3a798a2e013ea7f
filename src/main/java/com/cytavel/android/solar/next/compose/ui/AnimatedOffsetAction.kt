/*
 * Applies an offset held in a MutableFloatState, with the job chosen by mode. In mode 0 the target
 * is a graphics layer, and the offset goes into translationY when the state holds true, or into
 * translationX otherwise. In every other mode the target is an Animatable, and the offset is
 * replaced by a (current, delta) function read from state.
 */
package com.cytavel.android.solar.next.compose.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AnimatedOffsetAction(private val state: State<Any?>, private val offset: MutableFloatState, private val mode: Int) : Function1<Any?, Unit> {
            override fun invoke(target: Any?) {
                when (mode) {
                    0 -> {
                        target as GraphicsLayerScope
                        // In this mode state must hold a Boolean, or the cast throws.
                        if (state.value as Boolean) {
                            target.translationY = offset.floatValue
                        } else {
                            target.translationX = offset.floatValue
                        }
                        
                    }

                    1 -> {
                        target as Animatable<Float, AnimationVector1D>
                        // The function gets the current offset and its gap to the animated value:
                        // an offset of 10 and a value of 30 pass (10, 20), and the result becomes
                        // the new offset.
                        offset.floatValue = (state.value as (Float, Float) -> Float).invoke(
                            offset.floatValue,
                            target.value - offset.floatValue
                        )
                    }


                    else -> {
                        target as Animatable<Float, AnimationVector1D>
                        offset.floatValue = (state.value as (Float, Float) -> Float).invoke(
                            offset.floatValue,
                            target.value - offset.floatValue
                        )
                    }
                }
            }
        }
