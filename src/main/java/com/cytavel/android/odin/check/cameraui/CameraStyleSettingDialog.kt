/*
 * A full-width Compose sheet, hosted in a non-cancelable DialogFragment, in which the user reviews
 * and changes a grade and a comment style before a check. The caller sets styleData and
 * onSetStyleData before showing the dialog. CameraStyleSettingDialogApp switches between an
 * overview page and two selection pages through one local dialogType state, with each page sliding
 * in and out from the top. A selection writes straight into the shared styleData object and goes
 * back to the overview. A tap that reaches the outer box confirms: the same styleData object is
 * passed to onSetStyleData, and the dialog dismisses itself 500 ms later.
 */
package com.cytavel.android.odin.check.cameraui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.CheckStyleData
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.pointer.pointerInput
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.StatusBarSpacer
import com.cytavel.android.solar.next.core.utils.USER_UPGRADE_GRADE_MAP
import com.cytavel.android.solar.next.webapp.share.ui.odinSp

class CameraStyleSettingDialog : DialogFragment() {

    /**
     * Receives the styleData instance that the pages mutated, not a copy.
     */
    var onSetStyleData: (CheckCameraStyleData) -> Unit = { }

    /**
     * The default placeholder shows the fallback label for both grade and style until the caller
     * replaces it.
     */
    var styleData: CheckCameraStyleData = CheckCameraStyleData(CheckStyleData(), -1)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The dialog window must exist at this point, because requireDialog throws otherwise.
        setNavigationBar(requireDialog().window, false, false)
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                // This lambda is the confirm path. It does not change dialogType, so the sheet
                // stays on screen during the 500 ms delay before dismissal.
                CameraStyleSettingDialogApp(styleData) {
                    onSetStyleData(styleData)
                    this.postDelayed({
                        // dismissAllowingStateLoss avoids the exception a plain dismiss would
                        // throw if the host has already saved its state.
                        this@CameraStyleSettingDialog.dismissAllowingStateLoss()
                    }, 500)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CoreDelegateHelper.getUIUtils().initWindow(
            requireDialog().window!!,
        )
        // Back presses and outside touches cannot close the dialog, so the confirm tap is the only
        // normal way out.
        isCancelable = false
        // A restored instance no longer has its style data or callback, so it closes itself.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}

/**
 * The page state is held in remember, so it lasts only as long as this composition. Selections are
 * written into the plain styleData object rather than into Compose state.
 */
@Composable
fun CameraStyleSettingDialogApp(styleData:CheckCameraStyleData, onConfirm:()->Unit) {
    var dialogType by remember { mutableStateOf(SettingDialogType.NONE) }
    // Show the overview page as soon as the dialog enters composition
    LaunchedEffect(Unit) {
        // The page state starts at NONE and moves to ALL only after the first composition. This
        // lets AnimatedVisibility play the enter slide instead of showing the overview at once.
        dialogType = SettingDialogType.ALL
    }
    Box(modifier = Modifier
        .fillMaxWidth()
        .pointerInput(Unit) {
            // Any tap that the pointer input on this full-width box receives counts as
            // confirmation, including taps below the visible sheet.
            detectTapGestures {
                onConfirm()
            }
        }) {
        // Each AnimatedVisibility lambda uses -it, an offset of minus its own full height, so
        // pages enter from above and exit upward. Only one page matches dialogType at a time.
        AnimatedVisibility(visible = dialogType == SettingDialogType.ALL, enter = slideInVertically { -it }, exit = slideOutVertically { -it }) {
            this@Box.AllSettingPage(styleData, onFirst = {
                dialogType = SettingDialogType.GRADE
            }, onSecond = {
                dialogType = SettingDialogType.STYLE
            })
        }
        AnimatedVisibility(visible = dialogType == SettingDialogType.GRADE, enter = slideInVertically { -it }, exit = slideOutVertically { -it }) {
            // Picking a grade stores its id in chooseGradeId and returns to the overview. The back
            // button passes the current id, so it takes the same path without changing anything.
            this@Box.GradeSettingPage(styleData.chooseGradeId, onSelect = {
                styleData.chooseGradeId = it
                dialogType = SettingDialogType.ALL
            })
        }
        AnimatedVisibility(visible = dialogType == SettingDialogType.STYLE, enter = slideInVertically { -it }, exit = slideOutVertically { -it }) {
            this@Box.StyleSettingPage(styleData.checkStyleData, onSelect = {
                styleData.checkStyleData.chooseStyle = it
                dialogType = SettingDialogType.ALL
            })
        }
    }

}

/**
 * Shows the current grade and style. Tapping the value text on either row calls onFirst or
 * onSecond, and the caller switches pages in response.
 */
@Composable
private fun BoxScope.AllSettingPage(data:CheckCameraStyleData, onFirst:()->Unit = {}, onSecond:()->Unit = {}) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .align(Alignment.TopCenter)
        .background(
            color = Color(0xCC000000), shape = RoundedCornerShape(
                topStart = 0.dp, topEnd = 0.dp, bottomEnd = 12.dp, bottomStart = 12.dp
            )
        ), verticalArrangement = Arrangement.Top){
        StatusBarSpacer()
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            text = "确认批改标准",
            color = Color.White,
            fontSize = 16.odinSp,
        )
        Row(modifier = Modifier.padding(top = 20.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("年级", modifier = Modifier.padding(start = 16.dp), fontSize = 14.odinSp, color = Color.White, fontWeight = FontWeight.W600)
            Spacer(modifier = Modifier.weight(1f))
            // A grade id missing from USER_UPGRADE_GRADE_MAP falls back to a fixed label.
            Text(USER_UPGRADE_GRADE_MAP[data.chooseGradeId] ?: "未填写", Modifier.noRippleClickable(){
                onFirst()
            }, fontSize = 14.odinSp, color = Color.White, fontWeight = FontWeight.W600)
            Image(painter = painterResource(id = R.drawable.odin_check_camera_rightarrow), null, modifier = Modifier.padding(start = 4.dp, end = 16.dp))
        }
        Row(modifier = Modifier.padding(top = 20.dp,bottom =  20.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("点评风格", modifier = Modifier.padding(start = 16.dp), fontSize = 14.odinSp, color = Color.White, fontWeight = FontWeight.W600)
            Spacer(modifier = Modifier.weight(1f))
            Text(data.chooseStyleText, modifier = Modifier.noRippleClickable(){
                onSecond()
            },fontSize = 14.odinSp, color = Color.White, fontWeight = FontWeight.W600)
            Image(painter = painterResource(id = R.drawable.odin_check_camera_rightarrow), null, modifier = Modifier.padding(start = 4.dp, end = 16.dp))
        }
    }
}


/**
 * The grade buttons are fixed ids 1 to 14, laid out three to a row under four section headings.
 * The passed chooseIndex decides which button is highlighted.
 */
@Composable
private fun BoxScope.GradeSettingPage(chooseIndex:Int, onSelect:(Int)->Unit = {}) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .align(Alignment.TopCenter)
        .background(
            color = Color(0xCC000000), shape = RoundedCornerShape(
                topStart = 0.dp, topEnd = 0.dp, bottomEnd = 12.dp, bottomStart = 12.dp
            )
        )){
        StatusBarSpacer()
        Box(modifier = Modifier.fillMaxWidth()) {
            // Back button keeps the current selection
            Image(painter = painterResource(id = R.drawable.odin_check_result_loading_back), null, modifier = Modifier
                .padding(16.dp)
                .align(Alignment.CenterStart)
                .noRippleClickable {
                    onSelect(chooseIndex)
                })
            Text("选择年级", modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = 16.odinSp)
        }
        Text("小学", modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 12.dp), fontSize = 14.odinSp, color = Color.White, fontWeight = FontWeight.W500)
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 12.dp)) {
            // Each item gets weight 1f, so the three items on a row share its width equally.
            CameraGradeItem(1, chooseIndex, onSelect)
            CameraGradeItem(2, chooseIndex, onSelect)
            CameraGradeItem(3, chooseIndex, onSelect)
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp)) {
            CameraGradeItem(4, chooseIndex, onSelect)
            CameraGradeItem(5, chooseIndex, onSelect)
            CameraGradeItem(6, chooseIndex, onSelect)
        }
        Text("初中", modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 12.dp), fontSize = 14.odinSp, color = Color.White, fontWeight = FontWeight.W500)
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp)) {
            CameraGradeItem(7, chooseIndex, onSelect)
            CameraGradeItem(8, chooseIndex, onSelect)
            CameraGradeItem(9, chooseIndex, onSelect)
        }
        Text("高中", modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 12.dp), fontSize = 14.odinSp, color = Color.White, fontWeight = FontWeight.W500)
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp)) {
            CameraGradeItem(10, chooseIndex, onSelect)
            CameraGradeItem(11, chooseIndex, onSelect)
            CameraGradeItem(12, chooseIndex, onSelect)
        }
        Text("其他", modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 12.dp), fontSize = 14.odinSp, color = Color.White, fontWeight = FontWeight.W500)
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 20.dp)) {
            CameraGradeItem(13, chooseIndex, onSelect)
            CameraGradeItem(14, chooseIndex, onSelect)
            // Fills the empty third slot
            Spacer(modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
        }
    }
}

