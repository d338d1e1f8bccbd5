/*
 * Drives HomeActivity under Robolectric against the stub API. Each test starts it from the
 * launcher intent and works the drawer menu, fragments and lists as a user would. It then checks
 * the text, images, decoration offsets and outgoing intents that result. Anything loaded over the
 * network is checked through TestApi.waitFor, which runs the main looper until a condition holds.
 * openCategories and openKalams build on each other, so one call reaches the kalam list of a
 * category, and texts must lay a list out before its rows can be read.
 */
package com.evreren.islamicapp

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evreren.islamicapp.Fragments.DashBoard
import com.evreren.islamicapp.Fragments.KalamListingFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var controller: ActivityController<HomeActivity>
    private lateinit var home: HomeActivity

    @Before
    fun start() {
        // Reading the lazy stub starts it and sets the islamicapp.api property, so the property is
        // in place before HomeActivity is built and asks for anything.
        TestApi.stub
        // Started as the launcher starts it: the manifest's MAIN/LAUNCHER activity.
        val context = RuntimeEnvironment.getApplication()
        // The !! and the assert fail the test here if the manifest names no launcher activity or
        // names another one.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(HomeActivity::class.java.name, launch.component!!.className)
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and first fragment exist when the tests look.
        controller = Robolectric.buildActivity(HomeActivity::class.java, launch).setup()
        home = controller.get()
    }

    private fun title() = home.findViewById<TextView>(R.id.title).text.toString()
    /**
     * performIdentifierAction runs the item's selection as a tap would, without the drawer having
     * to be open.
     */
    private fun select(id: Int) = home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)

    @Test
    fun startShowsTheDashboardFromTheApi() {
        // The dashboard fragment is checked at once, before any API answer is awaited.
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.frameLay_main) is DashBoard)
        assertEquals("Dashboard", title())
        val menu = home.findViewById<NavigationView>(R.id.nav_view).menu
        assertEquals(6, menu.size())
        val text = home.findViewById<TextView>(R.id.tv_aboutus)
        // The about text is filled in only once the stub's dashboard answer reaches the main
        // thread, so it is awaited rather than read at once.
        TestApi.waitFor("dashboard") { text.text.isNotEmpty() }
        assertEquals("Welcome to the Islamic App: hamd, naat and manqabat to read.", text.text.toString().trim())
        val image = home.findViewById<ImageView>(R.id.imageview_about)
        TestApi.waitFor("dashboard image") { image.drawable != null }
        assertEquals(View.GONE, home.findViewById<View>(R.id.progress).visibility)
        // progress is already hidden when the text shows, but progress1 may still be visible then,
        // so it gets its own wait.
        TestApi.waitFor("image spinner hidden") { home.findViewById<View>(R.id.progress1).visibility == View.GONE }
    }

    /** Lays the list out and reads the text of view [id] in each row. */
    private fun RecyclerView.texts(id: Int): List<String> {
        // A RecyclerView has no children until it is laid out. Measuring with 0 specs
        // (UNSPECIFIED) and laying out at 1080 by 1920 binds the rows that fit, so only those rows
        // are read.
        measure(0, 0); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun openCategories(): RecyclerView {
        select(R.id.kalamCategory)
        // The safe calls cover the moments before the category fragment and its adapter exist;
        // three categories are expected.
        TestApi.waitFor("categories") { home.findViewById<RecyclerView>(R.id.rv_kalam)?.adapter?.itemCount == 3 }
        return home.findViewById(R.id.rv_kalam)
    }

    /** Taps category [position] in the grid and waits for its kalams. */
    private fun openKalams(position: Int, count: Int): RecyclerView {
        val grid = openCategories()
        // Called only for the layout it does; without it getChildAt(position) would give null.
        grid.texts(R.id.tv_name)
        grid.getChildAt(position).findViewById<View>(R.id.first_layout).performClick()
        // The fragment check is needed because the category grid uses the same rv_kalam id and
        // also holds three items. For openKalams(1, 3), a count check alone would pass before the
        // tap took effect.
        TestApi.waitFor("kalams") {
            home.supportFragmentManager.findFragmentById(R.id.frameLay_main) is KalamListingFragment &&
                home.findViewById<RecyclerView>(R.id.rv_kalam)?.adapter?.itemCount == count
        }
        return home.findViewById(R.id.rv_kalam)
    }

    @Test
    fun categoriesShowEveryCategoryAndBackReturnsToTheDashboard() {
        openCategories()
        // A rotation keeps the category grid, and Back still leads to the dashboard.
        home = controller.recreate().get()
        TestApi.waitFor("categories again") { home.findViewById<RecyclerView>(R.id.rv_kalam)?.adapter?.itemCount == 3 }
        val grid = home.findViewById<RecyclerView>(R.id.rv_kalam)
        assertEquals("CATEGORIES", title())
        assertTrue(grid.layoutManager is GridLayoutManager)
        assertEquals(listOf("Hamd", "Naat", "Manqabat"), grid.texts(R.id.tv_name))
        // Even spacing: 10 at the outer edges and between columns (5 + 5), rows 10 apart.
        val lm = grid.layoutManager!!
        val (first, second, third) = (0..2).map { grid.getChildAt(it) }
        // These match GridSpacingItemDecoration's offsets for two columns, spacing 10 and edges
        // included. Column 0 gets left 10 - 0 = 10 and right 1 * 10 / 2 = 5. Column 1 gets left 10
        // - 1 * 10 / 2 = 5 and right 2 * 10 / 2 = 10.
        assertEquals(listOf(10, 5, 5, 10), listOf(lm.getLeftDecorationWidth(first), lm.getRightDecorationWidth(first),
            lm.getLeftDecorationWidth(second), lm.getRightDecorationWidth(second)))
        // With two columns the third child, at position 2, starts the second row, so it gets no
        // top offset but a bottom of 10. Position 0, in the first row, gets a top of 10.
        assertEquals(listOf(10, 0, 10), listOf(lm.getTopDecorationHeight(first), lm.getTopDecorationHeight(third), lm.getBottomDecorationHeight(third)))
        // Icons load after the names, so the last row's icon is awaited.
        TestApi.waitFor("category icons") { grid.getChildAt(2).findViewById<ImageView>(R.id.img_Icon).drawable != null }
        // Back leaves the categories; the fragment swap back to the dashboard is awaited.
        home.onBackPressed()
        TestApi.waitFor("dashboard again") { home.supportFragmentManager.findFragmentById(R.id.frameLay_main) is DashBoard }
    }

    @Test
    fun aTappedCategoryShowsItsOwnKalams() {
        // Position 1 is Naat, by the grid order Hamd, Naat, Manqabat, and it has three kalams.
        val list = openKalams(1, 3)
        assertEquals(listOf("Mustafa Jaan-e-Rehmat", "Sarkar ki Aamad", "Naat-e-Rasool"), list.texts(R.id.category_name))
        assertEquals("A naat in Urdu", list.texts(R.id.description)[2])
        TestApi.waitFor("kalam images") { list.getChildAt(0).findViewById<ImageView>(R.id.image).drawable != null }
    }

    @Test
    fun searchKeepsTheKalamsWhoseNameHoldsTheTextCaseIgnored() {
        val list = openKalams(1, 3)
        val search = home.findViewById<EditText>(R.id.ed_search)
        // The filter applies as the text changes, with no wait. 'NAAT' matches only
        // 'Naat-e-Rasool', because the other two names hold 'naat' in no case.
        search.setText("NAAT")
        assertEquals(listOf("Naat-e-Rasool"), list.texts(R.id.category_name))
        // Clearing the text brings all three rows back.
        search.setText("")
        assertEquals(3, list.texts(R.id.category_name).size)
    }

    @Test
    fun aTappedKalamOpensItsPdf() {
        // Position 2 is Manqabat, which has a single kalam.
        val list = openKalams(2, 1)
        // Laid out only so that child 0 exists to be clicked.
        list.texts(R.id.category_name)
        list.getChildAt(0).findViewById<View>(R.id.main_layout).performClick()
        // nextStartedActivity hands over the intent the click started, which is then used to build
        // PDFActivity as the system would.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PDFActivity::class.java.name, intent.component!!.className)
        val pdf = Robolectric.buildActivity(PDFActivity::class.java, intent).setup().get()
        assertEquals("Manqabat-e-Ghaus", pdf.findViewById<TextView>(R.id.tv_title).text.toString())
        val url = shadowOf(pdf.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        val path = TestApi.stub.baseUrl.removePrefix("http://").removeSuffix("api/") + "files/manqabat-ghaus.pdf"
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=" + URLEncoder.encode(path, "UTF-8"), url)
        // The back button must finish PDFActivity.
        pdf.findViewById<View>(R.id.back_button).performClick()
        assertTrue(pdf.isFinishing)
    }

    /** Opens the drawer as a user does and taps item [id] in it. */
    private fun tapInOpenDrawer(id: Int): DrawerLayout {
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        // false opens the drawer without its slide animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        select(id)
        return drawer
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as each frame's draw would. */
    private fun drawerCloses(drawer: DrawerLayout) =
        TestApi.waitFor("drawer closed") { drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.START) }

    @Test
    fun shareStartsAPlainTextChooserAndClosesTheDrawer() {
        val drawer = tapInOpenDrawer(R.id.shareapp)
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual SEND intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("JobUp", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // Only the end of the text is fixed: the store link with the app's package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.evreren.islamicapp"))
        // The drawer must close after the share action.
        drawerCloses(drawer)
    }

    @Test
    fun rateViewsTheStoreLinkAndClosesTheDrawer() {
        val drawer = tapInOpenDrawer(R.id.rateapp)
        val view = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.evreren.islamicapp", view.dataString)
        // Rating, too, must close the drawer after it starts the view.
        drawerCloses(drawer)
    }
}
