/*
 * Extension functions that show, check and dismiss DialogFragments on a FragmentActivity, each
 * keyed by the dialog's class name plus an optional tag. The reified overloads turn the type
 * parameter into a Class and pass it to the Class-based versions. The Fragment variants call
 * through to the host activity and yield null or false when the fragment has no activity. Showing
 * reuses a fragment already stored under the key, or else creates one and attaches it. Errors are
 * caught: show returns null, isDialogShowing returns false, and dismiss prints the stack trace.
 */
package com.cytavel.android.odin.utils.ui

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The value under "component_hash" in the given bundle is overwritten, so a bundle the caller
 * passes to showDialog is changed in place.
 */
fun setComponentHash(args: Bundle, component: Any) {
    args.putInt("component_hash", component.hashCode())
}

inline fun <reified T : DialogFragment> FragmentActivity.showDialog(
    bundle: Bundle,
    tag : String
) : T? {
    return showDialog(T::class.java, bundle, tag)
}

inline fun <reified T : DialogFragment> FragmentActivity.showDialog(bundle: Bundle) : T? {
    return showDialog(T::class.java, bundle, "")
}

inline fun <reified T : DialogFragment> FragmentActivity.showDialog() : T? {
    return showDialog(T::class.java, Bundle(), "")
}

fun <T : DialogFragment> FragmentActivity.showDialog(clazz: Class<T>, bundle: Bundle = Bundle(), tag: String = ""): T? {
    return try {
        // The lookup key is clazz.name + tag. The tagless overloads pass an empty tag, so the
        // tagless isDialogShowing and dismissDialog find the same dialog.
        var fragment = supportFragmentManager.findFragmentByTag(clazz.name + tag)
        // An existing fragment is returned as it is, and the new bundle is not applied to it.
        if (fragment != null) {
            (fragment as? T)
        } else {
            // 把宿主组件的 hashCode 写入 bundle，供 DialogFragment 使用
            setComponentHash(bundle, this)
            // This needs a no-argument constructor the code can reach; if there is none,
            // newInstance throws, the catch block handles it, and the call returns null.
            fragment = clazz.newInstance()
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction().add(fragment, clazz.name + tag)
                .commitAllowingStateLoss()
            // Running the add at once means a lookup by tag right after this call, such as
            // isDialogShowing, already finds the fragment.
            supportFragmentManager.executePendingTransactions()
            // Only newly created fragments are registered here, so a reused fragment is not
            // registered a second time.
            DialogHelper.addLifeCycleCallback(this, clazz.name + tag)
            fragment
        }
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T : DialogFragment> FragmentActivity.isDialogShowing(): Boolean {
    return this.isDialogShowing(T::class.java, "")
}

inline fun <reified T : DialogFragment> FragmentActivity.isDialogShowing(tag: String) : Boolean {
    return isDialogShowing(T::class.java, tag)
}

fun <T : DialogFragment> FragmentActivity.isDialogShowing(clazz: Class<T>, tag: String = ""): Boolean {
    return try {
        // A destroyed activity reports false without touching its fragment manager.
        if (this.isDestroyed) {
            false
        } else {
            val fragment = supportFragmentManager.findFragmentByTag(clazz.name + tag)
            // The class must match exactly, so a subclass stored under the same key gives false.
            fragment != null && fragment.javaClass == clazz
        }
    } catch (e : Exception) {
        false
    }
}

inline fun <reified T : DialogFragment> FragmentActivity.dismissDialog() {
    this.dismissDialog(T::class.java, "")
}

inline fun <reified T : DialogFragment> FragmentActivity.dismissDialog(tag: String) {
    dismissDialog(T::class.java, tag)
}

fun <T : DialogFragment> FragmentActivity.dismissDialog(clazz: Class<T>, tag: String = "") {
    try {
        val fragment = supportFragmentManager.findFragmentByTag(clazz.name + tag)
        if (fragment != null) {
            // When no fragment has the key, nothing is removed and no transaction is started.
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

inline fun <reified T : DialogFragment> Fragment.showDialog(
    bundle: Bundle,
    tag : String
) : T? {
    // With no host activity, the result is null and no dialog is created.
    return this.activity?.showDialog(bundle, tag)
}

inline fun <reified T : DialogFragment> Fragment.showDialog(bundle: Bundle) : T? {
    return this.activity?.showDialog(bundle)
}

inline fun <reified T : DialogFragment> Fragment.showDialog() : T? {
    return this.activity?.showDialog(Bundle())
}

fun <T : DialogFragment> Fragment.showDialog(clazz: Class<T>, bundle: Bundle = Bundle(), tag: String = ""): T? {
    return this.activity?.showDialog(clazz, bundle, tag)
}

inline fun <reified T : DialogFragment> Fragment.isDialogShowing(tag: String) : Boolean {
    return this.activity?.isDialogShowing(T::class.java, tag) ?: false
}

fun <T : DialogFragment> Fragment.isDialogShowing(clazz: Class<T>, tag: String = ""): Boolean {
    return this.activity?.isDialogShowing(clazz, tag) ?: false
}

inline fun <reified T : DialogFragment> Fragment.dismissDialog() {
    // This passes no tag, so the default empty tag makes the key the bare class name.
    this.activity?.dismissDialog(T::class.java)
}

inline fun <reified T : DialogFragment> Fragment.dismissDialog(tag: String) {
    this.activity?.dismissDialog(T::class.java, tag)
}

fun <T : DialogFragment> Fragment.dismissDialog(clazz: Class<T>, tag: String = "") {
    this.activity?.dismissDialog(clazz, tag)
}
