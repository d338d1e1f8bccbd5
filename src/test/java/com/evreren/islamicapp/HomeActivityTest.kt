package com.evreren.islamicapp

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evreren.islamicapp.Fragments.DashBoard
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var home: HomeActivity

    @Before
    fun start() {
        TestApi.stub
        // Started as the launcher starts it: the manifest's MAIN/LAUNCHER activity.
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(HomeActivity::class.java.name, launch.component!!.className)
        home = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
    }

    private fun title() = home.findViewById<TextView>(R.id.title).text.toString()
    private fun select(id: Int) = home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)

    @Test
    fun startShowsTheDashboardFromTheApi() {
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.frameLay_main) is DashBoard)
        assertEquals("Dashboard", title())
        val menu = home.findViewById<NavigationView>(R.id.nav_view).menu
        assertEquals(6, menu.size())
        val text = home.findViewById<TextView>(R.id.tv_aboutus)
        TestApi.waitFor("dashboard") { text.text.isNotEmpty() }
        assertEquals("Welcome to the Islamic App: hamd, naat and manqabat to read.", text.text.toString().trim())
        val image = home.findViewById<ImageView>(R.id.imageview_about)
        TestApi.waitFor("dashboard image") { image.drawable != null }
        assertEquals(View.GONE, home.findViewById<View>(R.id.progress).visibility)
        TestApi.waitFor("image spinner hidden") { home.findViewById<View>(R.id.progress1).visibility == View.GONE }
    }

    @Test
    fun categoriesShowEveryCategoryAndBackReturnsToTheDashboard() {
        select(R.id.kalamCategory)
        TestApi.waitFor("categories") { home.findViewById<RecyclerView>(R.id.rv_kalam)?.adapter?.itemCount == 3 }
        assertEquals("CATEGORIES", title())
        val grid = home.findViewById<RecyclerView>(R.id.rv_kalam)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val names = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals(listOf("Hamd", "Naat", "Manqabat"), names)
        home.onBackPressed()
        TestApi.waitFor("dashboard again") { home.supportFragmentManager.findFragmentById(R.id.frameLay_main) is DashBoard }
    }
}
