/*
 * Declares an empty class that carries no members or behaviour.
 */
package com.cytavel.android.solar.next.camera.util

class CameraArgumentConst
