/*
 * Compares a dotted version with the fixed minimum 1.14.3 part by part, as integers.
 */
package com.cytavel.android.odin.business.upgrade

/** 比较版本号：1.14.3 比 vr 大返回 1，比 vr 小返回 -1，相等返回 0 */
internal fun compareToMinimumVersion(vr: String): Int {
    val min = "1.14.3".split(".")
    val cur = vr.split(".")

    for ((idx, minVersion) in min.withIndex()) {
        // Missing parts count as 0, so "1.14" returns 1; parts past the third are ignored.
        val curVersion = cur.getOrElse(idx) { "0" }

        val minV = minVersion.toInt()
        val curV = curVersion.toInt()

        if (minV > curV) {
            return 1
        } else if (minV < curV) {
            return -1
        }
    }

    return 0
}
