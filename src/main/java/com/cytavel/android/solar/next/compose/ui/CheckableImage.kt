/*
 * Image without a ripple that shows checkedImage or uncheckImage depending on checked. A click
 * goes through noRippleClickable and passes the current checked value to onCheckedChange.
 */
package com.cytavel.android.solar.next.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

@Composable
fun CheckableImage(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checkedImage: Int,
    uncheckImage: Int
) {
    val imageId = if (checked) checkedImage else uncheckImage
    Image(
        painter = painterResource(id = imageId),
        contentDescription = null,
        modifier = modifier.noRippleClickable {
            onCheckedChange(checked)
        },
        contentScale = ContentScale.Fit
    )
}
