/*
 * Holds a tour's stops and its usage-labelled links between stop ids.
 */
package com.aldenor.orpheodroidmodel.tourml

class Tour(val stops: List<Stop>, val connections: List<Connection>)

class Connection(val sourceId: String, val destinationId: String, val usage: String)
