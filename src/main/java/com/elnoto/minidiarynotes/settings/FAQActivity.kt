/*
 * Shows the bundled FAQ page from the app assets in a WebView after applying the stored theme. The
 * WebView is made visible when a page finishes loading. The back key steps through the WebView's
 * history before it closes the activity.
 */
package com.elnoto.minidiarynotes.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.themes.AppTheme

class FAQActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pref = getSharedPreferences("pref", MODE_PRIVATE)
        // Missing or unknown theme names fall back to WHITE, and the theme is set before the
        // layout is inflated.
        val theme = pref.getString("app_theme", "WHITE")?.let { AppTheme.fromName(it) } ?: AppTheme.WHITE
        setTheme(theme.resId)
        setContentView(R.layout.activity_faq)
        webView = findViewById(R.id.faqWebView)
        // Every finished page load, including later navigations inside the FAQ, sets the WebView
        // visible.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                webView.visibility = View.VISIBLE
            }
        }
        webView.loadUrl("file:///android_asset/faq.html")
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
    }

    /**
     * Assigned in onCreate; onBackPressed depends on it being set.
     */
    lateinit var webView: WebView
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            // If the WebView has history, go back in the WebView
            webView.goBack()
        } else {
            // Otherwise, proceed with the back navigation of the Activity
            super.onBackPressed()
        }
    }
}
