/*
 * Renders a home-page card of composition materials. When the config passes isValid, the card logs
 * one exposure event. It then shows a title row and a horizontally scrolling strip of thumbnails
 * inside a background card. The "view all" text and each thumbnail open a web page through
 * CoreDelegateHelper.webAppHelper and log a click event via MainPageFrog. Both private composables
 * cast LocalContext to Activity, so the card must be composed under an Activity context.
 */
package com.cytavel.android.odin.business.mainpage.card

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
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.business.login.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.neutralColor1 as PrimaryTextColor
import com.cytavel.android.odin.business.mainpage.data.MaterialConfig
import com.cytavel.android.odin.business.mainpage.data.MaterialData
import com.cytavel.android.odin.business.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.mainpage.card.forleo.MainPageBackgroundCard
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.share.ui.getOdinSp

@Composable
fun MaterialCompositionCard(materialConfig: MaterialConfig) {
    // The return comes before LaunchedEffect, so an invalid config renders nothing and logs no
    // exposure.
    if (!materialConfig.isValid()) {
        return
    }
    // Keyed on Unit, the effect runs once each time the card enters composition, not on
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        val frog = MainPageFrog()
        frog.frogLogger.log("/event/home/material")
    }
    MainPageBackgroundCard(
        R.drawable.odin_mainpage_cardbg3,
        modifier = Modifier.padding(bottom = 16.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            TitleContainer()
            // The leading 16dp spacer lines the first thumbnail up with the title's start padding.
            // Each item adds its own 12dp gap, so the trailing 4dp spacer leaves 16dp after the
            // last thumbnail (12 + 4).
            LazyRow(content = {
                item { Spacer(modifier = Modifier.width(16.dp)) }
                items(materialConfig.datas.size) {
                    // The index runs from 0 to datas.size minus 1, so this lookup stays in bounds.
                    CompositionItem(data = materialConfig.datas[it])
                }
                item { Spacer(modifier = Modifier.width(4.dp)) }
            })
        }
    }
}

@Composable
private fun TitleContainer() {
    // The cast throws a ClassCastException if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "作文素材",
            color = PrimaryTextColor,
            fontSize = getOdinSp(17),
            fontWeight = FontWeight.W600
        )
        // The weighted spacer takes all free width, pushing the "view all" text and arrow to the
        // row's end.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "查看全部",
            modifier = Modifier
                .padding(end = 6.dp)
                .noRippleClickable {
                    // The target URL is the current host plus a fixed composition-material path;
                    // the empty string goes in the second argument.
                    CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                        ActivityRouterContext(activity),
                        "",
                        "${CoreDelegateHelper.urlUtils.getHost()}/h5/odin-web-composition/material.html",
                        true, true, false
                    )
                    val frog = MainPageFrog()
                    frog.frogLogger.log("/click/home/materialMore")
                },
            color = PrimaryTextColor,
            fontSize = getOdinSp(12)
        )
        Image(
            painter = painterResource(id = R.drawable.odin_mainpage_rightarrow),
            contentDescription = null
        )
    }
}

@Composable
private fun CompositionItem(data: MaterialData) {
    // The Activity is passed directly here, whereas the title row wraps it in
    // ActivityRouterContext.
    val context = LocalContext.current as Activity
    // Placeholder and error use the same drawable, so a loading image and a failed one look alike.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(data.imgUrl)
        .placeholder(R.drawable.odin_mainpage_image_placeholder_bg)
        .error(R.drawable.odin_mainpage_image_placeholder_bg)
        .crossfade(true)
        .build()
    AsyncImage(
        modifier = Modifier
            .width(130.dp)
            .height(84.dp)
            .clip(RoundedCornerShape(12.dp))
            .noRippleClickable {
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    context, "",
                    data.linkUrl, true, true, false
                )
                val frog = MainPageFrog()
                // The item's title is attached as the materialType extra before the click path is
                // logged.
                frog.frogLogger.extra("materialType", data.title).log("/click/home/materialType")
            },
        model = request,
        contentDescription = null,
        contentScale = ContentScale.FillBounds
    )
    // Adds the 12dp gap after each thumbnail within its LazyRow item.
    Spacer(modifier = Modifier.width(12.dp))
}
