/*
 * Packs many small function values into one callable class. Each instance holds a case number
 * fixed at construction, and invoke picks the body for that number, casts its single untyped
 * argument to the type that body expects, and returns that body's result or Unit. The navigation
 * cases build popUpTo options by creating a second instance for the inner builder. Other cases
 * wrap slide transition helpers, and the rest forward to logging, key and Int-taking helpers.
 * Callers must pass an argument of the type the chosen case casts to, or the cast throws
 * ClassCastException.
 */
package com.cytavel.android.odin.business.common.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.cytavel.android.odin.business.login.createSlideInTransition
import com.cytavel.android.odin.business.login.createSlideOutTransition
import com.cytavel.android.odin.check.aggregation.OdinCheckCameraFragment
import com.cytavel.android.odin.check.aggregation.itemKey
import com.cytavel.android.odin.check.cameraui.CameraStyleSettingDialog
import com.cytavel.android.odin.check.cameraui.negateCount
import com.cytavel.android.odin.check.cameraui.negateGradeIndex
import com.cytavel.android.odin.check.cameraui.negateLimit
import com.cytavel.android.odin.check.cameraui.negateOffset
import com.cytavel.android.odin.check.cameraui.negateSelection
import com.cytavel.android.odin.check.cameraui.negateStyleIndex
import com.cytavel.android.odin.check.cameraui.noopCameraStyleItem
import com.cytavel.android.odin.check.cameraui.noopGradeIndex
import com.cytavel.android.odin.check.cameraui.noopGradeItem
import com.cytavel.android.odin.check.cameraui.noopStyleSetting
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import com.bramenia.android.vgo.easylogger.LoggerParams

/**
 * Callers cast instances to narrower function types such as PopUpToBuilder.() -> Unit. That works
 * because on the JVM such an extension lambda is also a one-argument function, with the receiver
 * passed as p1.
 */
class LambdaDispatcher(caseIndex: Int) : (Any?) -> Any {
  /**
   * Cases 0 to 28 are matched explicitly; any other value, including a negative one, falls through
   * to the else branch.
   */
  val caseIndex: Int

  init {
   this.caseIndex = caseIndex
  }

  override fun invoke(p1: Any?): Any {
   var arg: Any? = p1
   when (caseIndex) {
     // Cases 0, 1, 12, 13 and 14 ignore the argument and return Unit, so any value, null included,
     // is accepted.
     0 -> {run {
       return Unit
     }
     }
     1 -> {run {
       return Unit
     }
     }
     2 -> {run {
       // Case 2 pops the back stack up to the "gradeSetting" route, using case 3 as its builder;
       // cases 8 and 10 repeat this pattern for "password" and "verify" with cases 9 and 11.
       val popUpTo = arg as NavOptionsBuilder
       popUpTo.popUpTo("gradeSetting", (LambdaDispatcher(3) as PopUpToBuilder.() -> Unit))
       return Unit
     }
     }
     3 -> {run {
       val inclusive = arg as PopUpToBuilder
       // Setting inclusive means the named destination itself is removed as well, not only the
       // entries above it.
       inclusive.inclusive=true
       return Unit
     }
     }
     4 -> {run {
       // Cases 4 and 5 are the enter and exit slides toward the left, and cases 6 and 7 the same
       // pair toward the right.
       return createSlideInTransition(arg as AnimatedContentTransitionScope<NavBackStackEntry>, AnimatedContentTransitionScope.SlideDirection.Left)
     }
     }
     5 -> {run {
       return createSlideOutTransition(arg as AnimatedContentTransitionScope<NavBackStackEntry>, AnimatedContentTransitionScope.SlideDirection.Left)
     }
     }
     6 -> {run {
       return createSlideInTransition(arg as AnimatedContentTransitionScope<NavBackStackEntry>, AnimatedContentTransitionScope.SlideDirection.Right)
     }
     }
     7 -> {run {
       return createSlideOutTransition(arg as AnimatedContentTransitionScope<NavBackStackEntry>, AnimatedContentTransitionScope.SlideDirection.Right)
     }
     }
     8 -> {run {
       val popUpTo1 = arg as NavOptionsBuilder
       popUpTo1.popUpTo("password", (LambdaDispatcher(9) as PopUpToBuilder.() -> Unit))
       return Unit
     }
     }
     9 -> {run {
       val inclusive1 = arg as PopUpToBuilder
       inclusive1.inclusive=true
       return Unit
     }
     }
     10 -> {run {
       val popUpTo2 = arg as NavOptionsBuilder
       popUpTo2.popUpTo("verify", (LambdaDispatcher(11) as PopUpToBuilder.() -> Unit))
       return Unit
     }
     }
     11 -> {run {
       val inclusive2 = arg as PopUpToBuilder
       inclusive2.inclusive=true
       return Unit
     }
     }
     12 -> {run {
       return Unit
     }
     }
     13 -> {run {
       return Unit
     }
     }
     14 -> {run {
       return Unit
     }
     }
     15 -> {run {
       // Cases 15 to 17 hand LoggerParams to helpers on OdinCheckCameraFragment and return their
       // result unchanged.
       return OdinCheckCameraFragment.logCloseClickParams(arg as LoggerParams)
     }
     }
     16 -> {run {
       return OdinCheckCameraFragment.logGuidanceClickParams(arg as LoggerParams)
     }
     }
     17 -> {run {
       return OdinCheckCameraFragment.logGuidanceDisplayParams(arg as LoggerParams)
     }
     }
     18 -> {run {
       return itemKey(arg as CheckPreviewItem)
     }
     }
     19 -> {run {
       return CameraStyleSettingDialog.defaultOnSetStyleData(arg as CheckCameraStyleData)
     }
     }
     20 -> {run {
       // Cases 20 to 28 require a non-null Int; null or any other type throws at the cast.
       return negateGradeIndex(arg as Int)
     }
     }
     21 -> {run {
       return negateStyleIndex(arg as Int)
     }
     }
     22 -> {run {
       return negateCount(arg as Int)
     }
     }
     23 -> {run {
       return negateSelection(arg as Int)
     }
     }
     24 -> {run {
       return negateOffset(arg as Int)
     }
     }
     25 -> {run {
       return negateLimit(arg as Int)
     }
     }
     26 -> {run {
       return noopStyleSetting(arg as Int)
     }
     }
     27 -> {run {
       return noopGradeIndex(arg as Int)
     }
     }
     28 -> {run {
       return noopGradeItem(arg as Int)
     }
     }
     else -> {run {
       // Any unmatched caseIndex, for example 29 or -1, lands here and also requires an Int
       // argument.
       return noopCameraStyleItem(arg as Int)
     }
     }
    }
  }
}
