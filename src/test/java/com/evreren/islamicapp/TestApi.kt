package com.evreren.islamicapp

import android.app.Activity
import android.os.Looper
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.IslamicApiStub
import java.time.Duration

/** The stub API, started once, with WebService pointed at it before any screen asks. */
object TestApi {
    val stub: IslamicApiStub by lazy {
        IslamicApiStub().start().also { System.setProperty("islamicapp.api", it.baseUrl) }
    }

    /** Starts HomeActivity, taps drawer item [item], and starts the [screen] that it asks for. */
    fun <T : Activity> openFromDrawer(item: Int, screen: Class<T>): T {
        stub
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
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
