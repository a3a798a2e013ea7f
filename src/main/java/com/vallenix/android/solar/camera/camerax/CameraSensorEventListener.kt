/*
 * Takes three-axis sensor readings as a gravity vector and keeps the last one with X negated. Each
 * reading is scaled to a unit vector in which every component keeps its sign. When the Z component
 * exceeds 0.95 in magnitude, the vector points almost straight along Z and no angle is taken.
 * Otherwise atan2(y, x) gives the angle in the X/Y plane, in radians.
 */
package com.vallenix.android.solar.camera.camerax

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.atan2

class CameraSensorEventListener : SensorEventListener {

    private var gravityX: Float = 0f
    private var gravityY: Float = 0f
    private var gravityZ: Float = 0f

    private fun magnitudeSquared(): Float {
        return gravityX * gravityX +
                gravityY * gravityY +
                gravityZ * gravityZ
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (gravityX, gravityY, gravityZ) = event.values
        this.gravityX = -gravityX
        this.gravityY = gravityY
        this.gravityZ = gravityZ

        // Example: values (3, 4, 0) become x=-3, y=4, magnitude 5, so x=-0.6, y=0.8, and atan2
        // gives about 2.21 radians.
        val normalizedGravityX = (if (this.gravityX > 0f) 1 else -1) * Math.pow((this.gravityX * this.gravityX).toDouble() / magnitudeSquared(), 0.5).toFloat()
        val normalizedGravityY = (if (this.gravityY > 0f) 1 else -1) * Math.pow((this.gravityY * this.gravityY).toDouble() / magnitudeSquared(), 0.5).toFloat()
        val normalizedGravityZ = (if (this.gravityZ > 0f) 1 else -1) * Math.pow((this.gravityZ * this.gravityZ).toDouble() / magnitudeSquared(), 0.5).toFloat()
        when {
            normalizedGravityZ < -0.95f || normalizedGravityZ > 0.95f -> {
            }
            else -> {
                atan2(normalizedGravityY, normalizedGravityX)
            }
        }
    }

    companion object

}
