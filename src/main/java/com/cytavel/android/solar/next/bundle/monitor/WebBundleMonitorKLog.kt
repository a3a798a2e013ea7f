/*
 * Declares the WebBundleMonitorKLog class, which has no body or members.
 */
package com.cytavel.android.solar.next.bundle.monitor

class WebBundleMonitorKLog
