/*
 * Builds logging parameters for a View by walking up its parent chain, letting each fragment root,
 * ILoggerModel view or attached loggerModel add fields, and stopping at the activity's content
 * frame. The log helpers fill the params first and then pass them to whatever logger
 * EasyLoggerFactory currently creates, returning the params even when no logger exists.
 */
package com.bramenia.android.vgo.easylogger

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Reuses otherParams when given, so the caller's object is mutated and returned; a null node
 * returns it unfilled.
 */
fun fillLoggerParams(node: View?, otherParams: LoggerParams? = null): LoggerParams {
    val params = otherParams ?: LoggerParams()
    var levelNode = node
    while (levelNode != null) {
        // Reaching the content frame ends the walk; a page model first gets referrer values copied
        // in, then fills its own.
        if (android.R.id.content == levelNode.id) {
            getActivityFromView(levelNode)?.let {
                when (it) {
                    is IPageLoggerModel -> fillReferrerParams(it, params)
                    is ILoggerModel -> it.fillLoggerParams(params)
                    else -> Unit
                }
            }
            // Views above the content frame are never visited.
            levelNode = null
        } else if (levelNode.isFragment()) {
            (levelNode.getTag(R.id.fragment_container_view_tag) as? ILoggerModel)?.fillLoggerParams(params)
            // The as? View cast ends the loop once the parent is a ViewParent that is not a View.
            levelNode = levelNode.parent as? View
        } else if (levelNode is ILoggerModel) {
            levelNode.fillLoggerParams(params)
            levelNode = levelNode.parent as? View
        } else {
            // A plain view may still carry a model through loggerModel; null adds nothing.
            levelNode.loggerModel?.fillLoggerParams(params)
            levelNode = levelNode.parent as? View
        }
    }
    return params
}

fun fillReferrerParams(activity: Activity, result: LoggerParams) {
    val model = activity as IPageLoggerModel
    val referrer = activity.intent.referrerParams
    /**
     * referrer 中的字段和本身的重复时，以本身的为准，也就是原有的key不变
     */
    if (referrer != null) {
        // Each entry maps a referrer key to a local key, e.g. "from" to "src" copies
        // referrer["from"] into result["src"] unless src is already set.
        model.referrerKeyMap()?.let {
            for ((key, value) in it) {
                val referrerValue = referrer[key]
                if (!referrerValue.isNullOrEmpty()) {
                    result.setIfNull(value, referrerValue)
                }
            }
        }
    }
    // The model fills after the referrer values, so whether they survive depends on the model
    // using set or setIfNull.
    model.fillLoggerParams(result)
}

/**
 * Unwraps ContextWrapper layers until an Activity is found; reaching a context that is not a
 * wrapper returns null.
 */
fun getActivityFromContext(mContext: Context): Activity? {
    var context = mContext
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Same unwrapping, starting from the view's context.
 */
fun getActivityFromView(view: View): Activity? {
    var context: Context? = view.context
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * A view counts as a fragment root when its fragment_container_view_tag holds a Fragment.
 */
private fun View.isFragment(): Boolean {
    return (getTag(R.id.fragment_container_view_tag) as? Fragment) != null
}



/**
 * Params are filled even when no logger is configured, so callers can still read them.
 */
fun View.log(event: String, otherParams: LoggerParams? = null): LoggerParams {
    val params = fillLoggerParams(this, otherParams)
    EasyLoggerFactory.getEasyLogger()?.log(event, params)
    return params
}

fun View.logClick(event: String, otherParams: LoggerParams? = null): LoggerParams {
    val params = fillLoggerParams(this, otherParams)
    EasyLoggerFactory.getEasyLogger()?.logClick(event, params)
    return params
}

fun View.logEvent(event: String, otherParams: LoggerParams? = null): LoggerParams {
    val params = fillLoggerParams(this, otherParams)
    EasyLoggerFactory.getEasyLogger()?.logEvent(event, params)
    return params
}
