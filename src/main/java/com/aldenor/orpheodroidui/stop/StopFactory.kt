/*
 * Builds the fragment for a stop's view name and fills in the shared tour and the stop.
 */
package com.aldenor.orpheodroidui.stop

import android.app.Activity
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidui.stop.qcm.StopQcmFragment

object StopFactory {

    // Null for a view it does not know
    fun stopFragment(activity: Activity, stop: Stop): StopFragment? {
        val fragment = when (stop.view) {
            "qcm" -> StopQcmFragment()
            "qcm_question", "qcm_result" -> StopPageFragment()
            else -> return null
        }
        // These are set before the fragment is attached, since reading an unset lateinit field
        // throws.
        fragment.mTour = TourMLManager.getInstance().getTour(activity)
        fragment.mStop = stop
        return fragment
    }
}
