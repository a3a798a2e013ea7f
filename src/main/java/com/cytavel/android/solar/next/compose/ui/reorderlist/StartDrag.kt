package com.cytavel.android.solar.next.compose.ui.reorderlist

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId

/**
 * Pairs a pointer id with an optional offset; null carries no offset.
 */
data class StartDrag(val id: PointerId, val offset: Offset?)
