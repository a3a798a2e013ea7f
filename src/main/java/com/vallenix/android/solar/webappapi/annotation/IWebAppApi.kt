package com.vallenix.android.solar.webappapi.annotation

/**
 * A JavaScript API object that a web app registers; told when it is attached, detached and when
 * an activity result arrives.
 */
interface IWebAppApi {
    fun onAttach()

    fun onDetach()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Any?)
}
