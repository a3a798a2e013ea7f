package com.cytavel.android.solar.next.compose.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AnimatedOffsetAction(private val state: State<Any?>, private val offset: MutableFloatState, private val mode: Int) : Function1<Any?, Unit> {
            override fun invoke(p1: Any?) {
                // Mode 0 expects a GraphicsLayerScope and a Boolean state; other modes expect an
                // Animatable and a (current, delta) function. Values of the wrong type make the
                // casts throw.
                when (mode) {
                    0 -> {
                        p1 as GraphicsLayerScope
                        // True moves along y and false along x, by the same stored offset.
                        if (state.value as Boolean) {
                            p1.translationY = offset.floatValue
                        } else {
                            p1.translationX = offset.floatValue
                        }
                        
                    }

                    1 -> {
                        p1 as Animatable<Float, AnimationVector1D>
                        // Example: with offset 10 and animation value 25, the function receives
                        // (10, 15), and its result replaces the stored offset.
                        offset.floatValue = (state.value as (Float, Float) -> Float).invoke(
                            offset.floatValue,
                            p1.value - offset.floatValue
                        )
                    }


                    else -> {
                        p1 as Animatable<Float, AnimationVector1D>
                        offset.floatValue = (state.value as (Float, Float) -> Float).invoke(
                            offset.floatValue,
                            p1.value - offset.floatValue
                        )
                    }
                }
            }
        }
