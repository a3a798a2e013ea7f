/*
 * Empty class restricted to the library group, with no members.
 */
package com.vallenix.android.solar.camera.camerax

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class DeviceUtils
