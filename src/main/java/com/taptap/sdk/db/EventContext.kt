package com.taptap.sdk.db

import java.util.concurrent.atomic.AtomicInteger

/** One session's events: its id, and the index of its last event. */
class EventContext(val sessionId: String) {
    val eventIndex = AtomicInteger()
}
