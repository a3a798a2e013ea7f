/*
 * Turns sensor readings, treated as a gravity vector, into a screen rotation in multiples of 90
 * degrees. It reports that rotation through onRotationChanged only when it changes. Each event
 * stores the vector and measures its tilt against all three axes. Readings inside two dead bands
 * keep the previous rotation; otherwise the quadrant of gravity in the X–Y plane picks the
 * rotation. The last rotation is kept between events and also chooses which tilt rule applies.
 */
package com.cytavel.android.solar.next.camera.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow

class CameraSensorEventListener(
    private val context: Context,
    private val onRotationChanged: ((Int) -> Unit)?
) : SensorEventListener {
    private var rotation = 0
    private var gravityX = 0f
    private var gravityY = 0f
    private var gravityZ = 0f
    private val onSensorUpdated: (() -> Unit)? = null
    private val threshold = 13

    /**
     * Returns the signed cosine between gravity and this axis. It is the component's magnitude
     * over the vector's length, carrying the component's sign, so gravity along +Y gives 1 for Y
     * and 0 for X.
     */
    fun Float.axisCosine(): Float {
        val sign = if (this > 0) 1f else -1f
        return sign * ((this * this).toDouble() / (gravityX * gravityX + gravityY * gravityY + gravityZ * gravityZ)).pow(0.5).toFloat()
    }

    override fun onSensorChanged(event: SensorEvent) {
        gravityX = -event.values[0]
        gravityY = event.values[1]
        gravityZ = event.values[2]
        var newRotation = rotation
        val gravityCosX = gravityX.axisCosine()
        val gravityCosY = gravityY.axisCosine()

        // These are the angles in degrees between gravity and each axis, from 0 to 180. A phone
        // lying flat, with gravity along Z, gives zRotation 0 and 90 for both X and Y.
        var xRotation = abs(atan2((gravityY * gravityY + gravityZ * gravityZ).toDouble().pow(0.5), gravityX.toDouble()) * 180 / PI)
        var yRotation = abs(atan2((gravityX * gravityX + gravityZ * gravityZ).toDouble().pow(0.5), gravityY.toDouble()) * 180 / PI)
        var zRotation = abs(atan2((gravityX * gravityX + gravityY * gravityY).toDouble().pow(0.5), gravityZ.toDouble()) * 180 / PI)

        // Fold each angle into 0–90 so it measures tilt off that axis in either direction; for
        // example, 150 becomes 180 - 150 = 30.
        if (xRotation > 90) {
            xRotation = 180 - xRotation
        }
        if (yRotation > 90) {
            yRotation = 180 - yRotation
        }
        if (zRotation > 90) {
            zRotation = 180 - zRotation
        }

        // 判断是手机竖屏(yRotation接近0)还是横屏(zRotation接近0)，横屏时坐需要更小
        val isRightHandLeft = when (rotation) {
            // While landscape (90 or 270), Z tilt must exceed 25 with X under 75. Otherwise
            // threshold 13 requires Z over 13 and X under 77.
            90, 270 -> zRotation > 25 && xRotation < 75
            else -> zRotation > threshold && xRotation < 90 - threshold
        }
        when {
            // 以下两个角度区间内不更新方向
            yRotation > 73 && yRotation < 77 -> {}
            zRotation > 25 && zRotation < 33 && xRotation > 67 && xRotation < 75 -> {}
            // && binds tighter than ||, so this reads as (yRotation < 75 and zRotation > 15) or
            // isRightHandLeft.
            yRotation < 75 && zRotation > 15 || isRightHandLeft -> {
                val gravityAngle = atan2(gravityCosY.toDouble(), gravityCosX.toDouble()).toFloat()
                // Upright, with gravityY at 9.8 and X at 0, gives atan2(1, 0) = π/2, so the
                // rotation is 0. A negative gravityX gives ±π, which falls to 270.
                newRotation = when {
                    gravityAngle > -(PI / 4).toFloat() && gravityAngle < (PI / 4).toFloat() -> 90
                    gravityAngle < -(PI / 4).toFloat() && gravityAngle > -(3 * PI / 4).toFloat() -> 180
                    gravityAngle > (PI / 4).toFloat() && gravityAngle < (3 * PI / 4).toFloat() -> 0
                    else -> 270
                }
                // In multi-window mode the chosen rotation is shifted by another 90 degrees, so
                // 180 becomes 270.
                if (HuaWeiEasyGoUtils.isInMultiWindowMode(context)) newRotation += 90
            }
        }
        // Only a change fires onRotationChanged, so repeated events in the same orientation stay
        // silent.
        if (rotation != newRotation) {
            rotation = newRotation
            onRotationChanged?.invoke(rotation)
        }
        onSensorUpdated?.invoke()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    companion object
}
