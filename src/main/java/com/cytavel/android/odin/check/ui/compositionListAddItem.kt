/*
 * Draws a list cell for adding a composition: a clickable square with a centred 48dp icon, a 5dp
 * gap, then a translucent rounded label showing the number the next composition would get. A tap
 * goes to addEmptyCompositionIfNotTaking, which asks the activity whether a picture is being taken
 * and only otherwise has the view model add an empty composition. The label reads compositionList
 * from the given State, so it updates as the list changes.
 */
package com.cytavel.android.odin.check.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * 添加作文项
 * */
internal fun addEmptyCompositionIfNotTaking(activity: CheckCameraActivity, model: CheckCameraViewModel) {
    // While isTakingPicture returns true, a tap is ignored and no composition is added.
    if (!activity.isTakingPicture()) {
        model.addEmptyComposition()
    }
}

@Composable
internal fun LazyItemScope.compositionListAddItem(
    activity: CheckCameraActivity,
    model: CheckCameraViewModel,
    uiState: State<CheckCameraMultiUIState>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        Box(
            modifier = Modifier
                .size(COMPOSITION_ITEM_SIZE)
                .clickable { addEmptyCompositionIfNotTaking(activity, model) }
        ) {
            // 添加作文按钮：48dp，居中
            Image(
                painter = painterResource(id = R.drawable.odin_check_camera_addcompositionbtn),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center)
            )
        }

        Spacer(modifier = Modifier.height(5.dp))
        // 添加作文标签：半透明圆角背景，水平居中
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .background(Color(0x80000000), RoundedCornerShape(6.dp))
        ) {
            Text(
                text = "作文" + (uiState.value.compositionList.size + 1),
                color = Color.White,
                fontSize = getOdinSp(12),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            )
        }
    }
}
