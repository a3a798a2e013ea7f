/*
 * Starts the host's top-level screens for the shared core, launching through the application
 * context wherever no activity is given.
 */
package com.cytavel.android.odin.core

import android.app.Activity
import android.content.Intent
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.activity.BasicFunctionHomeActivity
import com.cytavel.android.odin.activity.BasicFunctionSettingActivity
import com.cytavel.android.odin.activity.HomeActivity
import com.cytavel.android.odin.activity.UserAgreementActivity
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.solar.next.core.OdinHostImpl
import com.cytavel.android.solar.next.core.utils.JumpUtilsDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class JumpUtilsDelegateImpl : JumpUtilsDelegate, OdinHostImpl {
    override fun toUserAgreementActivity() {
        val intent = Intent(OdinApplication.getInstance(), UserAgreementActivity::class.java)
        // Starting from the application context needs NEW_TASK, and CLEAR_TASK removes the
        // existing task so the agreement screen is alone in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        OdinApplication.getInstance().startActivity(intent)
    }

    override fun toHomeActivity(activity: android.app.Activity) {
        // Normal mode opens HomeActivity on top of the caller's stack. Basic mode, read from the
        // store at each call, replaces the whole task with BasicFunctionHomeActivity.
        if (!DeviceInfoDataStore.enableBasicMode) {

            val intent = Intent(activity, HomeActivity::class.java)
            activity.startActivity(intent)
        } else {
            val intent = Intent(OdinApplication.getInstance(), BasicFunctionHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            OdinApplication.getInstance().startActivity(intent)
        }
    }

    override fun toBasicFunctionSettingActivity() {
        val intent = Intent(OdinApplication.getInstance(), BasicFunctionSettingActivity::class.java)
        // Only NEW_TASK is set here, so existing screens are not cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        OdinApplication.getInstance().startActivity(intent)
    }

}
