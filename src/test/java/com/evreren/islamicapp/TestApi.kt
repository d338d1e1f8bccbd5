package com.evreren.islamicapp

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.IslamicApiStub
import java.time.Duration

/** The stub API, started once, with WebService pointed at it before any screen asks. */
object TestApi {
    val stub: IslamicApiStub by lazy {
        IslamicApiStub().start().also { System.setProperty("islamicapp.api", it.baseUrl) }
    }

    /** Runs the main looper, its clock too, until [done] holds: the stub answers on OkHttp's threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }
}
