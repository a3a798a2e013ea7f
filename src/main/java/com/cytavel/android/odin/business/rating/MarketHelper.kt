package com.cytavel.android.odin.business.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's page in an installed app market. Throws when no market can handle the request,
 * so callers show a toast instead.
 */
object MarketHelper {

    fun openMarket(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun handleUpgradeAction(context: Context) {
        openMarket(context)
    }
}
