package com.cytavel.android.odin.check.data

/**
 * These codes are plain Ints, so values within each group must stay distinct.
 */
const val EVALUATION_TYPE_GOOD = 1

const val EVALUATION_TYPE_POLISH = 2

const val OPERATION_TYPE_ADD = 1

const val OPERATION_TYPE_DEL = 2

const val OPERATION_TYPE_MODIFY = 3
