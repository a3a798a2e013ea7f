/*
 * Declares NV21Helper as an object with an empty body.
 */
package com.cytavel.android.solar.next.camera

object NV21Helper {
}
