package com.vallenix.android.solar.pushinterface

/**
 * One push event: the payload (message), its title and its description.
 */
class PushInfo(val message: String, val title: String, val description: String) {

    val content: String
        get() = message
}
