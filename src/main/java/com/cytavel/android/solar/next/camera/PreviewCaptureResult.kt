/*
 * Declares an empty marker class with no fields or behaviour.
 */
package com.cytavel.android.solar.next.camera

class PreviewCaptureResult
