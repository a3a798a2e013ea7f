/*
 * Fans crash reports out to every registered reporter unless any registered ignore filter asks to
 * skip them. It is itself an ICrashReporter, so callers post to it as to a single reporter;
 * filters and reporters keep registration order and are added once each, as judged by equals.
 */
package com.bramenia.android.vgo.crashreport

import java.io.File
import java.io.FileNotFoundException

object CrashReportManager : ICrashReporter {

    private val crashReporterList = ArrayList<ICrashReporter>()
    private val crashIgnoreFilterList = ArrayList<ICrashIgnoreFilter>()

    fun addCrashIgnoreFilter(crashIgnoreFilter: ICrashIgnoreFilter) {
        if (!crashIgnoreFilterList.contains(crashIgnoreFilter)) {
            crashIgnoreFilterList.add(crashIgnoreFilter)
        }
    }

    fun addCrashReporter(crashReporter: ICrashReporter) {
        if (crashReporterList.contains(crashReporter)) {
            return
        }

        crashReporterList.add(crashReporter)
    }

    override fun post(e: Throwable) {
        // A throwable-only post passes a null message to the filters.
        if (crashIgnoreFilterList.any { it.shouldIgnore(e, null) }) {
            return
        }

        crashReporterList.forEach { it.post(e) }
    }

    /**
     * Device id updates skip the filters and reach every reporter.
     */
    override fun updateDeviceId(deviceId: String) {
        crashReporterList.forEach { it.updateDeviceId(deviceId) }
    }

    override fun post(message: String, extras: Map<String, String>, e: Throwable?) {
        if (crashIgnoreFilterList.any { it.shouldIgnore(e, message) }) {
            return
        }

        crashReporterList.forEach { it.post(message, extras, e) }
    }

    @Throws(FileNotFoundException::class)
    override fun post(
        message: String,
        extras: Map<String, String>,
        files: List<File>,
        e: Throwable?
    ) {
        // If one reporter throws FileNotFoundException, reporters after it in the list are not
        // called.
        if (crashIgnoreFilterList.any { it.shouldIgnore(e, message) }) {
            return
        }

        crashReporterList.forEach { it.post(message, extras, files, e) }
    }

}
