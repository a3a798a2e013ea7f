/*
 * Layout that keeps its own checked flag and copies it to every Checkable view below it, at any
 * depth. setChecked is the single path that changes the flag, and toggle goes through it, so a
 * state change always refreshes drawable state and pushes the value down the tree.
 */
package com.cytavel.android.odin.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RelativeLayout

class CheckableRelativeLayout : RelativeLayout, Checkable {
    private var mChecked = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle)


    override fun setChecked(checked: Boolean) {
        // Returning early when nothing changes skips the drawable refresh and the whole tree walk.
        if(mChecked == checked) return

        mChecked = checked
        refreshDrawableState()
        //设置所有子view的状态
        setChildrenChecked(this, checked)
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun toggle() {
        isChecked = !mChecked
    }

    companion object {
        private fun setChildrenChecked(root: ViewGroup, checked: Boolean) {
            // A nested instance of this layout is set here and spreads the value itself; recursing
            // into it again then stops at its early return.
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                if (child is Checkable) {
                    child.isChecked = checked
                }
                if (child is ViewGroup) {
                    setChildrenChecked(child, checked)
                }
            }
        }
    }
}
