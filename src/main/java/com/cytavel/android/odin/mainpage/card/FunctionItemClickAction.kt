/*
 * Turns a tap on one function item into a callable click handler. Invoking it logs the tap with
 * the item name and content id, routes the current activity to the item's jump URL, records the
 * click under the function name, and then collapses the expanded panel.
 */
package com.cytavel.android.odin.mainpage.card

import androidx.compose.runtime.MutableState
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.mainpage.data.FunctionItemData
import com.cytavel.android.odin.mainpage.datastore.MainPageDataStore
import com.cytavel.android.odin.mainpage.frog.MainPageFrog
import com.cytavel.android.solar.next.core.CoreDelegateHelper

public class FunctionItemClickAction(
    private val orionContentId: String,
    private val functionItem: FunctionItemData,
    private val expandedState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        MainPageFrog().logger
            .extra("functionName", functionItem.functionName)
            .extra("orionContentId", orionContentId)
            .log("/click/home/homeIcon")

        Router.route(CoreDelegateHelper.activityManager.getCurrentActivity(), functionItem.jumpUrl)

        MainPageDataStore.addFunctionItemDataClick(functionItem.functionName)
        // Writing false to the shared state closes the expanded view once navigation has been
        // requested.
        expandedState.value = false

    }

}
