/*
 * Once the WebView finishes loading a page, sends that page to the system print service with
 * default attributes, then dismisses the activity's progress dialog.
 */
package com.elnoto.minidiarynotes.settings

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient

import com.elnoto.minidiarynotes.R

// Prints the loaded page once it has finished loading
class PrintPageClient(private val printingActivity: AdvancedPrintingActivity) : WebViewClient() {
    /**
     * Returning false lets this WebView load every URL itself instead of handing it elsewhere.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return false
    }

    override fun onPageFinished(view: WebView, url: String) {
        val printManager = printingActivity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // The job name is the document name, an underscore, the current millisecond count and
        // ".pdf", so each print gets a distinct name.
        val jobName = printingActivity.getString(R.string.document_name) + "_" + System.currentTimeMillis() + ".pdf"

        val printAdapter = view.createPrintDocumentAdapter(jobName)

        val builder = PrintAttributes.Builder()
        printManager.print(jobName, printAdapter, builder.build())
        printingActivity.progressDialog.dismiss()
    }
}
