/*
 * Draws a row of up to four function shortcuts from a FunctionListConfig and logs one exposure
 * event per shown shortcut when the card enters composition. Each shortcut shows a remote icon, an
 * optional "new" badge and its name. The badge flag is worked out from a stored JSON list of
 * clicked function names, kept in remembered state, and handed to FunctionItemClickAction together
 * with the content id.
 */
package com.cytavel.android.odin.mainpage.card.forleo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.mainpage.card.FunctionItemClickAction
import com.cytavel.android.odin.mainpage.data.FunctionItemData
import com.cytavel.android.odin.mainpage.data.FunctionListConfig
import com.cytavel.android.odin.mainpage.datastore.MainPageDataStore
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import com.bramenia.android.vgo.json.JsonMapperByMoshi

@Composable
fun FunctionListCard(functionListConfig: FunctionListConfig) {
    // An invalid config draws nothing, and because the effect sits below this return, no exposure
    // is logged either.
    if (!functionListConfig.isValid()) return

    // 曝光
    LaunchedEffect(Unit) {
        // Runs once when the card enters composition and logs one exposure event for each of the
        // at most four entries the row below shows.
        val frog = MainPageFrog()
        // The Unit key means changes to the config while the card stays composed do not log again;
        // six entries give four log calls.
        functionListConfig.datas.take(4).forEach { data ->
            frog.logger.extra("functionName", data.functionName)
                .extra("orionContentId", functionListConfig.contentId.toString())
                .log("/event/home/homeIcon")
        }
    }
    // Fixed 64dp items with SpaceBetween spread the items over the full width minus 40dp of side
    // padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Entries past the fourth are dropped, matching the logged set above.
        functionListConfig.datas.take(4).forEach {
            functionItem(it, functionListConfig.contentId.toString())
        }
    }
}

@Composable
internal fun functionItem(data: FunctionItemData, contentId: String) {
    // Show the "new" tag only if this function has not been clicked before
    val showNewTag = remember(data) {
        // A null parse result counts as an empty list, so the badge shows. For example, with
        // needShowNewTag true and a stored list of ["Scan"], the item named "Scan" gets false.
        // Because the key is data, later changes to the stored list are not picked up here.
        mutableStateOf(
            if (data.needShowNewTag) !(JsonMapperByMoshi.jsonToList(
                MainPageDataStore.functionItemDataClickList,
                String::class.java
            ) ?: listOf()).contains(data.functionName) else false
        )
    }
    val onClick = remember(data, contentId) {
        // The same state object read for the badge below goes to the click action.
        FunctionItemClickAction(contentId, data, showNewTag)
    }

    Column(
        modifier = Modifier
            .noRippleClickable(onClick)
            .width(64.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The 60dp-wide box around a 40dp icon leaves 10dp on each side for the TopEnd badge to
        // overlap.
        Box(
            modifier = Modifier
                .height(40.dp)
                .width(60.dp)
        ) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(data.imgUrl).build(),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.Crop
            )
            // Reading the state's value here makes the badge redraw when the value changes.
            if (showNewTag.value) {
                Image(
                    painter = painterResource(id = R.drawable.odin_mainpage_functionitem_newtag),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopEnd)
                )
            }
        }
        Spacer(modifier = Modifier.height(1.dp))
        Text(
            text = data.functionName,
            color = neutralColor1,
            fontSize = getOdinSp(13)
        )
    }
}
