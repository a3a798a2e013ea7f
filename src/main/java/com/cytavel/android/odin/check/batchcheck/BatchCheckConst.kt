/*
 * Declares an empty class with no fields, methods or companion object.
 */
package com.cytavel.android.odin.check.batchcheck

class BatchCheckConst
