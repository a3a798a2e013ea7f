/*
 * Custom content view placed into the SDK's GenLoginAuthActivity for one-tap login. On attach it
 * locks phones to portrait, pulls the authorization page's checkbox and its row out by reflection,
 * and routes row clicks through PrivacyClickListener. That listener's callback either replays a
 * click once privacy is agreed or unchecks the box on refusal. The view also wires the close and
 * switch-account buttons and turns the agreement HTML into clickable spans handled by
 * UserPrivacyAgreementClickListener, and detaching drops privacyHelper, which disables the
 * callback.
 */
package com.cytavel.android.odin.business.login.quick

import android.content.Context
import android.content.pm.ActivityInfo
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.login.logic.LoginRouteManager
import com.cytavel.android.odin.business.login.quick.privacy.QuickLoginPrivacyHelper
import com.cytavel.android.odin.business.login.quick.privacy.ReflectUtils
import com.cytavel.android.odin.business.login.quick.view.OdinClickableSpan
import com.cytavel.android.odin.databinding.ActivityQuickLoginBinding
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import privacy.PrivacyClickListener

class QuickLoginView(context: Context, val loginTitle: String) : LinearLayout(context, null, 0) {

    /**
     * Binds to this view itself, so it only works after init has inflated a layout into it.
     */
    private val binding: ActivityQuickLoginBinding by viewBinding(ActivityQuickLoginBinding::bind)

    var privacyHelper: QuickLoginPrivacyHelper? = QuickLoginPrivacyHelper()

    init {
        // A blank title selects the layout without a title; any other value selects the titled
        // one.
        if (loginTitle.isBlank()) {
            LayoutInflater.from(context).inflate(R.layout.activity_quick_login, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.activity_quick_login_with_title, this)
        }
        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        )
    }

    /**
     * All SDK wiring is skipped when no GenLoginAuthActivity is tracked, but the buttons and
     * agreement text below are still set up.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = ActivityManager.getActivity(GenLoginAuthActivity::class.java)
        if (activity != null) {
            privacyHelper?.let { helper ->
                val callback: (String) -> Unit = { action ->
                    when (action) {
                        "privacy_agree" -> {
                            // Reads the field rather than the captured helper, so once
                            // onDetachedFromWindow nulls it both actions do nothing.
                            privacyHelper?.callback?.let {
                                if (CoreDelegateHelper.deviceConfig.isNetworkAvailable()) {
                                    it.checkBox?.isChecked = true
                                    // Finds a method taking a single View on the class of it.data,
                                    // forces it accessible and invokes it with it.view, after the
                                    // checkbox has been ticked.
                                    val m = ReflectUtils.findOnClickMethod(it.data::class.java, arrayOf(View::class.java))
                                    m.isAccessible = true
                                    m.invoke(it.data, it.view)
                                } else {
                                    CoreDelegateHelper.uiUtils.toast("一键登录失败，请尝试其他方式登录")
                                    // Without a network the one-tap flow is abandoned with a toast
                                    // and the login flow restarts.
                                    LoginRouteManager.restartLogin()
                                }
                            }
                        }
                        "privacy_disagree" -> {
                            privacyHelper?.callback?.let {
                                it.checkBox?.isChecked = false
                            }
                        }
                    }
                }
                if (activity is GenLoginAuthActivity) {
                    if (!CoreDelegateHelper.deviceConfig.isPad(activity)) {
                        // 限定登录页面竖屏显示
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    // 反射获取授权页中的勾选框及其所在区域
                    val mCheckBox = ReflectUtils.getFieldValue(activity, "p") as? CheckBox
                    val mRlCheckBox = ReflectUtils.getFieldValue(activity, "d") as? RelativeLayout
                    mCheckBox?.apply {
                        // The replacement only forwards to the listener read from the checkbox's
                        // private field; if that read yields nothing, checked changes go nowhere.
                        val oldCheckedChangeListener = ReflectUtils.getFieldValue(mCheckBox, "mOnCheckedChangeListener") as? CompoundButton.OnCheckedChangeListener
                        setOnCheckedChangeListener { button, isChecked -> oldCheckedChangeListener?.onCheckedChanged(button, isChecked) }
                    }
                    mRlCheckBox?.apply {
                        val mListenerInfo = ReflectUtils.getFieldValue(this, "mListenerInfo")
                        val mOnClickListener = ReflectUtils.getFieldValue(mListenerInfo, "mOnClickListener")
                        isEnabled = true
                        // The row's original click listener, read from View's private listener
                        // info, is handed to PrivacyClickListener together with the checkbox and
                        // the agree/disagree callback.
                        val listener = PrivacyClickListener(mCheckBox, mOnClickListener, helper, activity, callback)
                        setOnClickListener(listener)
                    }
                }
            }
        }
        // The integer argument is 0 for the close button and 1 for switch account.
        binding.closeImage.setOnClickListener(QuickLoginClickListener(0))
        binding.switchAccountText.setOnClickListener(QuickLoginClickListener(1))
        if (!loginTitle.isBlank()) {
            binding.root.findViewById<TextView>(R.id.tv_login_title)?.text = loginTitle
        }
        // A transparent highlight keeps a tapped link from flashing a background colour.
        binding.agreementsText.setHighlightColor(resources.getColor(android.R.color.transparent))
        val agreementsText = binding.agreementsText
        val html = "登录即同意 <a href=\"${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-native/user-agreement.html\">用户服务协议</a>" +
                "、<a href=\"${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-native/user-privacy.html\">隐私政策</a>\n" +
                "、<a href=\"${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-native/child-privacy.html\">儿童隐私政策</a>"
        val listener = UserPrivacyAgreementClickListener()
        // 将协议链接替换为可点击的 span
        val spanned = Html.fromHtml(html)
        // Spans and their ranges are read from the original Spanned, since clearSpans below
        // empties only the builder copy.
        val urlSpans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        val builder = SpannableStringBuilder(spanned)
        // Removing the URLSpans means links are handled only by OdinClickableSpan instead of
        // opening the URL directly.
        builder.clearSpans()
        for (urlSpan in urlSpans) {
            val url = urlSpan.url
            val clickableSpan = OdinClickableSpan()
            clickableSpan.underline = true
            clickableSpan.listener = listener
            // Each span carries a one-element list with its own URL, e.g. the user-agreement link
            // gets [host + "/h5/odin-web-native/user-agreement.html"].
            clickableSpan.urls = ArrayList<String>().apply { add(url) }
            clickableSpan.underline = false
            builder.setSpan(clickableSpan, spanned.getSpanStart(urlSpan), spanned.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        agreementsText.text = builder
        // LinkMovementMethod is needed for the TextView to deliver taps to clickable spans.
        agreementsText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        privacyHelper = null
    }
}
