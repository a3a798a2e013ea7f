package com.cytavel.android.solar.next.core.configuration

import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * A/B experiment and activity configuration read by web pages.
 */
interface ExperimentDelegate : IServiceProvider {

    /**
     * The experiment config for [key] as the string handed to a web page, or null when unknown.
     */
    fun getConfigForWeb(key: String): String?

    /**
     * The activity entries configured for the position [positionId].
     */
    fun getActivityData(positionId: String): List<BaseOrionData<*>>
}
