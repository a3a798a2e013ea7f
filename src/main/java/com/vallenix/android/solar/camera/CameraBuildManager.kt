/*
 * Declares an empty camera class with no members.
 */
package com.vallenix.android.solar.camera

public class CameraBuildManager {
}
