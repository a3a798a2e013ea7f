package com.cytavel.android.odin.sdk

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/**
 * Host-side callbacks reached through OdinCheckSdk.hostAppAbilities, which defaults to
 * DummyHostAppAbilities until the host assigns its own.
 */
interface HostAppAbilities {
  /**
   * The current active activity for hosting app.
   */
  val currentActivity: Activity?

  /**
   * The current fragment activity for hosting app.
   *
   * [currentActivity] should return same activity to keep stability.
   */
  val currentFragmentActivity: FragmentActivity?

  /**
   * Whether user is in login status.
   */
  fun isLogin(): Boolean

  /**
   * Asks the host app to log in; after login it navigates to [loginSuccessRouter].
   */
  fun toLogin(activity: Activity, loginSuccessRouter: String?, loginParams: Map<String, String>?)

  /**
   * To auto register device when unauthorized is responsed.
   */
  fun registerDeviceFor401Retry(): Boolean

  /**
   * 在activity开始时，确认后执行一些准备工作
   */
  fun prepareActivity(activity: Activity)

  /**
   * DummyHostAppAbilities returns true for every activity.
   */
  fun checkIfActivityUnique(activity: Activity): Boolean

  /**
   * Called when a function card at the top of the home page is clicked; the host does nothing by
   * default.
   */
  fun donateApp(activity: Activity) {}
}
