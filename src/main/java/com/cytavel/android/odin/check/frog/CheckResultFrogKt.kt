/*
 * Turns the time elapsed since a System.currentTimeMillis start stamp into decimal strings for
 * logging extras.
 */
@file:JvmName("CheckResultFrogKt")

package com.cytavel.android.odin.check.frog

/**
 * Long division truncates toward zero, so 2750 ms gives "2". A start stamp 500 ms in the future
 * gives "0".
 */
fun getPassedSecondTime(startTime: Long) = ((System.currentTimeMillis() - startTime) / 1000L).toString()

fun getPassedMillisecondTime(startTime: Long) = (System.currentTimeMillis() - startTime).toString()
