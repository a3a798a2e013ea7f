/*
 * Wraps another ICrashReporter and forwards each post only with probability sampleRate, while
 * device id updates always pass through; withSampleRate builds the wrapper around any reporter.
 */
package com.bramenia.android.vgo.crashreport

import java.io.File
import java.io.FileNotFoundException
import java.util.Random

class SampleRateCrashReporter(
    private val innerReporter: ICrashReporter,
    private val sampleRate: Float
) : ICrashReporter {

    companion object {
        private val random = Random()
    }

    override fun post(e: Throwable) {
        // nextFloat is uniform in [0, 1), so a rate of 0.25 forwards about one post in four, and a
        // rate of 1 or more forwards every post.
        if (random.nextFloat() > sampleRate) {
            return
        }

        innerReporter.post(e)
    }

    override fun post(message: String, extras: Map<String, String>, e: Throwable?) {
        if (random.nextFloat() > sampleRate) {
            return
        }

        innerReporter.post(message, extras, e)
    }

    @Throws(FileNotFoundException::class)
    override fun post(message: String, extras: Map<String, String>, files: List<File>, e: Throwable?) {
        if (random.nextFloat() > sampleRate) {
            return
        }

        innerReporter.post(message, extras, files, e)
    }

    override fun updateDeviceId(deviceId: String) {
        innerReporter.updateDeviceId(deviceId)
    }

}

fun ICrashReporter.withSampleRate(sampleRate: Float): ICrashReporter {
    return SampleRateCrashReporter(this, sampleRate)
}
