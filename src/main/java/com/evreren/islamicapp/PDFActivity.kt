/*
 * Shows one kalam's PDF in a WebView through an online document viewer, with the entry's name as
 * the title and a progress bar while the page loads. onCreate reads the "PDF" and "KalamData"
 * extras set by KalamAdapter, trims the path, builds the viewer URL and wires up the back button.
 * Page JavaScript can call resize to set the WebView height once setupWebView registers this
 * activity under the name "MyApp".
 */
package com.evreren.islamicapp

import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import java.net.URLEncoder

import com.github.barteksc.pdfviewer.PDFView
import com.evreren.islamicapp.Model.ListDTO

class PDFActivity : AppCompatActivity() {

    lateinit var pdfView: PDFView
    private lateinit var tvTitle : TextView
    private lateinit var backBtn : ImageView
    private lateinit var progressBar: ProgressBar



    private lateinit var pdf : String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf)

        tvTitle = findViewById(R.id.tv_title)
        // The extra was put as a String, which is Serializable, so it comes back here and toString
        // yields the text.
        pdf = intent.getSerializableExtra("PDF").toString()
        val dto = intent.getSerializableExtra("KalamData") as ListDTO


        progressBar = findViewById(R.id.progress)
        val display: Display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)


        tvTitle.text = dto.Name
        backBtn = findViewById(R.id.back_button)


        // Drops the first seven characters of the path before it is URL-encoded into the viewer
        // address.
        pdf = pdf.substring(7)
        val webView: WebView = findViewById(R.id.webView)

        val settings = webView.getSettings()
        settings.setJavaScriptEnabled(true)
        webView.getSettings().setNeedInitialFocus(true);

         webView.settings.apply {
             this.loadWithOverviewMode = true
             this.setSupportZoom(true)
             this.builtInZoomControls = true
         }
        CookieManager.getInstance().setAcceptCookie(true)



        //progressBar
        webView.setWebChromeClient(WebChromeClient())
        webView.setWebChromeClient( object: WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // For example, at 40 the bar reappears if it was hidden and shows 40. At 100 it is
                // set full and then hidden.
                if(newProgress < 100 && progressBar.visibility == ProgressBar.GONE) {
                    progressBar.visibility = ProgressBar.VISIBLE
                }
                progressBar.setProgress(newProgress)
                if(newProgress == 100) {
                    progressBar.visibility = ProgressBar.GONE
                }
            }
        })

        webView.settings.setAllowFileAccess(true);

        webView.setWebViewClient(WebViewClient())
        // The PDF path is percent-encoded so its own query characters don't mix with the viewer's
        // parameters.
        webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + URLEncoder.encode(pdf, "UTF-8"))




        backBtn.setOnClickListener {
            onBackPressed()
        }


    }


    private fun setupWebView() {
        val mWebView: WebView = findViewById(R.id.webView)
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                findViewById<WebView>(R.id.webView).loadUrl(
                    "https://drive.google.com/viewerng/viewer?embedded=true&url=" + URLEncoder.encode(pdf, "UTF-8")
                )
                super.onPageFinished(view, url)
            }
        }
        findViewById<WebView>(R.id.webView).addJavascriptInterface(this, "MyApp")
    }

    @JavascriptInterface
    fun resize(height: Float) {
        // JavaScript interface calls arrive off the UI thread, so the layout change is posted to
        // it.
        runOnUiThread {
            val mWebView = findViewById<WebView>(R.id.webView)
            // The height is multiplied by the screen density, so 500 at density 2.0 gives 1000
            // pixels. The width is set to the full display width.
            mWebView.layoutParams = LinearLayout.LayoutParams(resources.displayMetrics.widthPixels, (height * resources.displayMetrics.density).toInt())
        }
    }




}
