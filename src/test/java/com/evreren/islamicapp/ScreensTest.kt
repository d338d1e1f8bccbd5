/*
 * Opens AboutUs and ContactUs through HomeActivity's drawer and waits for their stub API content
 * to show. It then checks that content and that each screen's back button finishes it.
 * AalamCategory is built directly, and only its layout text is checked.
 */
package com.evreren.islamicapp

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The screens that HomeActivity's drawer opens as activities of their own. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Both drawer screens have a back_button that must finish them.
     */
    private fun closesOnBack(screen: android.app.Activity) {
        screen.findViewById<View>(R.id.back_button).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aboutUsShowsItsTextWithoutMarkupAndItsImage() {
        val about = TestApi.openFromDrawer(R.id.aboutUs, AboutUs::class.java)
        val text = about.findViewById<TextView>(R.id.tv_aboutus)
        TestApi.waitFor("about us") { text.text.isNotEmpty() }
        // The text must arrive with its markup tags gone; only surrounding whitespace is trimmed
        // off.
        assertEquals("Who we are\n\nA collection of kalams for everyone.", text.text.toString().trim())
        assertEquals(View.GONE, about.findViewById<View>(R.id.progress).visibility)
        // The image loads apart from the text, so it is awaited separately.
        TestApi.waitFor("about image") { about.findViewById<ImageView>(R.id.imageview_about1).drawable != null }
        closesOnBack(about)
    }

    @Test
    fun contactUsShowsAddressPhoneAndEmail() {
        val contact = TestApi.openFromDrawer(R.id.contactUs, ContactUs::class.java)
        val email = contact.findViewById<TextView>(R.id.email)
        TestApi.waitFor("contact us") { email.text.isNotEmpty() }
        assertEquals("info@islamic-app.example", email.text.toString())
        assertEquals("12 Mall Road, Lahore", contact.findViewById<TextView>(R.id.address).text.toString())
        assertEquals("+92 42 1234567", contact.findViewById<TextView>(R.id.phone).text.toString())
        // The spinner must be hidden by the time the email shows.
        assertEquals(View.GONE, contact.findViewById<View>(R.id.progress).visibility)
        closesOnBack(contact)
    }

    @Test
    fun aalamCategoryOpensWithItsLayout() {
        // Built with no intent, since the test does not reach this screen from the drawer.
        val screen = Robolectric.buildActivity(AalamCategory::class.java).setup().get()
        val content = screen.findViewById<android.view.ViewGroup>(android.R.id.content)
        // The screen's content view is expected to be a single TextView holding its title.
        assertEquals("Aalam Category", (content.getChildAt(0) as TextView).text.toString())
    }
}
