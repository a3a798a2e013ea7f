/*
 * Shows a bottom sheet where the user picks a grade, then a composition that belongs to that
 * grade, and returns both to the caller. The companion entry point shows a loading indicator,
 * fetches the data from CheckApiService, fills the fragment's public fields and displays it.
 * onCreateView then hosts CheckSyncCompositionApp in a ComposeView. That composable keeps the
 * selected grade id and composition token in two remembered states. The LazyListScope builders
 * read these states to lay out grade chips three to a row and composition chips two to a row, and
 * write them on taps. Confirming passes the grade, the token and a grade-composition label to
 * onConfirmation.
 */
package com.cytavel.android.odin.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.SyncCompositionSelectedData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.check.network.CheckApiService
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.check.data.TokenIDName
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.compose.ui.accentColor
import com.cytavel.android.solar.next.compose.ui.drawGradientBackground
import com.cytavel.android.solar.next.compose.ui.gradientAngle
import com.cytavel.android.solar.next.compose.ui.highlightColor
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.compose.ui.primaryColor
import com.cytavel.android.solar.next.compose.ui.secondaryColor
import com.cytavel.android.solar.next.compose.ui.warningColor
import com.cytavel.android.solar.next.compose.ui.whiteColor
import com.cytavel.android.odin.core.data.IDName
import com.cytavel.android.solar.next.webapp.share.ui.odinSp

class CheckSyncCompositionDialog : BottomSheetDialogFragment() {

    /**
     * Holds the data the sheet renders. It lives only in this field and is never written to the
     * arguments Bundle, so it must be set before the sheet is shown. A fragment rebuilt through
     * its no-argument constructor finds it null and dismisses itself in onCreateView.
     */
    var compositionData: SyncCompositionSelectedData? = null
    /**
     * Grade id that is preselected when the sheet opens. The -1 default matches only a grade whose
     * id is -1, so otherwise no grade starts selected and no composition list shows.
     */
    var defaultGrade: Int = -1
    /**
     * Token of the preselected composition. An empty value means nothing is chosen, which keeps
     * the confirm button disabled.
     */
    var defaultComposition: String = ""
    /**
     * Receives the grade id, the composition token and the label built by getCompositionDetail.
     */
    var onConfirmation: (Int, String, String) -> Unit = { _, _, _ -> }
    var onCancel: () -> Unit = { }

    companion object {

        /**
         * Entry point for callers. It does the fetch itself, so callers pass only the preselection
         * and the callbacks.
         */
        fun showSyncCompositionDialog(
            grade: Int,
            selectedComposition: String,
            activity: FragmentActivity,
            onConfirmation: (Int, String, String) -> Unit,
            onCancel: () -> Unit = { }
        ) {
            // The fetch and the show both run inside the block handed to simpleApiScope, so the
            // dialog is shown only after getSyncCheckItems has returned.
            CoreDelegateHelper.simpleApiScope {
                CoreDelegateHelper.getUIUtils().showLoading(activity, "加载中")
                val checkApi = CheckApiService.checkApi
                val compositionData = checkApi.getSyncCheckItems()
                CoreDelegateHelper.getUIUtils().hideLoading(activity)
                // The fields are assigned before showDialog, so they are in place when
                // onCreateView reads them.
                CheckSyncCompositionDialog().apply {
                    this.defaultGrade = grade
                    this.defaultComposition = selectedComposition
                    this.compositionData = compositionData
                    this.onConfirmation = onConfirmation
                    this.onCancel = onCancel
                }.let {
                    CoreDelegateHelper.getUIUtils().showDialog(activity, it)
                }
            }
        }
    }

