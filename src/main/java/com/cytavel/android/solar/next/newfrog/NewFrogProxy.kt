/*
 * Declares an empty NewLogger implementation with an empty companion object.
 */
package com.cytavel.android.solar.next.newfrog

/**
 * 用于需要适配的新frog协议
 */
class NewFrogProxy:NewLogger {
    companion object{}
}
