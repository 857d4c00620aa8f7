/*
 * Opens StopActivity for a stop, passing only the stop's id as a string extra.
 */
package com.aldenor.orpheodroidui.stop

import android.app.Activity
import android.content.Intent
import com.aldenor.orpheodroidmodel.tourml.Stop

object StopLauncher {

    const val EXTRA_STOP_ID = "EXTRA_STOP_ID"

    fun openStop(activity: Activity, stop: Stop) {
        activity.startActivity(Intent(activity, StopActivity::class.java).putExtra(EXTRA_STOP_ID, stop.id))
    }
}