    /**
     * Builds the label sent with a confirmation. It looks up the grade name in primaryGradeList by
     * id and the composition name in that grade's list by token, then joins them with a hyphen.
     * For grade 3 named A and token t1 named B the result is A-B; an unknown token leaves the part
     * after the hyphen empty.
     */
    fun getCompositionDetail(grade: Int, composition: String): String {
        val gradeName = compositionData?.primaryGradeList?.find { it.id == grade }?.name
        val compositionName = compositionData?.gradeToComposition?.get(grade)?.find {
            it.token == composition
        }?.name.orEmpty()
        return "$gradeName-$compositionName"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, for the custom
        // bottom-sheet theme to apply.
        setStyle(STYLE_NORMAL, R.style.OdinCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without data there is nothing to draw, so the sheet dismisses itself and returns an
        // empty placeholder View.
        val compositionData = this.compositionData ?: run {
            dismissAllowingStateLoss()
            return View(context)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                // The two lambdas are the cancel and confirm callbacks. Confirm receives the raw
                // grade id and token and adds the readable label before calling onConfirmation;
                // both paths close the sheet afterwards.
                CheckSyncCompositionApp(
                    compositionData,
                    defaultGrade,
                    defaultComposition,
                    {
                        // Serves both the close icon and the cancel button: it reports to the
                        // caller first, then closes.
                        onCancel()
                        dismissAllowingStateLoss()
                    },
                    { grade, composition ->
                        onConfirmation(grade, composition, getCompositionDetail(grade, composition))
                        dismissAllowingStateLoss()
                    })
            }
        }
    }

    /**
     * Forces the sheet fully open once the view exists, instead of leaving it at the behavior's
     * default collapsed height.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/**
 * Selections start from the passed defaults and survive recomposition through remember. Taps
 * change only these local states; the fragment's fields stay as they were, and only the callbacks
 * see the final choice.
 */
@Composable
fun CheckSyncCompositionApp(
    data: SyncCompositionSelectedData,
    defaultGrade: Int,
    defaultComposition: String,
    onCancel: () -> Unit,
    onConfirm: (gradeId: Int, compositionId: String) -> Unit //选择好第二行选项后确定
) {
    val selectedGradeState = remember { mutableIntStateOf(defaultGrade) }
    val selectedCompositionState = remember { mutableStateOf(defaultComposition) }
    // This value is read here so that the confirm button's enabled look follows the composition
    // state.
    val selectedCompositionText = readText(selectedCompositionState)

    // 弹窗主结构
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp, 16.dp))
    ) {
        // 标题
        Box(
            Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Text(
                "关联同步作文",
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 20.dp, bottom = 24.dp),
                color = neutralColor1,
                fontSize = 16.odinSp,
                fontWeight = FontWeight.W500
            )
            Image(
                painter = painterResource(R.drawable.odin_check_login_closebtn),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .noRippleClickable { onCancel() }
            )
        }

        // 核心选项区（加载年级和作文列表）
        LazyColumn(
            modifier = Modifier
                .heightIn(max = 400.dp) // 限高，滚动区域
        ) {
            // Grade rows and the matching composition rows share one scroll area capped at 400dp.
            populateGradeLazyColumn(
                data = data,
                selectedGradeState = selectedGradeState,
                selectedCompositionState = selectedCompositionState
            )
        }

        // 底部确定按钮
        val canConfirm = selectedCompositionText.isNotBlank()
        // canConfirm drives only the button's look and its click guard. onConfirmClick checks the
        // state again when the tap arrives.
        bottomButtonRow(
            onCancel = onCancel,
            canConfirm = canConfirm,
            onConfirm = { onConfirmClick(onConfirm, selectedCompositionState, selectedGradeState) }
        )
    }
}

/**
 * These small accessors give the LazyListScope builders and click handlers one way to read and
 * write the two states.
 */
private fun readGrade(state: MutableIntState): Int = state.intValue

private fun writeGrade(state: MutableIntState, grade: Int) {
    state.intValue = grade
}

private fun readText(state: MutableState<String>): String = state.value

internal fun writeText(state: MutableState<String>, text: String) {
    state.value = text
}

/**
 * Emits one lazy item per header and per row. The grade section is skipped entirely when
 * primaryGradeList is empty.
 */
