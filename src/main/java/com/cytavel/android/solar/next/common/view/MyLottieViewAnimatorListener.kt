/*
 * Animator listener whose four callbacks each throw NullPointerException when invoked.
 */
package com.cytavel.android.solar.next.common.view

import android.animation.Animator

class MyLottieViewAnimatorListener : Animator.AnimatorListener {


  override fun onAnimationStart(animation: Animator) {
    throw NullPointerException()
  }

  override fun onAnimationRepeat(animation: Animator) {
    throw NullPointerException()
  }

  override fun onAnimationEnd(animation: Animator) {
    throw NullPointerException()
  }

  override fun onAnimationCancel(animation: Animator) {
    throw NullPointerException()
  }
}
