/*
 * Provides the two home pages for ViewPager2, with position 0 as the main page and position 1 as
 * the "my" page.
 */
package com.cytavel.android.odin.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cytavel.android.odin.business.basicfunc.ui.BasicMainPageFragment
import com.cytavel.android.odin.business.basicfunc.ui.BasicMyFragment

internal class BasicHomeViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                BasicMainPageFragment()
            }

            1 -> {
                BasicMyFragment()
            }

            else -> {
                // Not reached while getItemCount returns 2; any other position gets an empty
                // Fragment.
                Fragment()
            }
        }
    }
}
