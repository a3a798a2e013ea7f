/*
 * Supplies the home pager's two pages, with MainPageFragment at position 0 and MyFragment at
 * position 1, each created new when the pager asks.
 */
package com.cytavel.android.odin.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cytavel.android.odin.fragment.MainPageFragment
import com.cytavel.android.odin.fragment.MyFragment

class HomeViewPagerAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> {
                return MainPageFragment()
            }
            1 -> {
                return MyFragment()
            }
            else -> {
                // Not reached while getItemCount returns 2; it gives a blank fragment.
                return Fragment()
            }
        }
    }

    override fun getItemCount(): Int {
        return 2
    }
}
