@file:JvmName("CheckResultFrogKt")

package com.cytavel.android.odin.business.check.frog

/**
 * 返回从 startTime 起经过的秒数（字符串形式）
 */
fun getPassedSecondTime(startTime: Long): String = ((System.currentTimeMillis() - startTime) / 1000).toString()

/**
 * 返回从 startTime 起经过的毫秒数（字符串形式）
 */
fun getPassedMillisecondTime(startTime: Long): String = (System.currentTimeMillis() - startTime).toString()
