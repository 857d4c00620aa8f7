/*
 * Base for stop fragments: it holds the tour and stop, offers empty hooks to override, and sets
 * the action bar title from the stop.
 */
package com.aldenor.orpheodroidui.stop

import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour

abstract class StopFragment : Fragment() {

    // Set by StopFactory
    lateinit var mTour: Tour
    lateinit var mStop: Stop

    open fun clear() {}
    open fun pause() {}
    open fun refresh() {}
    open fun resume() {}

    open fun preferredScreenOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    fun updateActionBar() {
        // Does nothing when detached or without a platform action bar.
        activity?.actionBar?.title = mStop.title
    }
}
