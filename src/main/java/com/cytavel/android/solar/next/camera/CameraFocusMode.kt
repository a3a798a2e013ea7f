/*
 * Lists the two camera focus modes: auto and continuous focus.
 */
package com.cytavel.android.solar.next.camera

enum class CameraFocusMode {
    AUTO_FOCUS_MODE,
    CONTINUE_FOCUS_MODE,
}