private fun LazyListScope.populateGradeLazyColumn(
    data: SyncCompositionSelectedData,
    selectedGradeState: MutableIntState,
    selectedCompositionState: MutableState<String>
) {
    // 年级层级选项
    if (data.primaryGradeList.isNotEmpty()) {
        item {
            GradeSectionText("第一学段")
        }
        GradeItemList(
            data.primaryGradeList,
            readGrade(selectedGradeState)
        ) { grade ->
            writeGrade(selectedGradeState, grade)
            // Picking a grade clears the composition token, because tokens are listed per grade.
            // This also disables confirm until a composition from the new grade is chosen.
            writeText(selectedCompositionState, "")
        }
    }
    // 根据年级获取下方的作文列表
    val compositionList = data.gradeToComposition[readGrade(selectedGradeState)]
    if (!compositionList.isNullOrEmpty()) {
        item {
            GradeSectionText("作文清单")
        }
        // The map is read again with the same key that was just checked as non-empty.
        CompositionList(
            data.gradeToComposition[readGrade(selectedGradeState)]!!,
            readText(selectedCompositionState),
        ) { composition ->
            writeText(selectedCompositionState, composition)
        }
    }
}

/**
 * Chip for one composition. It counts as selected when its token equals the current selection, and
 * a tap reports its token.
 */
@Composable
private fun RowScope.CompositionItem(
    compositionItem: TokenIDName,
    selectedCompositionIdString: String,
    onSelectedCompositionIdString: (String) -> Unit = {}
) {
    val isSelected = compositionItem.token == selectedCompositionIdString
    // True when the configured product id equals the host product id; only then does a selected
    // chip get the AppMainColor border.
    val isDemoProduct = OdinDelegateHelper.getProductConfig().productId == CoreDelegateHelper.appConfig.hostProductId

    val backgroundColor = if (isSelected) primaryColor.copy(alpha = 0.1f) else Color(0xFFF4F4F4)
    val borderColor = if (isSelected && isDemoProduct) AppMainColor else Color.Transparent
    // The selected state is shown by a tinted background and warningColor text, whatever the
    // product.
    val textColor = if (isSelected) warningColor else neutralColor1

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .height(40.dp)
            .weight(1f)
            .padding(horizontal = 8.dp)
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .noRippleClickable {
                onSelectedCompositionIdString(compositionItem.token)
            }
            .padding(horizontal = 6.dp)
    ) {
        // The text is limited to one line with an ellipsis, so a long name cannot grow the
        // 40dp-high chip.
        Text(
            text = compositionItem.name,
            color = textColor,
            fontSize = 14.odinSp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}

/**
 * Grade chip with the same colour rules as CompositionItem, keyed by integer id. Unlike
 * CompositionItem, its text has no line limit or ellipsis.
 */
@Composable
internal fun RowScope.GradeItem(
    gradeItem: IDName,
    selectedGradeId: Int,
    onSelectedGradeId: (Int) -> Unit = {}
) {
    val isSelected = gradeItem.id == selectedGradeId
    val isDemoProduct = OdinDelegateHelper.getProductConfig().productId == CoreDelegateHelper.appConfig.hostProductId

    val backgroundColor = if (isSelected) primaryColor.copy(alpha = 0.1f) else Color(0xFFF4F4F4)
    val borderColor = if (isSelected && isDemoProduct) AppMainColor else Color.Transparent
    val textColor = if (isSelected) warningColor else neutralColor1

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .height(40.dp)
            .weight(1f)
            .padding(horizontal = 8.dp)
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .noRippleClickable {
                onSelectedGradeId(gradeItem.id)
            }
    ) {
        Text(
            text = gradeItem.name,
            color = textColor,
            fontSize = 14.odinSp
        )
    }
}

@Composable
internal fun GradeSectionText(text: String) {
    // Section header placed above the grade rows and above the composition rows.
    Text(
        text = text,
        color = neutralColor1,
        fontSize = 14.odinSp,
        fontWeight = FontWeight.W500,
        modifier = Modifier
            .padding(start = 16.dp, bottom = 12.dp)
    )
}

