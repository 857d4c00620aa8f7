/*
 * Inflates the stop_page layout, fills in the stop's title and description, and appends one button
 * per answer to the layout root. Clicking a button sends a local broadcast carrying that answer's
 * position.
 */
package com.aldenor.orpheodroidui.stop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.aldenor.orpheodroidui.R

// Shows a question stop with one button per answer, or a result stop
class StopPageFragment : StopFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast requires the layout root to be a ViewGroup so that buttons can be added to it.
        val rootView = inflater.inflate(R.layout.stop_page, container, false) as ViewGroup
        rootView.findViewById<TextView>(R.id.stop_page_title).text = mStop.title
        rootView.findViewById<TextView>(R.id.stop_page_description).text = mStop.description
        mStop.answers.forEachIndexed { index, answer ->
            val button = Button(inflater.context)
            button.text = answer
            button.setOnClickListener {
                // Answer indexes are 1-based
                val intent = Intent("BROADCAST_ON_QUIZZ_ANSWER").putExtra("EXTRA_ANSWER_INDEX", "${index + 1}")
                LocalBroadcastManager.getInstance(inflater.context).sendBroadcast(intent)
            }
            rootView.addView(button)
        }
        return rootView
    }
}
