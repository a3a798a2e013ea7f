/*
 * Declares a class with no members, restricted to the library group.
 */
package com.vallenix.android.solar.camera

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class DeviceUtils
