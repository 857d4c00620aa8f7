/*
 * Runs a multiple-choice quiz as a pager of question stops, then opens a result stop chosen by the
 * most frequent answer. Question pages are the stops linked from the current stop with usage
 * "qcm_questions". Swiping is turned off, so the pager only advances when a local broadcast
 * reports an answer. Each reported index is tallied in answerCounts. After the last page, the
 * index with the highest count, counted from 1, picks one of the "qcm_results" stops. The answer
 * receiver is registered in onAttach and removed in onDetach, along with the page callback added
 * in initViewPager.
 */
package com.aldenor.orpheodroidui.stop.qcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.stop.StopFragment
import com.aldenor.orpheodroidui.stop.StopLauncher

class StopQcmFragment : StopFragment() {

    private var adapter: QcmViewPagerAdapter? = null
    private lateinit var viewPager: ViewPager2
    /**
     * Maps an answer index string to how many questions received that answer, for the life of this
     * fragment instance.
     */
    private val answerCounts = HashMap<String, Int>()

    override fun clear() {}

    override fun pause() {}

    override fun refresh() {}

    override fun resume() {}

    override fun preferredScreenOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.stop_qcm, container, false)
        viewPager = rootView.findViewById(R.id.stop_qcm_viewpager)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // On the first attach the adapter does not exist yet, so this only matters when the
        // fragment is reattached; initViewPager sets the activity when the adapter is first built.
        adapter?.setActivity(activity)
        val filter = IntentFilter("BROADCAST_ON_QUIZZ_ANSWER")
        LocalBroadcastManager.getInstance(context).registerReceiver(quizzAnswerReceiver, filter)
    }

    override fun onDetach() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(quizzAnswerReceiver)
        viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDetach()
        adapter?.setActivity(null)
    }

    private fun initViewPager() {
        // mTour and mStop are inherited from StopFragment.
        val nextStops = TourMLManager.getInstance().getNextStopsByUsage(mTour, mStop, "qcm_questions")
        adapter = QcmViewPagerAdapter(nextStops, childFragmentManager, lifecycle)
        adapter?.setActivity(activity)
        viewPager.adapter = adapter
        viewPager.isUserInputEnabled = false
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Runs on every scroll frame, including during the animated move that goToNextPage
            // starts.
            updateActionBar()
        }
    }

    private val quizzAnswerReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra becomes an empty string, which the tally ignores, but the pager
            // still moves to the next page.
            val answerIndex = intent.getStringExtra("EXTRA_ANSWER_INDEX") ?: ""
            onQuizzAnswerNotification(answerIndex)
        }
    }

    private fun onQuizzAnswerNotification(answerIndex: String) {
        increaseAnswerCountForIndex(answerIndex)
        goToNextPage()
    }

    private fun increaseAnswerCountForIndex(answerIndex: String) {
        // Blank indexes are not counted.
        if (answerIndex.isNotBlank()) {
            val count = answerCounts[answerIndex] ?: 0
            answerCounts[answerIndex] = count + 1
        }
    }

    private fun goToNextPage() {
        val nextItem = viewPager.currentItem + 1
        // For example, with 3 questions, an answer on page 2 gives nextItem 3, which is not below
        // 3, so the result stop opens instead. A null adapter counts as zero pages.
        if (nextItem < (adapter?.itemCount ?: 0)) {
            viewPager.setCurrentItem(nextItem, true)
        } else {
            // All questions were asked. Find the result stop, and launch it
            val currentActivity = activity ?: return
            findResultStop()?.let { StopLauncher.openStop(currentActivity, it) }
        }
    }

    private fun findResultStop(): Stop? {
        val answerWithMaxCountIndex = getAnswerIndexWithMaxCount()
        val resultStops = TourMLManager.getInstance().getNextStopsByUsage(mTour, mStop, "qcm_results") ?: return null
        // Answer indexes are 1-based
        return if (answerWithMaxCountIndex in 1..resultStops.size) {
            resultStops[answerWithMaxCountIndex - 1]
        } else {
            null
        }
    }

    private fun getAnswerIndexWithMaxCount(): Int {
        val answerCountComparator = { first: Map.Entry<String, Int>, second: Map.Entry<String, Int> ->
            first.value.compareTo(second.value)
        }
        // On a tie, the first maximal entry in HashMap iteration order wins, and that order is not
        // the order in which answers arrived.
        val entry = answerCounts.maxWithOrNull(answerCountComparator)
        // An empty tally gives -1, and toInt throws NumberFormatException for a key that is not a
        // number.
        return entry?.key?.toInt() ?: -1
    }
}
