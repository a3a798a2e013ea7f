/*
 * These are the codes for TopCardData.type; labelForType gives each one a label.
 */
package com.cytavel.android.odin.mainpage.data

const val TYPE_ESSAY_CORRECT = 1
const val TYPE_AI_WRITE = 2
const val TYPE_CAMERA_WRITE = 3
