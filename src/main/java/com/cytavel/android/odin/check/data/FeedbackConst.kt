/*
 * Int codes for pages and modes; the values are not contiguous (5 to 7 and 14 are absent), so they
 * are not an index range.
 */
package com.cytavel.android.odin.check.data

const val UNKNOWN = 0

const val ABOUT_PAGE = 1

const val COMPOSITION_PAGE = 2

const val MATERIAL_PAGE = 3

const val CHECK_PAGE = 4

const val BATCH_CHECK_PAGE = 8

const val RATING_PAGE = 9

const val CHECK_MODE_EXPLAIN = 10

const val SYNC_CHECK_PAGE = 11

const val SYNC_BATCH_CHECK_PAGE = 12

const val POLISH_PAGE = 13

const val PHOTO_TO_TEXT_PAGE = 15

const val DRAWING_TO_STORY_PAGE = 16
