/*
 * Prints a WebView's page through the Android print framework once it finishes loading, so HTML
 * loaded by ReadNoteActivity goes straight to the print dialog.
 */
package com.elnoto.minidiarynotes.readnote

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elnoto.minidiarynotes.R

class PrintWebViewClient(private val activity: ReadNoteActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // A timestamp keeps each job name distinct.
        val jobName = activity.getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".pdf"
        val printAdapter: PrintDocumentAdapter = view.createPrintDocumentAdapter(jobName)
        printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
    }

    /**
     * Returning false lets the WebView load every URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false
}
