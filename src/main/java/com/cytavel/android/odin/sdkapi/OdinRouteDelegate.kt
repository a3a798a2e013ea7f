/*
 * A service interface resolved through LeoServiceRegistry that declares one no-argument call,
 * toAggregationCamera.
 */
package com.cytavel.android.odin.sdkapi

import com.bramenia.android.leo.service.api.IServiceProvider

interface OdinRouteDelegate: IServiceProvider {

  fun toAggregationCamera()

}
