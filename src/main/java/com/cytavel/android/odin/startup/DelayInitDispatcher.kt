/*
 * Holds a queue of delayed startup tasks and an idle handler bound to this dispatcher, plus a
 * started flag shared by all instances.
 */
package com.cytavel.android.odin.startup

import java.util.LinkedList

/**
 * 延迟初始化任务调度器
 */
@Suppress("unused", "MemberVisibilityCanBePrivate", "DEPRECATION", "PrivatePropertyName")
class DelayInitDispatcher {
    @JvmField
    val taskQueue = LinkedList<IDelayInitTask>()
    val idleHandler = DelayInitIdleHandler(this)

    companion object {
        var started: Boolean = false
    }
}
