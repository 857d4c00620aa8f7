/*
 * Supplies one page fragment per stop to a ViewPager2, building each page through StopFactory with
 * the activity stored by setActivity. A non-null activity must be set before the pager asks for
 * pages, because createFragment unwraps both it and the factory result with !!.
 */
package com.aldenor.orpheodroidui.stop.qcm

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidui.stop.StopFactory

class QcmViewPagerAdapter(private val stops: List<Stop>, fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Held only to pass to StopFactory; the owning fragment sets it on attach and clears it on
     * detach.
     */
    private var activity: Activity? = null

    override fun getItemCount(): Int {
        return stops.size
    }

    override fun createFragment(position: Int): Fragment {
        return StopFactory.stopFragment(activity!!, stops[position])!!
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }
}