// Two items per row, one lazy item per row
private fun LazyListScope.CompositionList(
    compositionList: List<TokenIDName>,
    selectedCompositionIdString: String,
    onSelectedCompositionIdString: (String) -> Unit = {}
) {
    // Row count is (size - 1) / 2 + 1. For example, five compositions give rows 0..2, and the last
    // row holds index 4 plus one empty slot. The only caller here passes a non-empty list; for
    // size 0 the range would still be 0..0, because -1 / 2 truncates to 0.
    for (row in 0..(compositionList.size - 1) / 2) {
        item {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                repeat(2) { col ->
                    val idx = row * 2 + col
                    if (idx < compositionList.size) {
                        CompositionItem(
                            compositionItem = compositionList[idx],
                            selectedCompositionIdString = selectedCompositionIdString,
                            onSelectedCompositionIdString = onSelectedCompositionIdString
                        )
                    } else {
                        // The filler takes the same weight and padding as a chip, so a lone chip
                        // in the last row keeps half the width instead of stretching.
                        Spacer(
                            Modifier
                                .weight(1f)
                                .padding(horizontal = 8.dp)
                        )
                    }
                }
            }
        }
    }
}

// Three items per row, one lazy item per row
private fun LazyListScope.GradeItemList(
    gradeList: List<IDName>,
    selectedGradeId: Int,
    onSelectedGradeId: (Int) -> Unit = {}
) {

    // Uses the same row arithmetic with three columns. Seven grades give rows 0..2, and the last
    // row holds index 6 plus two fillers.
    for (row in 0..(gradeList.size - 1) / 3) {
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                repeat(3) { col ->
                    val index = row * 3 + col
                    if (index < gradeList.size) {
                        GradeItem(
                            gradeItem = gradeList[index],
                            selectedGradeId = selectedGradeId,
                            onSelectedGradeId = onSelectedGradeId
                        )
                    } else {
                        // Keeps the remaining chips in the last row at one third of the width
                        // each.
                        Spacer(Modifier.weight(1f).padding(horizontal = 8.dp))
                    }
                }
            }
        }
    }
}

/**
 * Two equal-width buttons separated by a 16dp gap. Cancel always responds; confirm looks dimmed
 * and ignores taps while canConfirm is false.
 */
@Composable
private fun bottomButtonRow(
    onCancel: () -> Unit,
    canConfirm: Boolean,
    onConfirm: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .height(44.dp)
                .border(BorderStroke(1.dp, highlightColor), RoundedCornerShape(27.5.dp))
                .background(Color.White, RoundedCornerShape(27.5.dp))
                .noRippleClickable { onCancel() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "取消",
                color = accentColor,
                fontSize = 16.odinSp
            )
        }

        Spacer(
            modifier = Modifier.width(16.dp)
        )
        // The disabled look halves the alpha of both gradient colours and of the label, instead of
        // switching to another colour.
        val btnColors = if (canConfirm) listOf(primaryColor, secondaryColor) else listOf(
            primaryColor.copy(alpha = 0.5f), secondaryColor.copy(
                alpha = 0.5f
            )
        )
        val btnTextColor = if (canConfirm) whiteColor else whiteColor.copy(alpha = 0.5f)

        Box(
            modifier = Modifier
                .weight(1f)
                .height(44.dp)
                .clip(RoundedCornerShape(22.dp))
                .drawGradientBackground(btnColors, gradientAngle)
                .noRippleClickable {
                    // Taps while the button is disabled are ignored without any feedback.
                    if (canConfirm) {
                        onConfirm()
                    } // onConfirm触发gradeId/compositionId传递
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "确认关联",
                color = btnTextColor,
                fontSize = 18.odinSp
            )
        }
    }
}

/**
 * Reads both states at click time, so it reports the latest selection. A blank token means
 * onConfirm is not called.
 */
private fun onConfirmClick(
    onConfirm: (Int, String) -> Unit,
    selectedCompositionState: MutableState<String>,
    selectedGradeState: MutableIntState
) {
    if (readText(selectedCompositionState).isNotBlank()) {
        onConfirm(readGrade(selectedGradeState), readText(selectedCompositionState))
    }
}
