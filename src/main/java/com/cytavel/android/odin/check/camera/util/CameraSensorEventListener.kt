package com.cytavel.android.odin.check.camera.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow

class CameraSensorEventListener(
    val context: Context,
    private val onOrientationChanged: ((orientation: Int) -> Unit)? = null,
    private val onSensorChanged: (() -> Unit)? = null
) : SensorEventListener {
    var orientation: Int = 0
        private set

    private var x = 0f
    private var y = 0f
    private var z = 0f

    // 以水平0度为分割
    private val sideAngle = 13

    private val sampleRate = 0.03f

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}


    override fun onSensorChanged(event: SensorEvent) {
        // The x axis is negated, so the angle ranges in updateOrientation depend on this sign.
        x = -event.values[0]
        y = event.values[1]
        z = event.values[2]

        updateOrientation()

        onSensorChanged?.invoke()
    }

    // Calculates the ratio of a coordinate for remapping of orientation
    private fun calculateRatio(coordinate: Float): Float {
        val sign = if (coordinate > 0) 1 else -1
        // Equal to coordinate / vector length. For example x=3, y=4, z=0 gives 3/5 = 0.6. A zero
        // vector gives NaN.
        return sign.toFloat() * ((coordinate * coordinate).toDouble() / magnitude()).pow(0.5).toFloat()
    }

    private fun isOrientationChanged(): Boolean {
        // Convert the accelerometer values to an angle in degrees
        var angleXZ = abs(atan2((y * y + z * z).toDouble().pow(0.5), x.toDouble()) * 180 / PI)
        var angleYZ = abs(atan2((z * z + x * x).toDouble().pow(0.5), y.toDouble()) * 180 / PI)
        var angleXY = abs(atan2((y * y + x * x).toDouble().pow(0.5), z.toDouble()) * 180 / PI)

        // Fold the angles into the range 0..90 degrees
        if (angleXZ > 90) angleXZ = 180 - angleXZ
        if (angleYZ > 90) angleYZ = 180 - angleYZ
        if (angleXY > 90) angleXY = 180 - angleXY

        // If the accelerometer is in the portrait or landscape + tilted sides position, raise orientation changed flag
        var orientationChanged: Boolean
        // In 90/270 the device must tilt further (25/75 degrees instead of 13/77) before a change
        // is flagged, so landscape does not flip back and forth near the border.
        if (orientation == 90 || orientation == 270) {

            if (angleXY > 25 && angleXZ < 75) {
                orientationChanged = true
            } else {
                orientationChanged = false
            }
        } else if (angleXY > sideAngle && angleXZ < 90 - sideAngle) {
            orientationChanged = true
        } else {
            orientationChanged = false
        }

        // This override runs after the branch above and takes priority over it. The 73..77 band on
        // angleYZ always clears the flag.
        if ((angleYZ > 73 && angleYZ < 77) || (angleXY > 25 && angleXY < 33 && angleXZ > 67 && angleXZ < 75)) {
            orientationChanged = false
        } else if (angleYZ < 75 && angleXY > 15) {
            orientationChanged = true
        }

        return orientationChanged
    }

    // Returns the squared length of the acceleration vector
    private fun magnitude() = z * z + (y * y + x * x)

    // Adjusts the sensor coordinates to remap the orientation
    private fun updateOrientation() {
        // If no change is detected, the previous orientation is kept and no callback fires.
        var newOrientation = orientation

        // Remap the x,y readings for orientation
        val xRatio = calculateRatio(x)
        val yRatio = calculateRatio(y)

        if (isOrientationChanged()) {
            val angle = atan2(yRatio, xRatio)
            // The bounds are strict, so an angle exactly on ±PI_4, or NaN from a zero vector,
            // falls through to 270.
            newOrientation = if (angle > -PI_4 && angle < PI_4) {
                90
            } else if (angle < -PI_4 && angle > -3 * PI_4) {
                180
            } else if (angle > PI_4 && angle < 3 * PI_4) {
                0
            } else {
                270
            }

            // The 90 is added without wrapping, so a reading of 270 becomes 360.
            if (HuaWeiEasyGoUtils.isHuaWeiEasyGoMode(context)) {
                // 华为手机极简模式，屏幕旋转后，方向传感器需要偏转90度
                newOrientation += 90
            }
        }

        if (orientation != newOrientation) {
            orientation = newOrientation
            onOrientationChanged?.invoke(newOrientation)
        }
    }

    // Checks if the device is tilted; within a ±0.3 band around the threshold the current visibility is kept
    fun isDeviceTilted(currentVisibility: Boolean): Boolean {
        // A tilt beyond 30 degrees from flat means |z| < |g|·cos30°. At 9.81 the target is about
        // 8.50, and |z| between 8.20 and 8.80 keeps currentVisibility.
        val target = magnitude().pow(0.5f).toDouble() * cos(PI / 6)
        val absZ = abs(z.toDouble())
        return if (absZ > target - 0.3 && absZ < target + 0.3) currentVisibility else absZ < target
    }

    companion object {
        // 根据x, y的值计算秩序的角度
        private const val PI_4 = (PI / 4).toFloat()
    }
}
