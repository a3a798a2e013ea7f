/*
 * Shows up to four function shortcuts in one horizontal row, built from a FunctionListConfig, and
 * logs one event for each shortcut the first time the card enters composition. Each shortcut draws
 * a remote icon, an optional new tag and its name. Whether the tag shows depends on a JSON list of
 * function names read from MainPageDataStore. The same tag state is handed to
 * FunctionItemClickAction, which handles the click.
 */
package com.cytavel.android.odin.mainpage.card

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.mainpage.data.FunctionItemData
import com.cytavel.android.odin.mainpage.data.FunctionListConfig
import com.cytavel.android.odin.mainpage.datastore.MainPageDataStore
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp
import com.bramenia.android.vgo.json.JsonMapperByMoshi

@Composable
fun FunctionListCard(functionListConfig: FunctionListConfig?) {
    // A null or invalid config renders nothing and logs nothing.
    if (functionListConfig == null || !functionListConfig.isValid()) return

    // Log one home icon event per function shown, at most four.
    LaunchedEffect(Unit) {
        // With the Unit key the effect runs once per entry into composition, so a config that
        // changes while the card stays on screen is not logged again.
        val frog = MainPageFrog()
        // Both this loop and the Row use take(4), so the logged items match the drawn ones; a list
        // shorter than four simply yields fewer.
        functionListConfig.datas.take(4).forEach { data ->
            frog.logger.extra("functionName", data.functionName)
                .extra("orionContentId", functionListConfig.contentId.toString())
                .log("/event/home/homeIcon")
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // SpaceBetween puts the first item at the start and the last at the end, with equal gaps
        // between items.
        functionListConfig.datas.take(4)
            .forEach {
                functionItem(it, functionListConfig.contentId.toString())
            }
    }
}

@Composable
internal fun functionItem(data: FunctionItemData, contentId: String) {
    val context = LocalContext.current
    // The new tag is shown only for functions not yet recorded in the data store.
    val showNewTag = remember(data) {
        mutableStateOf(
            if (data.needShowNewTag) {
                !(JsonMapperByMoshi.jsonToList(MainPageDataStore.functionItemDataClickList, String::class.java)
                    ?: emptyList()).contains(data.functionName)
            } else {
                false
            }
        )
    }

    // The action receives the same state object that the tag reads.
    val onClick = remember(contentId, data) {
        FunctionItemClickAction(contentId, data, showNewTag)
    }
    Column(
        modifier = Modifier
            .noRippleClickable(onClick)
            .width(64.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 40dp icon sits centred in a 60dp-wide box, which leaves 10dp on each side for the
        // tag.
        Box(modifier = Modifier
            .height(40.dp)
            .width(60.dp)
        ) {
            AsyncImage(
                model = ImageRequest.Builder(context).data(data.imgUrl).build(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center)
            )
            if (showNewTag.value) {
                // The tag is drawn after the icon, so it appears on top of it at the top-right
                // corner.
                Image(
                    painter = painterResource(id = R.drawable.odin_mainpage_functionitem_newtag),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = data.functionName,
            color = Color.Black,
            fontSize = getOdinSp(14),
        )
    }
}
