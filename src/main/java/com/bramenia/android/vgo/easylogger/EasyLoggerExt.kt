/*
 * Extension functions that attach logging data to views and intents, and pass log calls from
 * activities, fragments, view holders and nullable views down to view-level logging. A model is
 * kept on a view as a tag. A context's parameters come from its activity. Those parameters travel
 * to the next screen as a serializable intent extra and are read back through referrerParams.
 * Every log helper builds fresh LoggerParams from its lambda and hands them to a View log method
 * that takes LoggerParams.
 */
package com.bramenia.android.vgo.easylogger

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * A null view adds nothing. Otherwise the parameters are filled from the view and put on the
 * intent by the LoggerParams overload.
 */
fun Intent.setReferrerParams(view: View?){
    if (view != null){
        setReferrerParams(fillLoggerParams(view))
    }
}

fun Intent.setReferrerParams(context: Context){
    setReferrerParams(context.loggerParams)

}

/**
 * Null parameters leave the intent as it is, so any extra already on it is kept.
 */
fun Intent.setReferrerParams(params: LoggerParams?){
    if (params != null){
        putExtra(EXTRA_REFERRER_PARAMS, params)
    }
}

/**
 * The model is stored under its own tag id, so it does not clash with the view's plain tag. The
 * getter gives null if that tag holds some other type.
 */
var View.loggerModel: ILoggerModel?
    get() = getTag(R.id.vgo_easylogger_model_tag) as? ILoggerModel
    set(value) {
        setTag(R.id.vgo_easylogger_model_tag, value)
    }

const val EXTRA_REFERRER_PARAMS = "referrer_params"

/**
 * The parameters are built afresh on each read. IPageLoggerModel is checked first, so an activity
 * that implements both gets only referrer parameters. An activity that implements neither gets
 * empty parameters.
 */
val Context.loggerParams: LoggerParams
    get() {
        val activity = getActivityFromContext(this)
        val params = LoggerParams()
        if (activity is IPageLoggerModel){
            fillReferrerParams(activity, params)
        } else if (activity is ILoggerModel){
            activity.fillLoggerParams(params)
        }
        return params
    }

// The activity's root view is the single child of the content frame, if there is exactly one
private fun findRootView(activity: Activity?): View? {
    var contentRoot = activity?.findViewById(android.R.id.content) as ViewGroup?
    var rootView: View? = null
    // This is null when there is no activity or no content frame. Null, zero and any count above
    // one all skip the when, so the root stays null.
    val childCount = contentRoot?.childCount
    when(childCount){
        1 -> {
            rootView = contentRoot?.getChildAt(0)
        }
    }
    return rootView
}

val View.loggerParams: LoggerParams  get() = fillLoggerParams(this)

/**
 * This is null when the extra is absent. The cast expects the extra to be LoggerParams.
 */
val Intent.referrerParams: LoggerParams? get() = getSerializableExtra(EXTRA_REFERRER_PARAMS) as LoggerParams?

@JvmOverloads
fun Activity?.log(eventName: String, params: LoggerParams.() -> Unit = {}): LoggerParams?{
    val rootView = findRootView(this)
    // With no single root view, nothing is logged, the lambda never runs and null is returned.
    if (rootView != null) return rootView.log(eventName, LoggerParams().apply(params))
    else return null
}

@JvmOverloads
fun Activity?.logClick(eventName: String, params: LoggerParams.() -> Unit = {}): LoggerParams? {
    val rootView = findRootView(this)
    if (rootView != null) return rootView.logClick(eventName, LoggerParams().apply(params))
    else return null
}

@JvmOverloads
fun Activity?.logEvent(eventName: String,  params: LoggerParams.() -> Unit = {}): LoggerParams? {
    val rootView = findRootView(this)
    if (rootView != null) return rootView.logEvent(eventName, LoggerParams().apply(params))
    else return null
}

@JvmOverloads
fun View?.log(eventName: String, params: LoggerParams.() -> Unit = {}): LoggerParams? {
    // After this null check, this.log resolves to the View overload that takes LoggerParams, not
    // to this lambda overload.
    if (this != null){
        return this.log(eventName, LoggerParams().apply(params))
    }
    return null
}

@JvmOverloads
fun View?.logClick(eventName: String, params: LoggerParams.() -> Unit = {}): LoggerParams? {
    if (this != null){
        return this.logClick(eventName, LoggerParams().apply(params))
    }
    return null
}

@JvmOverloads
fun View?.logEvent(eventName: String, params: LoggerParams.() -> Unit = {}): LoggerParams? {
    if (this != null){
        return this.logEvent(eventName, LoggerParams().apply(params))
    }
    return null
}

@JvmOverloads
fun Fragment?.log(eventName: String, params: LoggerParams.() -> Unit = {}): LoggerParams? {
    // Only a null fragment gives null. requireView throws when the fragment currently has no view.
    return this?.requireView()?.let { it.log(eventName, LoggerParams().apply(params)) }
}

@JvmOverloads
fun Fragment?.logClick(eventName: String, params: LoggerParams.() -> Unit = {}): LoggerParams? {
    return this?.requireView()?.let { it.logClick(eventName, LoggerParams().apply(params)) }
}

@JvmOverloads
fun Fragment?.logEvent(eventName: String, params: LoggerParams.() -> Unit = {}): LoggerParams? {
    return this?.requireView()?.let { it.logEvent(eventName, LoggerParams().apply(params)) }

}

/**
 * Unlike the other helpers, this returns Unit, so the logged parameters are discarded.
 */
@JvmOverloads
fun RecyclerView.ViewHolder?.log(eventName: String, params: LoggerParams.() -> Unit = {}) {
    //没有视图不打
    this?.itemView?.let { it.log(eventName, LoggerParams().apply(params)) }
}

@JvmOverloads
fun RecyclerView.ViewHolder?.logClick(eventName: String, params: LoggerParams.() -> Unit = {}) {
    //没有视图不打
    this?.itemView?.let { it.logClick(eventName, LoggerParams().apply(params)) }
}

@JvmOverloads
fun RecyclerView.ViewHolder?.logEvent(eventName: String, params: LoggerParams.() -> Unit = {}) {
    //没有视图不打
    this?.itemView?.let { it.logEvent(eventName, LoggerParams().apply(params)) }
}
