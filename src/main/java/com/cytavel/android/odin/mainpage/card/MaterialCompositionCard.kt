/*
 * Renders a home-page card of composition materials: a title row with a "查看全部" link, then a
 * horizontal scrolling row of image tiles, one per entry in the config's datas list.
 * MaterialCompositionCard checks the config first and draws nothing when it is invalid. Otherwise
 * it logs an exposure event when it enters composition, then lays out TitleContainer above a
 * LazyRow of CompositionItem. Each tile loads its image asynchronously, opens the item's link on
 * tap and logs the click. Both the title row and the tiles cast the local context to Activity, so
 * the card must be hosted in an Activity.
 */
package com.cytavel.android.odin.mainpage.card

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.mainpage.data.MaterialConfig
import com.cytavel.android.odin.mainpage.data.MaterialData
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.mainpage.ui.MainPageBackgroundCard
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper

@Composable
fun MaterialCompositionCard(materialConfig: MaterialConfig) {
    // Returning before LaunchedEffect means an invalid config neither renders nor logs the
    // exposure event.
    if (!materialConfig.isValid()) return

    // Keyed on Unit, the effect runs once per entry into composition, not on each recomposition,
    // so a later change to materialConfig does not log again.
    LaunchedEffect(Unit) {
        MainPageFrog().logger.log("/event/home/material")
    }

    MainPageBackgroundCard {
        Column(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            TitleContainer()
            LazyRow {
                // Items are looked up by position, so a list of three yields indices 0, 1 and 2
                // into datas, and an empty list gives an empty row.
                items(materialConfig.datas.size) {
                    CompositionItem(materialConfig.datas[it])
                }
            }
        }
    }
}

@Composable
private fun TitleContainer() {
    // The cast throws ClassCastException if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "作文素材",
            color = neutralColor1,
            fontSize = getOdinSp(17),
            fontWeight = FontWeight.W600
        )
        // The weighted spacer takes all leftover width, pushing the link text and arrow to the
        // row's right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "查看全部",
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 6.dp, bottom = 0.dp)
                .noRippleClickable {
                    // CardMoreClickAction is built from the activity and 0, and the trailing ()
                    // invokes the result at once on each tap.
                    CardMoreClickAction(activity, 0)()
                },
            color = neutralColor1,
            fontSize = getOdinSp(12)
        )
        Image(painter = painterResource(id = R.drawable.odin_mainpage_rightarrow), contentDescription = null)
    }
}

@Composable
private fun CompositionItem(data: MaterialData) {
    val activity = LocalContext.current as Activity
    // The same drawable is used while loading and on failure, so a broken imgUrl still shows the
    // placeholder background.
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(data.imgUrl)
        .placeholder(R.drawable.odin_mainpage_image_placeholder_bg)
        .error(R.drawable.odin_mainpage_image_placeholder_bg)
        .crossfade(true)
        .build()
    // The tile has a fixed 130 by 84 dp size, and FillBounds stretches the image to that box
    // whatever its aspect ratio.
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = Modifier
            .width(130.dp)
            .height(84.dp)
            .clip(RoundedCornerShape(12.dp))
            .noRippleClickable {
                // Opens the material's link with an empty title, then logs the click under
                // "materialType" with the material title.
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(activity, "", data.linkUrl, OdinProductConfig(), true, true, false)
                MainPageFrog().logger.extra("materialType", data.title).log("/click/home/materialType")
            },
        contentScale = ContentScale.FillBounds
    )
    // A spacer follows every tile, including the last one, giving a 12 dp gap after each image.
    Spacer(modifier = Modifier.width(12.dp))
}
