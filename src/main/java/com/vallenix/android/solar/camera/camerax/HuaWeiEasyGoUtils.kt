/*
 * Declares no members of its own, only an empty companion object.
 */
package com.vallenix.android.solar.camera.camerax

class HuaWeiEasyGoUtils {

    companion object
}
