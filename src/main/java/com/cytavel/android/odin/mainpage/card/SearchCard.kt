/*
 * Renders the main page's search entry: SearchCard pads a Column and passes its MainPageViewModel
 * to SearchBar, which draws a tappable rounded bar with grey hint text and a search icon, and
 * hands taps to the handler built by SearchClickAction.
 */
package com.cytavel.android.odin.mainpage.card

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Composable
private fun SearchBar(model: MainPageViewModel = viewModel()) {
    // The cast requires the composition to be hosted where LocalContext is an Activity; any other
    // context makes it throw.
    val activity = LocalContext.current as Activity
    // Background and border come before padding, so they span the full bar, while the horizontal
    // 16dp padding lies outside the clickable area.
    Row(
        modifier = Modifier
            .background(Color(0X66FFFFFF), RoundedCornerShape(12.dp))
            .border(1.dp, Color(0XFF333333), RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(48.dp)
            // Click handler is remembered per activity and view model
            .clickable(onClick = remember(activity, model) { SearchClickAction(activity, model, 0) }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "搜作文 搜素材",
            color = Color(0XFF999999),
            fontSize = getOdinSp(12),
            fontWeight = FontWeight.W400
        )

        // Decorative icon: the null contentDescription lets accessibility services skip it.
        Image(
            painterResource(R.drawable.odin_mainpage_search),
            modifier = Modifier.size(20.dp),
            contentDescription = null
        )
    }
}

/**
 * The default viewModel() is passed down, so the card and its bar share one view model instance.
 */
@Composable
fun SearchCard(model: MainPageViewModel = viewModel()) {
    // Insets the bar 16dp on each side and leaves 24dp below it.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SearchBar(model)
    }
}
