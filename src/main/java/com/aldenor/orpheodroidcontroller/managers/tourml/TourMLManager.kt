/*
 * Parses the "tour.xml" asset with a pull parser into stops and connections, and finds a stop's
 * successors for a given usage. getTour parses only on its first call and caches the Tour, so
 * later calls return that same Tour whatever context is passed.
 */
package com.aldenor.orpheodroidcontroller.managers.tourml

import android.content.Context
import android.util.Xml
import com.aldenor.orpheodroidmodel.tourml.Connection
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour
import org.xmlpull.v1.XmlPullParser

class TourMLManager {

    private var tour: Tour? = null

    /**
     * Keeps the tour's stop order, lists each stop once even if several connections match, and
     * returns an empty list when none match.
     */
    fun getNextStopsByUsage(tour: Tour, stop: Stop, usage: String): List<Stop> {
        return tour.stops.filter { next ->
            tour.connections.any { it.sourceId == stop.id && it.destinationId == next.id && it.usage == usage }
        }
    }

    // Read once from the assets
    fun getTour(context: Context): Tour {
        tour?.let { return it }
        val stops = ArrayList<Stop>()
        val connections = ArrayList<Connection>()
        var answers = ArrayList<String>()
        val parser = Xml.newPullParser()
        parser.setInput(context.assets.open("tour.xml"), null)
        // Missing attributes read as empty strings.
        val attribute = { name: String -> parser.getAttributeValue(null, name) ?: "" }
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "stop" -> {
                    // Each stop gets a fresh list, so every answer element goes to the stop opened
                    // last before it.
                    answers = ArrayList()
                    stops.add(Stop(attribute("id"), attribute("view"), attribute("title"), attribute("description"), answers))
                }
                "answer" -> answers.add(parser.nextText())
                "connection" -> connections.add(Connection(attribute("source"), attribute("destination"), attribute("usage")))
            }
        }
        return Tour(stops, connections).also { tour = it }
    }

    companion object {
        private val instance = TourMLManager()

        fun getInstance(): TourMLManager {
            return instance
        }
    }
}
