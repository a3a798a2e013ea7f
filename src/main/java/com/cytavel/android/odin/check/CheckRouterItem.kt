/*
 * Route paths; the camera and PDF preview paths are passed to their router items' base class.
 */
package com.cytavel.android.odin.check

const val PATH_CHECK_CAMERA = "/checkCamera"

const val PATH_ENGLISH_CHECK_CAMERA = "/enCheckCamera"

const val PATH_PHOTO_WRITING_CAMERA = "/photoWritingCamera"

const val PATH_POLISH_CAMERA = "/polishCamera"

const val PATH_CHECK_PDF_PREVIEW = "/checkPDFPreview"
