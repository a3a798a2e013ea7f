/*
 * Shows a main-page search entry: a rounded, bordered, full-width row with grey placeholder text
 * and a search icon. Tapping the row opens a web search page with navigation and status bar
 * hidden, then logs a click event through the view model's logger. SearchCard wraps the bar in a
 * column with bottom spacing and hands down its own view model.
 */
package com.cytavel.android.odin.business.mainpage.card

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cytavel.android.odin.mainpage.R
import com.cytavel.android.odin.business.login.noRippleClickable
import com.cytavel.android.odin.business.mainpage.MainPageViewModel
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.webapp.share.ui.odinSp

@Composable
private fun SearchBar(model: MainPageViewModel = viewModel()) {
    // The cast needs the composition's context to be an Activity itself; any other context throws
    // ClassCastException.
    val context = LocalContext.current as Activity
    // Background and border come before padding, so they cover the whole 44dp row while padding
    // only insets the text and icon.
    Row(
        modifier = Modifier
            .background(Color.White, shape = RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = Color(0xFF333333),
                shape = RoundedCornerShape(12.dp),
            )
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(44.dp)
            .noRippleClickable {
                // The URL is the configured host plus a fixed search path.
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    context = context,
                    title = "",
                    url = "${CoreDelegateHelper.urlUtils.getHost()}/h5/odin-web-composition/search.html#/",
                    hideNavigation = true,
                    hideStatusBar = true,
                )
                // Logging runs after the page-opening call returns.
                model.frog.frogLogger.log("/click/home/search")
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = "搜作文 搜素材",
            color = Color(0xFF999999),
            fontSize = 12.odinSp,
            fontWeight = FontWeight.W600
        )
        // With a null contentDescription, accessibility services skip the icon.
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
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // Passing the model through keeps the bar on the instance the caller supplied instead of
        // its own default lookup.
        SearchBar(model)
    }
}
