package com.vallenix.android.firework.banner

/**
 * Posted by FireworkFloatView so the slide runs on a later message-queue turn.
 */
class FireworkFloatViewRunnable(
    private val floatView: FireworkFloatView,
    private val action: Int
) : Runnable {

    // 0 moves the banner towards the edge, any other value moves it back
    override fun run() {
        when (action) {
            0 -> floatView.slideTowardEdge()
            else -> floatView.animateTranslationX(0f)
        }
    }
}
