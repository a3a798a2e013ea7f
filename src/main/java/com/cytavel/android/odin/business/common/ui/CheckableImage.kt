/*
 * Draws one of two drawable resources depending on a checked flag and reports taps to the caller,
 * which owns the state and must pass the new flag back for the image to swap.
 */
package com.cytavel.android.odin.business.common.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.cytavel.android.solar.next.compose.ui.noRippleClickable

@Composable
fun CheckableImage(
 checked: Boolean,
 onCheckedChange: (Boolean) -> Unit,
 modifier: Modifier = Modifier,
 @DrawableRes checkImage: Int,
 @DrawableRes unCheckImage: Int,
) {
 // The checked flag alone picks checkImage or unCheckImage.
 val painter =
  painterResource(
   if (checked) {
    checkImage
   } else {
    unCheckImage
   },
  )
 // A tap passes the current checked value as is to onCheckedChange.
 Image(
  painter = painter,
  contentDescription = null,
  modifier =
   modifier
    .noRippleClickable { onCheckedChange(checked) },
  contentScale = ContentScale.Fit,
 )
}
