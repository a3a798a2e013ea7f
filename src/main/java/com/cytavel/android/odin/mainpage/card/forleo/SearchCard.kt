/*
 * Renders the main page's search entry as a card: SearchCard adds outer padding and places a
 * single SearchBar inside it. SearchBar draws a white rounded bar with a grey border, a
 * placeholder label and a search icon. A tap runs the click handler built by SearchClickAction
 * from the hosting Activity and the shared MainPageViewModel.
 */
package com.cytavel.android.odin.mainpage.card.forleo

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.mainpage.card.SearchClickAction
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
private fun SearchBar(model: MainPageViewModel = viewModel()) {
    // The cast throws if the composition's context is not an Activity, so this bar must be hosted
    // where LocalContext resolves to an Activity.
    val activity = LocalContext.current as Activity

    // Background and border come before the padding below, so they cover the whole 48dp bar while
    // the 16dp horizontal padding insets only the label and icon.
    val modifier = Modifier
        .background(
            color = Color.White,
            shape = RoundedCornerShape(12.dp)
        )
        .border(
            width = 1.dp,
            color = Color(0xFF333333),
            shape = RoundedCornerShape(12.dp)
        )
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(48.dp)
            .clickable(onClick = remember(activity, model) { SearchClickAction(activity, model, 1) }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "搜作文 搜素材",
            color = Color(0xFF999999),
            fontSize = getOdinSp(12),
            fontWeight = FontWeight.W600
        )

        Image(
            painter = painterResource(id = R.drawable.odin_mainpage_search),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }

}

@Composable
fun SearchCard(model: MainPageViewModel = viewModel()) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // Passing the card's model means both composables use the same view model instance instead
        // of SearchBar resolving its own default.
        SearchBar(model)
    }
}
