/*
 * Builds the app's main screen: a toolbar with a navigation drawer, a content frame that starts on
 * the dashboard fragment, and a city list kept on the class where other code can read it. onCreate
 * first sets up the toolbar and refills the city list. It then attaches the drawer toggle and the
 * menu listener, and puts the dashboard into the frame only on a fresh start. Each drawer tap
 * comes back through onNavigationItemSelected. That method either swaps the category list into the
 * same frame on the back stack, opens another activity, or hands a share or store link to the
 * system, and then closes the drawer.
 */
package com.evreren.islamicapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.evreren.islamicapp.Fragments.CategoryListingFragment
import com.evreren.islamicapp.Fragments.DashBoard
import com.evreren.islamicapp.Model.City

/**
 * Implements the drawer menu's listener itself, so registering this instance on the NavigationView
 * in onCreate sends every menu tap to onNavigationItemSelected.
 */
class HomeActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    companion object {
        /**
         * Held in the companion, so one list exists per process and outlives each activity
         * instance. The val fixes only the reference, which is why setCityLists can still clear
         * and refill its contents. Other code reads it as HomeActivity.CityListLogin.
         */
        val CityListLogin = ArrayList<City>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // The toolbar from the layout becomes the action bar, which is what supportActionBar
        // refers to below; the drawer toggle is later given the same toolbar.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        // Runs before the dashboard is added at the end of onCreate, so on a fresh start the list
        // is already filled when that fragment is created.
        setCityLists()
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Passing the toolbar lets the toggle handle taps on the toolbar's navigation icon by
        // opening or closing the drawer. The two strings are the accessibility descriptions for
        // the open and closed states.
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout,
            findViewById<Toolbar>(R.id.toolbar),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // As a drawer listener the toggle follows open, close and slide events; syncState then
        // sets its indicator to match whether the drawer is open right now.
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // Colours the toggle's own arrow drawable, the indicator that syncState has just put on
        // the toolbar.
        val arrow = toggle.drawerArrowDrawable
        arrow.color = resources.getColor(R.color.md_white_1000)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Set after syncState, so this drawable replaces the toggle's arrow as the toolbar's
        // navigation icon.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_hamburger)
        val navView = findViewById<NavigationView>(R.id.nav_view)
        navView.setNavigationItemSelectedListener(this)
        // A null tint list makes the menu icons draw in their own colours instead of the
        // NavigationView's default tint.
        navView.itemIconTintList = null
        // Only on a fresh start: after recreation, such as rotation, the system restores the shown
        // fragment and its back stack.
        if (savedInstanceState == null) {
            val dashBoard = DashBoard()
            // Replacing without addToBackStack makes the dashboard the root of the frame, so Back
            // from it leaves the activity rather than showing an empty frame.
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLay_main, dashBoard)
                .commit()
        }
    }

    /**
     * Compares the tapped item's id against each menu id in turn. The checks are separate ifs, but
     * resource ids are distinct, so at most one branch runs. An id that matches no branch only
     * closes the drawer.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.kalamCategory) {
            val categoryListingF = CategoryListingFragment()
            // Unlike the dashboard, this replacement goes on the back stack, so Back restores the
            // previous fragment. Tapping the item again while the list is showing adds one more
            // entry, and each entry is removed by one Back press.
            supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .replace(R.id.frameLay_main, categoryListingF)
                .commit()
        }
        // These three items leave the frame as it is and open a separate activity on top of this
        // one.
        if (id == R.id.aboutUs) {
            startActivity(Intent(this, AboutUs::class.java))
        }
        if (id == R.id.contactUs) {
            startActivity(Intent(this, ContactUs::class.java))
        }
        if (id == R.id.requestForm) {
            startActivity(Intent(this, RequestActivity::class.java))
        }
        if (id == R.id.shareapp) {
            // ACTION_SEND with a text/plain type plus subject and text extras is the standard
            // share format, so any app that accepts shared text can appear in the chooser.
            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            i.putExtra(Intent.EXTRA_SUBJECT, "JobUp")
            i.putExtra(
                Intent.EXTRA_TEXT,
                "Visit this app on play store  https://play.google.com/store/apps/details?id=com.evreren.islamicapp"
            )
            // createChooser shows the picker every time, instead of letting a saved default app
            // take the share.
            startActivity(Intent.createChooser(i, "Share using"))
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        }
        if (id == R.id.rateapp) {
            // ACTION_VIEW on the https store link lets the system pick an app that handles it.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.evreren.islamicapp")
                )
            )
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        }
        // Runs for every tapped id, including ones no branch matched, so the drawer closes after
        // each tap. For share and rate it has already been asked to close once above.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        // Returning true tells the NavigationView the tap was handled and marks the item as the
        // selected one.
        return true
    }

    /**
     * Public and repeatable: each call ends with exactly 187 entries in the order below, whatever
     * the list held before.
     */
    fun setCityLists() {
        // The list is shared across instances; rebuild it instead of appending again on recreation
        CityListLogin.clear()
        // The first two entries are not cities: id 0 is the prompt and id -1 stands for every
        // city. The id of a chosen entry can therefore be 0 or -1 rather than a city id.
        CityListLogin.add(City(0, "Select A City"))
        CityListLogin.add(City(-1, "All Cities"))
        // List position and city id differ: Karachi sits at index 2 but carries id 7. Ids are
        // neither sorted nor contiguous, so a lookup by id has to search the list instead of
        // indexing it.
        CityListLogin.add(City(7, "Karachi"))
        CityListLogin.add(City(8, "Lahore"))
        CityListLogin.add(City(11, "Islamabad"))
        CityListLogin.add(City(10, "Peshawar"))
        CityListLogin.add(City(9, "Quetta"))
        CityListLogin.add(City(17, "Faisalabad"))
        CityListLogin.add(City(26, "Rawalpindi"))
        CityListLogin.add(City(16, "Multan"))
        CityListLogin.add(City(13, "Hyderabad"))
        CityListLogin.add(City(28, "Gujrat"))
        CityListLogin.add(City(27, "Sialkot"))
        CityListLogin.add(City(15, "Gujranwala"))
        CityListLogin.add(City(38, "Abbottabad"))
        // From here to the end the names run in alphabetical order. The thirteen cities from
        // Karachi to Abbottabad come first and are not repeated in this part.
        CityListLogin.add(City(91, "Ahmadabad"))
        CityListLogin.add(City(92, "Ali Pur Chattha"))
        CityListLogin.add(City(93, "Allahabad"))
        CityListLogin.add(City(185, "Arifwala"))
        CityListLogin.add(City(77, "Askoley"))
        CityListLogin.add(City(94, "Attock"))
        CityListLogin.add(City(23, "Azad Kashmir"))
        CityListLogin.add(City(95, "Badin"))
        CityListLogin.add(City(48, "Bagh"))
        CityListLogin.add(City(152, "Bahadurabad"))
        CityListLogin.add(City(96, "Bahawalnagar"))
        CityListLogin.add(City(14, "Bahawalpur"))
        CityListLogin.add(City(97, "Balakot"))
        CityListLogin.add(City(98, "Balochabad"))
        CityListLogin.add(City(162, "Bannu"))
        CityListLogin.add(City(60, "Battagram"))
        CityListLogin.add(City(156, "Bhakkar"))
        CityListLogin.add(City(159, "Bhalwal"))
        CityListLogin.add(City(201, "Bhera"))
        CityListLogin.add(City(183, "Bhimber"))
        CityListLogin.add(City(99, "Burewala"))
        CityListLogin.add(City(100, "Chaghi"))
        CityListLogin.add(City(207, "Chaklala"))
        CityListLogin.add(City(161, "Chakwal"))
        CityListLogin.add(City(71, "Charsadda"))
        CityListLogin.add(City(194, "Chawinda"))
        CityListLogin.add(City(83, "Chicha Watni"))
        CityListLogin.add(City(74, "Chilas"))
        CityListLogin.add(City(101, "Chiniot"))
        CityListLogin.add(City(160, "Chishtian"))
        CityListLogin.add(City(62, "Chitral"))
        CityListLogin.add(City(102, "Dadu"))
        CityListLogin.add(City(104, "Daska"))
        CityListLogin.add(City(195, "Depalpur"))
        CityListLogin.add(City(105, "Dera Bughti"))
        CityListLogin.add(City(79, "Dera Ghazi Khan"))
        CityListLogin.add(City(65, "Dera Ismail Khan"))
        CityListLogin.add(City(187, "Fateh Jang"))
        CityListLogin.add(City(75, "Ghizer"))
        CityListLogin.add(City(106, "Ghotki"))
        CityListLogin.add(City(72, "Gilgit"))
        CityListLogin.add(City(158, "Gojra"))
        CityListLogin.add(City(188, "Gujar Khan"))
        CityListLogin.add(City(80, "Hafizabad"))
        CityListLogin.add(City(202, "Hala"))
        CityListLogin.add(City(107, "Harappa"))
        CityListLogin.add(City(59, "Haripur"))
        CityListLogin.add(City(108, "Haroonabad"))
        CityListLogin.add(City(109, "Hasilpur"))
        CityListLogin.add(City(149, "Hattar"))
        CityListLogin.add(City(110, "Hayatabad"))
        CityListLogin.add(City(165, "Hazara"))
        CityListLogin.add(City(111, "Jaccobabad"))
        CityListLogin.add(City(196, "Jalalpur Jattan"))
        CityListLogin.add(City(50, "Jamrud"))
        CityListLogin.add(City(41, "Jamshoro"))
        CityListLogin.add(City(51, "Jandola"))
        CityListLogin.add(City(112, "Jaranwala"))
        CityListLogin.add(City(113, "Jauharabad"))
        CityListLogin.add(City(81, "Jhang"))
        CityListLogin.add(City(82, "Jhelum"))
        CityListLogin.add(City(115, "Kahuta"))
        CityListLogin.add(City(203, "Kala Shah Kaku"))
        CityListLogin.add(City(197, "Kalat"))
        CityListLogin.add(City(116, "Kallar Syedan"))
        CityListLogin.add(City(117, "Kamalia"))
        CityListLogin.add(City(174, "Kamoke"))
        CityListLogin.add(City(154, "Kamra Kalan"))
        CityListLogin.add(City(52, "Kandhura"))
        CityListLogin.add(City(67, "Karak"))
        CityListLogin.add(City(169, "Kashmore"))
        CityListLogin.add(City(31, "Kasur"))
        CityListLogin.add(City(89, "Khairpur"))
        CityListLogin.add(City(118, "Khanewal"))
        CityListLogin.add(City(119, "Khanpur"))
        CityListLogin.add(City(204, "Khanspur"))
        CityListLogin.add(City(78, "Khaplu"))
        CityListLogin.add(City(120, "Kharian"))
        CityListLogin.add(City(29, "Khushab"))
        CityListLogin.add(City(40, "Khuzdar"))
        CityListLogin.add(City(121, "Khyber"))
        CityListLogin.add(City(151, "Killa Saifullah"))
        CityListLogin.add(City(66, "Kohat"))
        CityListLogin.add(City(191, "Kot Addu"))
        CityListLogin.add(City(47, "Kotlie"))
        CityListLogin.add(City(163, "Lakki Marwat"))
        CityListLogin.add(City(122, "Lala Musa"))
        CityListLogin.add(City(53, "Landi Kotal"))
        CityListLogin.add(City(36, "Larkana"))
        CityListLogin.add(City(164, "Lasbela"))
        CityListLogin.add(City(123, "Layyah"))
        CityListLogin.add(City(124, "Liaqatabad"))
        CityListLogin.add(City(175, "Liaqatpur"))
        CityListLogin.add(City(125, "Lodhran"))
        CityListLogin.add(City(86, "M.Bahauddin"))
        CityListLogin.add(City(192, "Mailsi"))
        CityListLogin.add(City(64, "Malakand"))
        CityListLogin.add(City(126, "Manga Mandi"))
        CityListLogin.add(City(58, "Manshera"))
        CityListLogin.add(City(68, "Mardan"))
        CityListLogin.add(City(127, "Margalla"))
        CityListLogin.add(City(153, "Mastung"))
        CityListLogin.add(City(35, "Mian Channon"))
        CityListLogin.add(City(84, "Mianwali"))
        CityListLogin.add(City(54, "Miran Shah"))
        CityListLogin.add(City(45, "Mirpur"))
        CityListLogin.add(City(128, "Muridke"))
        CityListLogin.add(City(85, "Murree"))
        CityListLogin.add(City(129, "Musa Khail"))
        CityListLogin.add(City(44, "Muzaffarabad"))
        CityListLogin.add(City(150, "Muzaffargarh"))
        CityListLogin.add(City(130, "Nankana Sahib"))
        CityListLogin.add(City(131, "Narag Mandi"))
        CityListLogin.add(City(132, "Narowal"))
        CityListLogin.add(City(200, "Naushahro Feroze"))
        CityListLogin.add(City(37, "Nawabshah"))
        CityListLogin.add(City(209, "New Heading Check"))
        CityListLogin.add(City(134, "Noshki"))
        CityListLogin.add(City(70, "Nowshera"))
        CityListLogin.add(City(30, "Okara"))
        // Others and Outside Pakistan, ids 33 and 12, are sorted in with the names rather than
        // placed at the top like the two entries at the start.
        CityListLogin.add(City(33, "Others"))
        CityListLogin.add(City(12, "Outside Pakistan"))
        CityListLogin.add(City(135, "Pak Pattan"))
        CityListLogin.add(City(206, "Pano Aqil"))
        CityListLogin.add(City(55, "Parachinar"))
        CityListLogin.add(City(199, "Pasrur"))
        CityListLogin.add(City(173, "Pattoki"))
        CityListLogin.add(City(189, "Phalia"))
        CityListLogin.add(City(179, "Pind Dadan Khan"))
        CityListLogin.add(City(87, "Pirmahal"))
        CityListLogin.add(City(136, "Quaidabad"))
        CityListLogin.add(City(32, "Rahim Yar Khan"))
        CityListLogin.add(City(137, "Raiwind"))
        CityListLogin.add(City(46, "Rawalakot"))
        CityListLogin.add(City(170, "Sadiqabad"))
        CityListLogin.add(City(34, "Sahiwal"))
        CityListLogin.add(City(186, "Sakrand"))
        CityListLogin.add(City(198, "Sambrial"))
        CityListLogin.add(City(171, "Samundri"))
        CityListLogin.add(City(18, "Sargodha"))
        CityListLogin.add(City(193, "Shahkot"))
        CityListLogin.add(City(176, "Shakargarh"))
        CityListLogin.add(City(138, "Sharaqpur"))
        CityListLogin.add(City(25, "Sheikhupura"))
        CityListLogin.add(City(208, "Sheringal"))
        CityListLogin.add(City(139, "Shikarpur"))
        CityListLogin.add(City(177, "Shorkot"))
        CityListLogin.add(City(140, "Sibi"))
        CityListLogin.add(City(73, "Skardu"))
        CityListLogin.add(City(43, "Sudhnuti"))
        CityListLogin.add(City(90, "Sukkur"))
        CityListLogin.add(City(69, "Swabi"))
        CityListLogin.add(City(63, "Swat"))
        CityListLogin.add(City(155, "Tandlianwala"))
        CityListLogin.add(City(141, "Tando Jam"))
        CityListLogin.add(City(205, "Tarnab Farm"))
        CityListLogin.add(City(42, "Taxila"))
        CityListLogin.add(City(142, "Thatta"))
        CityListLogin.add(City(88, "Toba Tek Singh"))
        CityListLogin.add(City(39, "Topi"))
        CityListLogin.add(City(56, "Torkam"))
        CityListLogin.add(City(157, "Turbat"))
        CityListLogin.add(City(148, "Uthal"))
        CityListLogin.add(City(143, "Vehari"))
        CityListLogin.add(City(24, "Wah Cantt"))
        CityListLogin.add(City(57, "Wana"))
        CityListLogin.add(City(144, "Wazirabad"))
        CityListLogin.add(City(178, "Yazman"))
        CityListLogin.add(City(145, "Zafarabad"))
        CityListLogin.add(City(184, "Zafarwal"))
        CityListLogin.add(City(146, "Zhob"))
        // Ziarat is the last entry, at index 186, so positions in the list run from 0 to 186.
        CityListLogin.add(City(147, "Ziarat"))
    } //end of setCityLists function
}
