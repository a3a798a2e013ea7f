/*
 * Acts as one (Any) -> Any callback whose behaviour is picked by type, casting target and p1 to
 * whatever that branch needs. Types 0 and 1 add card rows to a LazyListScope, type 2 wraps an
 * index into a list, type 3 routes a banner click, and any other type updates the user's grade. A
 * wrong target or argument class fails at the cast with ClassCastException. Type 2 returns an Int,
 * and every other branch returns Unit.
 */
package com.cytavel.android.odin.mainpage.card

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.mainpage.data.BannerItemData
import com.cytavel.android.odin.mainpage.data.MaterialConfig
import com.cytavel.android.odin.mainpage.data.SyncCompositionData
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.odin.mainpage.getOrionMainPageKey
import com.cytavel.android.odin.mainpage.MainPageStartupAction
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.delegate.OdinGradeDelegate
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class CardActionHandler(
    private val target: Any,
    private val type: Int,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (type) {
            0 -> {
                (target as MaterialConfig).run {
                    (p1 as LazyListScope).apply {
                        // The card header is added before the rows, so it sits above them in the
                        // list.
                        item {
                            MaterialCompositionCard()
                        }
                        // Adds one row per entry in datas. An empty datas adds only the header.
                        items(datas.size) { idx ->
                            materialCompositionItem(this@run)
                        }
                    }
                }
                Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as State<SyncCompositionData>).run {
                    (p1 as LazyListScope).apply {
                        items(value.syncCompositionDigests.size) { idx ->
                            syncCompositionItem(this@run)
                        }
                        // Unlike type 0, the card item is added after the rows, so here it closes
                        // the section.
                        item {
                            SyncCompositionCard()
                        }
                    }
                }
                Unit
            }
            // The list must not be empty, because Int % 0 throws ArithmeticException. For example,
            // size 3 and p1 7 give 1.
            2 -> {
                // Wraps the index into the list's range
                (target as List<*>).run { (p1 as Int) % size }
            }
            3 -> {
                (target as Activity).run {
                    Router.route(this, (p1 as BannerItemData).jumpUrl)
                    // A new MainPageFrog is made for each banner click, while the grade branch
                    // below uses the view model's own one.
                    MainPageFrog().logger.extra(
                        "orionContentId",
                        CoreDelegateHelper.orionHelper.getId(getOrionMainPageKey()).toString()
                    ).log("/click/essayHomePage/banner")
                }
                Unit
            }
            else -> {
                (target as MainPageViewModel).run {
                    (OdinDelegateHelper.gradeDelegate.value as OdinGradeDelegate).updateOdinUserGrade(
                        p1 as Int, MainPageStartupAction(this, 0)
                    )
                    // This is logged after updateOdinUserGrade returns, under the key grade. p1
                    // must be an Int, or the earlier cast throws before anything runs.
                    mainPageFrog.logger.extra("grade", (p1).toString()).log("/click/home/gradeChoose")
                }
                Unit
            }
        }
    }
}
