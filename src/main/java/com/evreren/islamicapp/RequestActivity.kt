/*
 * Collects a request form (name, phone code and number, email, a city from a spinner, and up to
 * five picked documents) and hands it to RequestFormViewModel. Picked documents arrive in
 * onActivityResult and are copied into the cache directory. They are then tracked in step:
 * fileList holds the File objects that are sent, fileNameArray holds their names, and tv1 to tv5
 * show those names. count tracks how many files are attached. Submitting runs isValid, disables
 * the inputs, shows the progress bar, calls SendRequest and then observes requestResponse. The
 * observer re-enables the inputs, toasts the returned Message and closes the activity.
 */
package com.evreren.islamicapp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.evreren.islamicapp.Model.RequestFormDTO
import com.evreren.islamicapp.ViewModel.RequestFormViewModel

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

class RequestActivity : AppCompatActivity() {

    private lateinit var etExt: EditText
    private lateinit var etName: EditText
    private lateinit var etPhone: EditText
    private lateinit var submitBtn: Button
    private lateinit var chooseFile: Button
    private lateinit var llayout: LinearLayout
    private lateinit var tv1: TextView
    private lateinit var tv2: TextView
    private lateinit var tv3: TextView
    private lateinit var tv4: TextView
    private lateinit var tv5: TextView
    private lateinit var backBtn: ImageView
    private lateinit var viewModel: RequestFormViewModel
    private lateinit var observer: Observer<RequestFormDTO>
    private lateinit var progressBar: ProgressBar
    private lateinit var etEmail: EditText
    lateinit var spinner: Spinner
    lateinit var adapter : ArrayAdapter<String>
    /**
     * Index of the selected spinner entry. Position 0 counts as no city in isValid; any other
     * value indexes HomeActivity.CityListLogin when the request is sent.
     */
    var cityPosition = 0
    /**
     * Number of attached documents. It is raised in onActivityResult and lowered on a failed copy
     * or when a name slot is tapped. The choose button stops at 5, and isValid requires it to be
     * non-zero.
     */
    var count = 0
    /**
     * Names of the attached files, kept in the same order as fileList so that an index found here
     * removes the matching File there.
     */
    var fileNameArray = ArrayList<String> ()
    lateinit var filesList: ArrayList<String>
    /**
     * Cached copies of the picked documents; this is the list SendRequest receives.
     */
    private var fileList = arrayListOf<File>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        submitBtn = findViewById(R.id.submitBtn)
        etName = findViewById(R.id.et_fullname)
        etPhone = findViewById(R.id.et_phone)
        etExt = findViewById(R.id.et_phone_code)
        chooseFile = findViewById(R.id.choose_file_btn)
        llayout = findViewById(R.id.linear_layout)
        tv1 = findViewById(R.id.tv1)
        tv2 = findViewById(R.id.tv2)
        tv3 = findViewById(R.id.tv3)
        tv4 = findViewById(R.id.tv4)
        tv5 = findViewById(R.id.tv5)
        backBtn = findViewById(R.id.back_button)
        progressBar = findViewById(R.id.progressCard)
        etEmail = findViewById(R.id.et_email)

        adapter = ArrayAdapter(this,android.R.layout.simple_list_item_1,
            fileNameArray
        )
        spinner = findViewById(R.id.spinner)

        // The ViewModel is scoped to this activity, so the same instance is returned across
        // configuration changes.
        viewModel = ViewModelProviders.of(this)[RequestFormViewModel::class.java]


        // Acts only on a non-null response. It undoes each change the submit click makes to the
        // form, so the two sets of views must be kept in step.
        observer = Observer { response ->
            if (response != null) {
                etName.isEnabled = true
                etPhone.isEnabled = true
                etExt.isEnabled = true
                etEmail.isEnabled = true
                chooseFile.isEnabled = true
                submitBtn.isEnabled = true
                spinner.isEnabled = true
                tv1.isEnabled = true
                tv2.isEnabled = true
                tv3.isEnabled = true
                tv4.isEnabled = true
                tv5.isEnabled = true
                progressBar.visibility = View.GONE
                Toast.makeText(this@RequestActivity, response.Message, Toast.LENGTH_SHORT).show()
                finish()
            }
        }

