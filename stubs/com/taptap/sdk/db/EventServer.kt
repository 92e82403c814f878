// Stand-in for TapTap's event server: it prints and keeps each event it receives.
package com.taptap.sdk.db

import org.json.JSONObject

object EventServer {
    @JvmField
    val received = ArrayList<JSONObject>()

    fun send(event: JSONObject) {
        println("event server <- $event")
        received.add(event)
    }
}