/**
 * A weighted button inside a Row. Its label comes from USER_UPGRADE_GRADE_MAP, with the same
 * fallback label for unknown ids.
 */
@Composable
fun RowScope.CameraGradeItem(id:Int, chooseIndex:Int, onSelect:(Int)->Unit = {}) {
    // The button whose id matches chooseIndex gets the highlight color, and every other button
    // gets the default color. If the index matches no id, none is highlighted.
    val get = if (id == chooseIndex) Color(0xFFA1A1A1) else Color(0xFF333333)
    Box(modifier = Modifier
        .height(40.dp)
        .weight(1f)
        .padding(horizontal = 8.dp)
        .background(color = get, shape = RoundedCornerShape(8.dp))
        .noRippleClickable {
            onSelect(id)
        }, contentAlignment = Alignment.Center){
        Text(USER_UPGRADE_GRADE_MAP[id] ?: "未填写", fontSize = 14.odinSp, color = Color.White)
    }
}

/**
 * Unlike the grade page, the buttons here come from data.styleList, and the selection comes from
 * data.chooseStyle.
 */
@Composable
private fun BoxScope.StyleSettingPage(data:CheckStyleData, onSelect:(Int)->Unit = {}) {

    Column(modifier = Modifier
        .fillMaxWidth()
        .align(Alignment.TopCenter)
        .background(
            color = Color(0xCC000000), shape = RoundedCornerShape(
                topStart = 0.dp, topEnd = 0.dp, bottomEnd = 12.dp, bottomStart = 12.dp
            )
        )){
        StatusBarSpacer()
        Box(modifier = Modifier.fillMaxWidth()) {
            // Back button keeps the current selection
            Image(painter = painterResource(id = R.drawable.odin_check_result_loading_back), null, modifier = Modifier
                .padding(16.dp)
                .align(Alignment.CenterStart)
                .noRippleClickable {
                    onSelect(data.chooseStyle)
                })
            Text("选择点评风格", modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = 16.odinSp)
        }
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 20.dp)) {
            // Each button is keyed by the style's id, and the item looks its label up again in the
            // same list.
            for (item in data.styleList) {
                CameraStyleItem(data, item.id, data.chooseStyle, onSelect)
            }
            // Pads the row up to three slots
            repeat(3 - data.styleList.size) {
                // For two styles this adds one spacer. With three or more, repeat gets zero or a
                // negative count and adds nothing, so the extra items share the one row by weight.
                Spacer(modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
            }
        }
    }

}

/**
 * Highlights by comparing id with chooseIndex, the same way CameraGradeItem does.
 */
@Composable
private fun RowScope.CameraStyleItem(data:CheckStyleData, id:Int, chooseIndex:Int, onSelect:(Int)->Unit = {}) {
    val get = if (id == chooseIndex) Color(0xFFA1A1A1) else Color(0xFF333333)
    Box(modifier = Modifier
        .height(40.dp)
        .weight(1f)
        .padding(horizontal = 8.dp)
        .background(color = get, shape = RoundedCornerShape(8.dp))
        .noRippleClickable {
            onSelect(id)
        }, contentAlignment = Alignment.Center){
        // The first style with a matching id supplies the label; if none matches, the fixed
        // fallback label is shown.
        Text(data.styleList.firstOrNull{id == it.id}?.name ?: "未填写", fontSize = 14.odinSp, color = Color.White)
    }
}
