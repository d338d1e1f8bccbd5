/*
 * Tests RequestActivity's upload form under Robolectric, opened from HomeActivity's drawer.
 * Helpers type the fields, set the city spinner and answer the document picker with temporary
 * files before submit sends the form to the stub API. A valid form must reach the stub with its
 * fields and files, then close with the stub's message as a toast. A failed upload or an invalid
 * field must send nothing. The stub and its received list are shared, so counts are compared with
 * the size taken before each submission.
 */
package com.evreren.islamicapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RequestActivityTest {
    private fun open() = TestApi.openFromDrawer(R.id.requestForm, RequestActivity::class.java)

    /** Taps choose_file_btn and answers the document picker with a file of [text] made here. */
    private fun RequestActivity.attach(id: String, text: String) {
        // The click must start an OPEN_DOCUMENT picker for a result; that result is answered
        // below.
        findViewById<View>(R.id.choose_file_btn).performClick()
        val picker = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // createTempFile adds random characters after the id, so each pick gets a new file.
        val file = File.createTempFile(id, ".pdf").apply { writeText(text) }
        val uri = DocumentsContract.buildDocumentUri("com.example.documents", id)
        // The shadow resolver returns a fresh stream of the file each time the form opens this
        // uri.
        shadowOf(contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        // receiveResult delivers RESULT_OK and the uri to the activity's result callback, as the
        // picker would after a choice.
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun RequestActivity.fill(
        name: String = "Ali Raza", code: String = "0300", phone: String = "1234567",
        email: String = "ali.raza@mail.com", city: Int = 2
    ) {
        findViewById<EditText>(R.id.et_fullname).setText(name)
        findViewById<EditText>(R.id.et_phone_code).setText(code)
        findViewById<EditText>(R.id.et_phone).setText(phone)
        findViewById<EditText>(R.id.et_email).setText(email)
        // The default city 2 is sent as 'Karachi'; index 0 is the 'Please select a city' entry.
        findViewById<Spinner>(R.id.spinner).setSelection(city)
        // Spinner selection callbacks are posted, so the looper is run for the form to see the
        // chosen city.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RequestActivity.submit() = findViewById<View>(R.id.submitBtn).performClick()

    private fun RequestActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aValidFormPostsTheTypedFieldsAndTheFile() {
        val form = open()
        form.fill()
        form.attach("report", "report bytes")
        assertTrue(form.text(R.id.tv1).startsWith("report."))
        val before = TestApi.stub.received.size
        form.submit()
        // The form finishes once the stub's answer is handled, so finishing marks the end of the
        // round trip.
        TestApi.waitFor("the stub's answer") { form.isFinishing }
        assertEquals(before + 1, TestApi.stub.received.size)
        val got = TestApi.stub.received.last()
        assertEquals(
            mapOf("Email" to "ali.raza@mail.com", "Name" to "Ali Raza", "Number" to "1234567",
                "BusinessAddress" to "Karachi", "Ext" to "0300"), got.fields
        )
        // These are the stub's saved copies of the uploads, read back to compare contents.
        assertEquals(listOf("report bytes"), got.files.map { it.readText() })
        // The toast shows the Message the stub returned.
        assertEquals("Request from Ali Raza received with 1 file(s)", ShadowToast.getTextOfLatestToast())
        assertEquals(HomeActivity.CityListLogin.size, HomeActivity.CityListLogin.distinctBy { it.id }.size)
    }

    @Test
    fun aFailedRequestIsShownAndTheFormCloses() {
        val form = open()
        form.fill()
        form.attach("gone", "gone bytes")
        // The cached copy is gone by the time OkHttp writes the upload, so the call fails.
        form.cacheDir.listFiles()!!.forEach { it.delete() }
        val before = TestApi.stub.received.size
        form.submit()
        TestApi.waitFor("the failure") { form.isFinishing }
        // The toast names the failing file, whose name begins with 'gone.'.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("gone."))
        // The call fails before any request reaches the stub.
        assertEquals(before, TestApi.stub.received.size)
    }

    @Test
    fun eachInvalidFieldGetsItsErrorAndNothingIsSent() {
        val before = TestApi.stub.received.size
        // Inside rejected, form.fill() calls the fill parameter, which shadows the extension of
        // the same name. Each lambda given calls the extension with one value changed, so the form
        // differs from a valid one in that field alone. The empty lambda leaves every field unset.
        fun rejected(field: Int, file: Boolean = true, fill: RequestActivity.() -> Unit): RequestActivity {
            val form = open()
            form.fill()
            if (file) form.attach("doc", "x")
            form.submit()
            assertTrue(form.findViewById<View>(R.id.submitBtn).isEnabled)
            // Field 0 marks a rejection with no TextView error; the caller checks those cases
            // itself.
            if (field != 0) assertNotNull(form.findViewById<TextView>(field).error)
            return form
        }
        val noCity = rejected(0) { fill(city = 0) }
        assertEquals("Please select a city", (noCity.findViewById<Spinner>(R.id.spinner).selectedView as TextView).text)
        // Codes of 2 and 5 digits are refused here, while the valid form's 4 digits pass. Numbers
        // of 5 and 8 digits are refused, while 7 pass.
        assertEquals("Invalid code", rejected(R.id.et_phone_code) { fill(code = "03") }.findViewById<TextView>(R.id.et_phone_code).error)
        assertEquals("Invalid Number", rejected(R.id.et_phone) { fill(phone = "12345") }.findViewById<TextView>(R.id.et_phone).error)
        assertEquals("Invalid code", rejected(R.id.et_phone_code) { fill(code = "03001") }.findViewById<TextView>(R.id.et_phone_code).error)
        assertEquals("Invalid Number", rejected(R.id.et_phone) { fill(phone = "12345678") }.findViewById<TextView>(R.id.et_phone).error)
        rejected(R.id.et_fullname) { fill(name = "") }
        // 'ali@mail', with no dot after the @, is refused.
        rejected(R.id.et_email) { fill(email = "ali@mail") }
        rejected(0, file = false) {}
        assertEquals("Please select a file to upload", ShadowToast.getTextOfLatestToast())
        // Gives any request sent by mistake time to reach the stub before the count is checked.
        Thread.sleep(200)
        assertEquals(before, TestApi.stub.received.size)
    }

    @Test
    fun fiveFilesAttachASixthIsRefusedAndATapRemovesOne() {
        val form = open()
        form.fill()
        for (i in 1..5) form.attach("file$i", "file $i")
        val slots = listOf(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5)
        assertEquals((1..5).map { true }, slots.mapIndexed { i, id -> form.text(id).startsWith("file${i + 1}.") })
        form.findViewById<View>(R.id.choose_file_btn).performClick()
        assertEquals("Maximum 5 files per request", ShadowToast.getTextOfLatestToast())
        // The refused sixth pick must start no document picker.
        assertNotEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(form).nextStartedActivityForResult?.intent?.action)
        // Tapping a filled slot removes its file and hides that slot.
        form.findViewById<View>(R.id.tv1).performClick()
        assertEquals(View.GONE, form.findViewById<View>(R.id.tv1).visibility)
        form.attach("file6", "file 6")
        // The new file takes the freed first slot, while the other slots keep their files.
        assertTrue(form.text(R.id.tv1).startsWith("file6."))
        assertTrue(form.text(R.id.tv5).startsWith("file5."))
        form.submit()
        TestApi.waitFor("the stub's answer") { form.isFinishing }
        // Files go out in the order attached, not in slot order. The slots show file6, then file2
        // to file5, but the stub gets file 2 to file 6.
        assertEquals((2..6).map { "file $it" }, TestApi.stub.received.last().files.map { it.readText() })
    }
}
