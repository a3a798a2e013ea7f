/*
 * Shows a grade picker as a white panel with rounded top corners and sends the chosen grade to the
 * caller only when the confirm button is pressed. The picked grade lives in one local Compose
 * state in GradeSettingDialogApp. Every GradeItem reads that state to show the selection and
 * writes back into it through its callback. ConfirmBtn reads the same value, so a tap on any item
 * re-enables or updates the button in the same recomposition. The close icon in the title bar only
 * calls onCloseClick; it never reports a grade.
 */
package com.cytavel.android.odin.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.gradesetting.page.GradeItem
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.GRADE_COLLEGE
import com.cytavel.android.solar.next.core.utils.GRADE_EIGHTH
import com.cytavel.android.solar.next.core.utils.GRADE_FIFTH
import com.cytavel.android.solar.next.core.utils.GRADE_FIRST
import com.cytavel.android.solar.next.core.utils.GRADE_FOURTH
import com.cytavel.android.solar.next.core.utils.GRADE_NINTH
import com.cytavel.android.solar.next.core.utils.GRADE_SECOND
import com.cytavel.android.solar.next.core.utils.GRADE_SENIOR_ONE
import com.cytavel.android.solar.next.core.utils.GRADE_SENIOR_THREE
import com.cytavel.android.solar.next.core.utils.GRADE_SENIOR_TWO
import com.cytavel.android.solar.next.core.utils.GRADE_SEVENTH
import com.cytavel.android.solar.next.core.utils.GRADE_SIXTH
import com.cytavel.android.solar.next.core.utils.GRADE_THIRD
import com.cytavel.android.solar.next.core.utils.GRADE_UNDEFINED
import com.cytavel.android.solar.next.core.utils.GRADE_WORKER
import com.cytavel.android.solar.next.core.utils.isGradeUpTime
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

/**
 * Lays out four labelled groups of GradeItem rows over one shared selection, then the confirm
 * button. The grade argument only seeds the first selection. Its default GRADE_UNDEFINED makes the
 * dialog open with the confirm button disabled.
 */
@Composable
fun GradeSettingDialogApp(
    onGradeSet: (value: Int) -> Unit,
    onCloseClick: () -> Unit,
    grade: Int = GRADE_UNDEFINED,
) {
    // remember has no key, so if the caller later passes a different grade into the same
    // composition, the selection is not reset. It keeps whatever the user last picked until this
    // composable leaves the composition.
    var selectedGrade by remember { mutableIntStateOf(grade) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(topEnd = 16.dp, topStart = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
            ),
        verticalArrangement = Arrangement.Top
    ) {
        // The title bar comes first so the close action is reachable without scrolling. Closing
        // does not pass the current selection anywhere.
        DialogTitleBar(onCloseClick = onCloseClick)

        GradeSectionText("小学")

        //小学TR
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // Each item gets its fixed grade constant plus the live selection, and its callback
            // overwrites selectedGrade with the value the item reports. Selecting one item
            // therefore replaces any earlier choice rather than adding to it.
            GradeItem(
                GRADE_FIRST,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )

            GradeItem(
                GRADE_SECOND,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )

            GradeItem(
                GRADE_THIRD,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )

        }

        //小学B
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            GradeItem(
                GRADE_FOURTH, selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )
            GradeItem(
                GRADE_FIFTH,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )
            GradeItem(
                GRADE_SIXTH,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )
        }

        //初中
        GradeSectionText("初中")

        //初中B
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            GradeItem(
                GRADE_SEVENTH,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )
            GradeItem(
                GRADE_EIGHTH,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )
            GradeItem(
                GRADE_NINTH,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )
        }

        //高中
        GradeSectionText("高中")

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            GradeItem(
                GRADE_SENIOR_ONE,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )
            GradeItem(
                GRADE_SENIOR_TWO,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )
            GradeItem(
                GRADE_SENIOR_THREE,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )
        }

        //其他
        GradeSectionText("其他")

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            GradeItem(
                GRADE_COLLEGE,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )
            GradeItem(
                GRADE_WORKER,
                selectedGrade,
                onSelectGrade = {
                    selectedGrade = it
                }
            )
            // The last row holds only two items. The weighted Spacer takes the remaining row
            // width, so those two keep the start alignment the other rows use.
            Spacer(Modifier.weight(1f).padding(horizontal = 8.dp))
        }

        // The button receives the current selectedGrade on every recomposition. The value it
        // reports is whatever was picked last, not the initial grade argument.
        ConfirmBtn(selectedGrade, onGradeSet)
    }
}

/**
 * Centres the title and pins the close icon to the end edge inside one Box, so a long title and
 * the icon can overlap rather than push each other.
 */
@Composable
private fun DialogTitleBar(onCloseClick: () -> Unit) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 24.dp)
    ) {
        // The title is chosen from the clock each time this Text recomposes. It reads the current
        // time through the time-utils delegate and tests it with isGradeUpTime. If the dialog
        // stays open across the boundary that check uses, the title changes only on the next
        // recomposition.
        Text(
            text = if (isGradeUpTime(CoreDelegateHelper.getTimeUtilsDelegate().currentTimeMillis)) {
                "选择「9月开学后」年级"
            } else {
                "选择年级"
            },
            modifier = Modifier.align(Alignment.Center),
            color = themeColor2,
            fontSize = getOdinSp(16),
            fontWeight = FontWeight.W500,
        )
        // The close icon has no ripple and no content description. Its click just forwards to
        // onCloseClick.
        Image(
            painter = painterResource(R.drawable.login_closebtn),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .noRippleClickable { onCloseClick() },
        )
    }
}

/**
 * Draws one section heading with the shared theme colour. The font size comes from getOdinSp, so
 * headings scale the same way as the title and button text.
 */
@Composable
private fun GradeSectionText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(bottom = 12.dp, start = 16.dp),
        color = themeColor2,
        fontSize = getOdinSp(14),
        fontWeight = FontWeight.W500
    )
}

/**
 * Confirm button that hands the selected grade to onGradeSet. It stays disabled while nothing real
 * is chosen.
 */
@Composable
private fun ConfirmBtn(value: Int, onGradeSet: (value: Int) -> Unit) {

    // GRADE_UNDEFINED is the only value that disables the button. Any other integer, including one
    // that no GradeItem offers, enables it.
    val enabled = value != GRADE_UNDEFINED
    val btnBgColor = Color(0xFF5A5AFF)
    val btnContentColor = Color.White

    // The disabled colours use alpha 0x80, roughly half opacity. For example, 0x805A5AFF is the
    // enabled background 0xFF5A5AFF at about 50 percent. A disabled button therefore looks like a
    // faded copy of the enabled one.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = btnBgColor,
        contentColor = btnContentColor,
        disabledContainerColor = Color(0x805A5AFF),
        disabledContentColor = Color(0x80FFFFFF),
    )

    Button(
        {
            // Only the grade is reported here; the button does not close the dialog itself.
            // Dismissing after confirmation is left to whatever onGradeSet does.
            onGradeSet.invoke(value)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp, start = 16.dp, end = 16.dp)
            .height(44.dp),
        colors = buttonColors,
        enabled = enabled,
    ) {
        Text(text = "确认", fontWeight = FontWeight.W500, fontSize = getOdinSp(16))
    }
}
