/*
 * Service contract exposing three read-only UI configuration objects, one each for monkey, camera
 * and colour.
 */
package com.cytavel.android.solar.searchsdkapi.ui

import com.bramenia.android.leo.service.api.IServiceProvider

interface SolarUIConfigDelegate: IServiceProvider {
    val monkeyUIConfig: MonkeyUIConfig
    val cameraUIConfig: CameraUIConfig
    val colorConfig: ColorConfig
}
