/*
 * Shows the stop named by the intent's id in a fragment from StopFactory.
 */
package com.aldenor.orpheodroidui.stop

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager

class StopActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tour = TourMLManager.getInstance().getTour(this)
        val stopId = intent.getStringExtra(StopLauncher.EXTRA_STOP_ID)
        // A missing or unknown id falls back to the first stop, and an empty tour makes first()
        // throw.
        val stop = tour.stops.find { it.id == stopId } ?: tour.stops.first()
        // Unknown views leave the activity without content.
        val fragment = StopFactory.stopFragment(this, stop) ?: return
        requestedOrientation = fragment.preferredScreenOrientation()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }
}
