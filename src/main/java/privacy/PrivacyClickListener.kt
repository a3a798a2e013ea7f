package privacy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.cytavel.android.odin.business.login.quick.TransparentActivity
import com.cytavel.android.odin.business.login.quick.TransparentSession
import com.cytavel.android.odin.business.login.quick.privacy.QuickLoginPrivacyHelper
import com.cytavel.android.odin.business.login.quick.privacy.ReflectUtils
import com.cytavel.android.odin.business.login.quick.privacy.RegisterPrivacyCallback
import com.cytavel.sessions.api.Sessions

/**
 * Click on the checkbox area of the carrier authorization page. With the box ticked, the page's own
 * listener runs; otherwise the click is parked in the helper and the agreement dialog is shown, and
 * callback gets "privacy_agree" or "privacy_disagree".
 */
class PrivacyClickListener(
    private val checkBox: CheckBox?,
    private val originalListener: Any?,
    private val helper: QuickLoginPrivacyHelper,
    private val activity: Activity,
    private val callback: (String) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (checkBox == null || originalListener == null) {
            return
        }
        if (checkBox.isChecked) {
            val onClickMethod = ReflectUtils.findOnClickMethod(originalListener::class.java, arrayOf(View::class.java))
            onClickMethod.isAccessible = true
            onClickMethod.invoke(originalListener, v)
            return
        }
        helper.callback = RegisterPrivacyCallback(checkBox, originalListener, v)
        Sessions.createFloating(activity) {
            TransparentSession().apply {
                actionListener = { action -> callback(action as String) }
            }
        }
        activity.startActivity(Intent(activity, TransparentActivity::class.java).putExtra("type", 3))
    }
}
