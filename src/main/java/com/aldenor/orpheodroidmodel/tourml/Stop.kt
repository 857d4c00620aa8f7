/*
 * Holds one tour stop: id, view kind, title, description and answer labels.
 */
package com.aldenor.orpheodroidmodel.tourml

class Stop(val id: String, val view: String, val title: String, val description: String, val answers: List<String>)
