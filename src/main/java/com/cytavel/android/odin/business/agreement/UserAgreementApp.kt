/*
 * Hosts the agreement screens, starting at whichever one is still pending.
 */
package com.cytavel.android.odin.business.agreement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.cytavel.android.odin.datastore.DeviceInfoDataStore

@Composable
fun UserAgreementApp(){
    // Kept across recompositions so the navigation state survives.
    val navController = rememberNavController()
    // Once the user agreement is accepted, only the child agreement is left to show
    val startDestination = if (DeviceInfoDataStore.hasUserAgreement) { "childAgreement" }
    else { "userAgreement" }
    // Keying remember on the controller builds the route graph once per controller instead of on
    // every recomposition.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        builder = remember(navController) { navController.agreementActionHandler() }
    )
}
