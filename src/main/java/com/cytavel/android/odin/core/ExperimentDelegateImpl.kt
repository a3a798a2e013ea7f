package com.cytavel.android.odin.core

import com.google.gson.reflect.TypeToken
import com.cytavel.android.odin.utils.logic.OrionHelper
import com.cytavel.android.solar.next.core.OdinHostImpl
import com.cytavel.android.solar.next.core.configuration.BaseOrionData
import com.cytavel.android.solar.next.core.configuration.ExperimentDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

/**
 * Experiment and activity config for web pages, read from the Orion remote config as OrionDelegateImpl reads it.
 */
@ServiceImpl
class ExperimentDelegateImpl : ExperimentDelegate, OdinHostImpl {

    override fun getConfigForWeb(key: String) = OrionHelper.get(key)

    @Suppress("UNCHECKED_CAST")
    override fun getActivityData(positionId: String): List<BaseOrionData<*>> = OrionHelper.getList(
        positionId, TypeToken.getParameterized(List::class.java, ActivityData::class.java) as TypeToken<List<ActivityData>>
    ) ?: emptyList()

    /** An activity entry as the remote config lists it, its content left as plain JSON values. */
    class ActivityData : BaseOrionData<Any>()
}