        chooseFile.setOnClickListener(object  : View.OnClickListener{

            override fun onClick(view: View?)  {
                // Five is the cap because there are exactly five name slots, tv1 to tv5.
                if (count < 5) {
                    // The permission request runs asynchronously; the picker is launched right
                    // after it without waiting for the answer.
                    checkStoragePermission()
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    // The wildcard type lets the picker open, while EXTRA_MIME_TYPES narrows the
                    // choice to the three listed document types.
                    intent.type = "*/*"
                    val mimeTypes = arrayOf(
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .pptx
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  // .docx
                        "application/pdf" // .pdf
                    )
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                    // The picked document comes back through onActivityResult under
                    // Constants.REQUEST_CODE_DOC.
                    startActivityForResult(intent, Constants.REQUEST_CODE_DOC)
                }else{
                    Toast.makeText(this@RequestActivity,"Maximum 5 files per request", Toast.LENGTH_SHORT).show()
                }
            }

        })

        // Position 0 of this list is what isValid and the listener below treat as no selection.
        var cityAdapter = ArrayAdapter(this, R.layout.spinner_item, HomeActivity.CityListLogin)

        spinner.adapter = cityAdapter


        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // Position 0 keeps its default look. A real city is drawn white, which also
                // replaces the red that isValid applies to a missing city.
                if (position != 0) {
                    (spinner.selectedView as TextView).setTextColor(Color.WHITE)
                }
                cityPosition = position
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        submitBtn.setOnClickListener(object  : View.OnClickListener{

            override fun onClick(v: View?) {
                val fullname = etName.text.toString()
                val phone = etPhone.text.toString()
                val phoneCode = etExt.text.toString()
                val email = etEmail.text.toString()
                // This toast only warns; what actually blocks submission without a file is the
                // count != 0 check inside isValid.
                if (count < 1) {
                    Toast.makeText(this@RequestActivity,"Please select a file to upload",
                        Toast.LENGTH_SHORT).show()
                }

                // isValid both marks the failing fields and returns the verdict, so one call shows
                // every error at once.
                if (isValid(phone, phoneCode, fullname, email)) {

                    etName.isEnabled = false
                    etPhone.isEnabled = false
                    etExt.isEnabled = false
                    etEmail.isEnabled = false
                    tv1.isEnabled = false
                    tv2.isEnabled = false
                    tv3.isEnabled = false
                    tv4.isEnabled = false
                    tv5.isEnabled = false
                    chooseFile.isEnabled = false
                    submitBtn.isEnabled = false
                    spinner.isEnabled = false
                    progressBar.visibility = View.VISIBLE


                    // The city name comes from the same HomeActivity.CityListLogin that backs the
                    // spinner, so cityPosition indexes it directly.
                    viewModel.SendRequest(
                        email, fullname,
                        HomeActivity.CityListLogin[cityPosition].name, phone,
                        phoneCode, fileList
                    )
                    // With this activity as lifecycle owner, the observer is called only while the
                    // activity is at least started.
                    viewModel.requestResponse.observe(this@RequestActivity, observer)

                }
            }
        })

        backBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        })


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var name: String? = null
        var file: File? = null

        // Cancelled pickers and other request codes skip the copy; the slot listeners below are
        // still attached in that case.
        if (requestCode == Constants.REQUEST_CODE_DOC && resultCode == Activity.RESULT_OK) {
                // count is raised first, so the when below reads the new file at index count - 1
                // of fileNameArray and shows it in the first free slot.
                count++
                val uri = data?.data

                // DocumentsContract.getDocumentId needs API 19 (KITKAT); below that, the literal
                // default is used as the base of the cache file name.
                val documentId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    DocumentsContract.getDocumentId(uri)
                else
                    "default"

                // Copy the picked document into the cache directory
                try {
                    val inputStream = contentResolver?.openInputStream(uri!!)
                    // The cache name is the document id, a dot and the extension from
                    // CustomHelper.getExtension. For example, id 42 with extension pdf gives
                    // cacheDir/42.pdf.
                    file = File(cacheDir?.absolutePath + "/" + documentId + "." + CustomHelper.getExtension(uri,this@RequestActivity))
                    // Only a non-null stream is copied, but the File is added to the lists below
                    // either way.
                    if (inputStream != null) {
                        copyInputStreamToFile(file, inputStream)
                    }

                } catch (ex: FileNotFoundException) {
                    ex.printStackTrace()
                    // Undoes the count++ above and leaves both lists untouched. Returning here
                    // also skips attaching the slot listeners.
                    count--
                    return
                }

                name = file?.absolutePath
                // A fresh File for the same absolute path as the cached copy.
                val doc1 = File("" + name)
                // Both lists grow together, so position i in fileNameArray always names
                // fileList[i].
                fileList.add(doc1)
                fileNameArray.add(doc1.name)

            // Show the new file's name in the first slot that shows none
            when (listOf(tv1, tv2, tv3, tv4, tv5).indexOfFirst { it.visibility != View.VISIBLE } + 1) {
                // indexOfFirst gives a 0-based position, hence the + 1. With tv1 shown and tv2
                // hidden, tv2 is found at 1, so branch 2 fills it. If all five are shown, -1 + 1 =
                // 0 matches no branch.
                1 -> {
                    tv1.visibility = View.VISIBLE
                    tv1.text = fileNameArray[count - 1]
                }

                2 -> {
                    tv2.visibility = View.VISIBLE
                    tv2.text = fileNameArray[count - 1]
                }

                3 -> {
                    tv3.visibility = View.VISIBLE
                    tv3.text = fileNameArray[count - 1]
                }

                4 -> {
                    tv4.visibility = View.VISIBLE
                    tv4.text = fileNameArray[count - 1]
                }

                5 -> {
                    tv5.visibility = View.VISIBLE
                    tv5.text = fileNameArray[count - 1]
                }
            }
                    adapter.notifyDataSetChanged()
            }


        // Tapping a file name removes that file from the request
        tv1.setOnClickListener(object : View.OnClickListener{
            // Removal is keyed on the shown text. indexOf finds the first entry with that name,
            // that index is dropped from fileList, and then remove() drops the name, which keeps
            // both lists aligned. With two files of the same name, the first one is taken.
            override fun onClick(p0: View?) {
                // Hiding the slot makes it a free slot for the next picked file.
                tv1.visibility = View.GONE
                count--
                fileList.removeAt(fileNameArray.indexOf(tv1.text.toString()))
                fileNameArray.remove(tv1.text.toString())
            }
        })
        tv2.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                tv2.visibility = View.GONE
                count--
                fileList.removeAt(fileNameArray.indexOf(tv2.text.toString()))
                fileNameArray.remove(tv2.text.toString())
            }
        })
        tv3.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                tv3.visibility = View.GONE
                count--
                fileList.removeAt(fileNameArray.indexOf(tv3.text.toString()))
                fileNameArray.remove(tv3.text.toString())
            }
        })
        tv4.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                tv4.visibility = View.GONE
                count--
                fileList.removeAt(fileNameArray.indexOf(tv4.text.toString()))
                fileNameArray.remove(tv4.text.toString())
            }
        })
        tv5.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                tv5.visibility = View.GONE
                count--
                fileList.removeAt(fileNameArray.indexOf(tv5.text.toString()))
                fileNameArray.remove(tv5.text.toString())
            }
        })



    }

    private fun checkStoragePermission() {

        // Dexter asks for WRITE_EXTERNAL_STORAGE. Both grant and denial are ignored, and when a
        // rationale would be shown the request simply continues to the system dialog.
        Dexter.withActivity(this)
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {}

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {}

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            })
            .check()
    }

    private fun copyInputStreamToFile(file: File, inputStream: InputStream) {

        // use closes both streams even if copyTo throws; copyTo moves the bytes in buffered chunks
        // until the input ends.
        inputStream.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }

    /**
     * All checks run before the verdict so every bad field is marked. The return value also
     * requires a city and at least one attached file, and a missing file sets no field error.
     */
    fun isValid(phone: String, phoneCode: String, fullname: String, email: String): Boolean {
        // With no city chosen, the spinner's shown item itself is turned into a red prompt with an
        // error mark.
        if (cityPosition == 0) {
            (spinner.selectedView as TextView).error = ""
            (spinner.selectedView as TextView).setTextColor(Color.RED)
            (spinner.selectedView as TextView).text = "Please select a city"
        }
        // Lengths count characters, not digits: a 4-character code and a 7-character number pass.
        if (phoneCode.length != 4) {
            etExt.error = "Invalid code"
        }
        if (phone.length != 7) {
            etPhone.error = "Invalid Number"
        }
        // The local part allows letters, digits, dot, underscore and dash. The domain must be
        // lowercase letters, one or more dots, then lowercase letters. A domain with two labels
        // after the first, such as mail.co.uk, or any uppercase letter fails.
        if (!Regex("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+").matches(email) || email.isEmpty()) {
            etEmail.error = "Invalid Email!"
        }
        if (fullname == "") {
            etName.error = "Please enter your  Name!"
        }
        // The empty checks come after the length checks so their messages overwrite: an empty
        // phone shows Enter a phone Number, not Invalid Number.
        if (phone == "") {
            etPhone.error = "Enter a phone Number"
        }
        if (phoneCode == "") {
            etExt.error = "Enter a phone Code"
        }

        return cityPosition != 0 && phoneCode != "" && phone.length == 7 && phoneCode.length == 4 &&
                fullname != "" && Regex("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+").matches(email) &&
                email.length > 0 && count != 0
    }




}
