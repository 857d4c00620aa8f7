/*
 * Drives the quiz stop, first by clicking answer buttons page by page, then by sending answer
 * broadcasts directly. It checks that each answer moves the pager one page, that the most given
 * answer, 2, opens its result stop, and that blank or unmatched answers start nothing.
 */
package com.aldenor.orpheodroidui.stop.qcm

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.stop.StopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StopQcmFragmentTest {

    /**
     * A null intent gives a null stop id, so StopActivity falls back to the first stop, which
     * these tests expect to be the quiz.
     */
    private fun start(intent: Intent?) = Robolectric.buildActivity(StopActivity::class.java, intent).setup().get()

    @Test
    fun answersOpenTheResultStopOfTheMostGivenAnswer() {
        val activity = start(null)
        val qcm = activity.supportFragmentManager.fragments[0]
        for ((page, answer) in listOf(2, 2, 1).withIndex()) {
            // The quiz's view is made again
            activity.supportFragmentManager.beginTransaction().detach(qcm).attach(qcm).commitNow()
            assertEquals(page, activity.findViewById<ViewPager2>(R.id.stop_qcm_viewpager).currentItem)
            // The answer buttons are the page's only touchable views
            qcm.childFragmentManager.findFragmentByTag("f$page")!!.view!!.touchables[answer - 1].performClick()
            // Delivers the queued broadcast before the next check.
            shadowOf(Looper.getMainLooper()).idle()
        }
        val result = start(shadowOf(activity).nextStartedActivity)
        assertEquals("You are Van Gogh", result.findViewById<TextView>(R.id.stop_page_title).text)
    }

    @Test
    fun blankAnswersAreNotCountedAndAnAnswerWithoutResultOpensNothing() {
        val activity = start(null)
        for (answerIndex in listOf(null, null, "9")) {
            val intent = Intent("BROADCAST_ON_QUIZZ_ANSWER").putExtra("EXTRA_ANSWER_INDEX", answerIndex)
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.stop_qcm_viewpager).currentItem)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
