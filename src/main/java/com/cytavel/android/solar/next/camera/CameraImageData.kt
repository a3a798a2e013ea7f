/*
 * Declares CameraImageData, a class with an empty body and no members.
 */
package com.cytavel.android.solar.next.camera

class CameraImageData {

}
