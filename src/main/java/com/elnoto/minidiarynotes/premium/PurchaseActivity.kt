/*
 * Shows a premium purchase screen that loads prices for two subscriptions and one one-time product
 * from Google Play Billing, lets the user buy or restore them, and stores premium status in shared
 * preferences. onCreate builds the views, shows a blocking progress dialog and calls
 * connectBillingClient, whose product-details callbacks fill the price labels, cache the
 * ProductDetails fields, dismiss the dialog and reveal the layout. A card click launches a billing
 * flow only once its cached details are non-null. Results of a flow arrive at
 * purchasesUpdatedListener and, like purchases found by queryPurchases on restore, go through
 * handlePurchase, which acknowledges, logs purchaseEventFlag, sets "premiumuser" to 1 and restarts
 * the app.
 */
package com.elnoto.minidiarynotes.premium

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.analytics.FirebaseAnalytics

import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.themes.AppTheme

class PurchaseActivity : AppCompatActivity(){

      /**
       * Built in connectBillingClient and replaced by the restore button; every later billing call
       * dereferences whichever client was stored last with !!.
       */
      var billingClient: BillingClient? = null
      /**
       * Cached product details, null until the product query returns a matching id; the card click
       * handlers test them to choose between launching a purchase and showing a toast.
       */
      var skudetailsmonthly: ProductDetails? = null
      var skudetailsyearly: ProductDetails? = null
      var skudetailsonetime: ProductDetails? = null

      /**
       * Opened on the "pref" file with mode 0 (MODE_PRIVATE); handlePurchase and queryPurchases
       * open the same file again to write "premiumuser".
       */
      lateinit var prefs : SharedPreferences
      lateinit var monthlyrate : TextView
      lateinit var yearlyrate : TextView
      lateinit var onetimerate : TextView

      lateinit var monthlycard : CardView
      lateinit var yearlycard : CardView
      lateinit var onetimecard : CardView
      lateinit var managesubscriptionbtn : Button

      lateinit var purchasesUpdatedListener : PurchasesUpdatedListener
      /**
       * Built once in onCreate and dismissed by whichever product details callback first finds a
       * matching id.
       */
      lateinit var progressDialog : Dialog
      lateinit var hostRelativelayout : RelativeLayout
      lateinit var progressTextview : TextView
      lateinit var cancelbutton : Button

      /**
       * Event name that handlePurchase logs to Firebase Analytics; only the card clicks change it,
       * so a purchase handled before any click, such as a restored one, logs "Purchase", and later
       * handling keeps the last card's name.
       */
      var purchaseEventFlag : String = "Purchase"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = this@PurchaseActivity
        prefs = context.getSharedPreferences("pref", 0)
        // The theme must be set before setContentView so the layout inflates with it; a missing
        // key, or a name that fromName maps to null, falls back to WHITE.
        setTheme((AppTheme.fromName(prefs.getString("app_theme", AppTheme.WHITE.name) ?: AppTheme.WHITE.name) ?: AppTheme.WHITE).resId)

        setContentView(R.layout.activity_purchase)

        var purchasepageheading : TextView = findViewById(R.id.purchase_heading)
        monthlyrate = findViewById(R.id.monthlyrate)
        yearlyrate = findViewById(R.id.yearlyrate)
        onetimerate = findViewById(R.id.onetimerate)
        monthlycard = findViewById(R.id.monthlycard)
        yearlycard = findViewById(R.id.yearlycard)
        onetimecard = findViewById(R.id.onetimecard)
        var restore : Button = findViewById(R.id.button_restore)
        var closeButton: ImageView = findViewById(R.id.close_button)
        var termsofuse : TextView = findViewById(R.id.termsofuse)
        managesubscriptionbtn = findViewById(R.id.managesubscriptionbtn)

        hostRelativelayout= findViewById(R.id.hostRelativelayout)
        // Hidden until a product details callback matches an id, so the cards are not shown with
        // empty price labels.
        hostRelativelayout.visibility = View.INVISIBLE

        progressDialog = Dialog(context)
        // Back cannot close the dialog, so the only ways past it are its cancel button, which
        // finishes the activity, or a dismiss from a product details callback.
        progressDialog.setCancelable(false)
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(R.layout.dialogbox_progress_with_cancel)

        progressTextview = progressDialog.findViewById(R.id.text_view)
        cancelbutton = progressDialog.findViewById(R.id.cancel)

        progressTextview.text = getString(R.string.please_wait)
        cancelbutton.setOnClickListener {
            finish()
        }
        progressDialog.show()


        closeButton.setOnClickListener{
            onBackPressed()
        }

        // Two columns, so the premium points fill the grid two items per row.
        val adapter = PremiumPointsAdapter(getPremiumPoints(context))
        var pointsrecyclerview : RecyclerView = findViewById(R.id.premiumPointsRecyclerView)
        var layoutamanger = GridLayoutManager(context, 2)
        pointsrecyclerview.layoutManager = layoutamanger
        pointsrecyclerview.adapter = adapter



        // Must be assigned before connectBillingClient runs, because the BillingClient builder
        // takes this listener.
        purchasesUpdatedListener = PurchasesUpdatedListener{
                billingResult, purchases ->

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null) {
                // Each purchase is handled in turn, but handlePurchase ends the process after its
                // first PURCHASED entry, so later entries in the same list are not reached.
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            }
        }

        connectBillingClient()

        monthlycard.setOnClickListener {
            if(skudetailsmonthly!=null) {
                purchaseEventFlag = "Monthly_Subscription_Purchase"
                // Takes the first subscription offer's token; the !! throws if the product has no
                // offers, because a subscription flow needs an offer token.
                val offerToken = skudetailsmonthly!!.subscriptionOfferDetails?.get(0)?.offerToken!!
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skudetailsmonthly!!).setOfferToken(offerToken).build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
                billingClient!!.launchBillingFlow(this, billingFlowParams)
            } else {
                Toast.makeText(this, getString(R.string.please_wait_or_reload), Toast.LENGTH_SHORT).show()
            }
        }
        yearlycard.setOnClickListener {
            if(skudetailsyearly!=null) {
                purchaseEventFlag = "Yearly_Subscription_Purchase"
                val offerToken = skudetailsyearly!!.subscriptionOfferDetails?.get(0)?.offerToken!!
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skudetailsyearly!!).setOfferToken(offerToken).build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
                billingClient!!.launchBillingFlow(this, billingFlowParams)
            } else {
                Toast.makeText(this, getString(R.string.please_wait_or_reload), Toast.LENGTH_SHORT).show()
            }
        }
        onetimecard.setOnClickListener {
            if(skudetailsonetime!=null) {
                purchaseEventFlag = "One_Time_Purchase"
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skudetailsonetime!!).build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
                billingClient!!.launchBillingFlow(this, billingFlowParams)
            } else {
                Toast.makeText(this, getString(R.string.please_wait_or_reload), Toast.LENGTH_SHORT).show()
            }
        }

        // Builds and connects a fresh client with the same listener, stores it in billingClient,
        // and on a successful setup asks Play for owned purchases; any exception while building is
        // swallowed.
        restore.setOnClickListener {
            try {
                billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build()
                billingClient!!.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            queryPurchases()
                        } else {
                            // runOnUiThread is used because the toast is shown from a billing
                            // callback.
                            runOnUiThread { Toast.makeText(this@PurchaseActivity, getString(R.string.store_unavailable), Toast.LENGTH_SHORT).show() }
                        }
                    }
                    override fun onBillingServiceDisconnected() {
                    }
                })
            } catch (e : Exception) {

            }
        }

        // Opens the store's subscription management page through an ACTION_VIEW intent, for
        // whatever app handles that link.
        managesubscriptionbtn.setOnClickListener {
            val url = "https://play.google.com/store/account/subscriptions"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }

        termsofuse.setOnClickListener{
            // Any exception from startActivity, such as no app able to view the link, is caught
            // and ignored, so the tap simply does nothing.
            try {
                val term_intent =
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.app-maker.example/privacy.html")
                    )
                startActivity(term_intent)
            } catch (e : java.lang.Exception) {}
        }
    }


    /**
     * Acts only on PURCHASED; pending or other states fall through with no effect, so premium is
     * granted only once the payment has completed.
     */
    fun handlePurchase(purchase: Purchase) {

        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            // The acknowledgement result is not inspected; the code proceeds to grant premium
            // whatever it reports.
            val acknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener {

            }

            // Play expects each new purchase to be acknowledged, and an already acknowledged one,
            // as restored purchases usually are, is not sent again.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                billingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams.build(),
                    acknowledgePurchaseResponseListener
                )
            }

            // Analytics failures are swallowed so that logging can never stop the premium flag
            // from being written.
            try {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Purchase Activity")
                params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PurchaseActivity")
                mFirebaseAnalytics.logEvent(purchaseEventFlag,
                    params
                )
            } catch (e: Exception ) {

            }

            // commit writes synchronously, so the flag is on disk before triggerRebirth ends the
            // process; an asynchronous apply could be lost by the exit.
            val premiumPrefs = getSharedPreferences("pref",0)
            val premiumeditor = premiumPrefs.edit()
            premiumeditor.putInt("premiumuser", 1)
            premiumeditor.commit()

            Toast.makeText(this, getString(R.string.congrats_premium_member), Toast.LENGTH_SHORT).show()

            // Restarting makes every screen start again and read premiumuser from preferences.
            triggerRebirth(this)

        }
    }

    // Restarts the app from its launcher activity and ends the current process.
    fun triggerRebirth(context: Context) {
        // Uses the package's own launch intent; the !! throws if the app has no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val componentName = intent!!.component
        // makeRestartActivityTask clears the existing task and starts the launcher activity as its
        // root.
        val mainIntent = Intent.makeRestartActivityTask(componentName)
        context.startActivity(mainIntent)
        // The restart intent is already handed to the system, so ending the process here still
        // brings the app back up with fresh state.
        Runtime.getRuntime().exit(0)
    }


    /**
     * Checks subscriptions first and only falls back to in-app purchases when that list is empty;
     * only the size of each returned list decides the outcome. Example: one active subscription
     * writes premiumuser 1, shows the restored toast and passes it to handlePurchase; no
     * subscriptions and no in-app purchases writes 0 and shows the no-records toast.
     */
    fun queryPurchases() {
        val premiumPrefs = getSharedPreferences("pref", 0)
        // One editor is shared by both nested callbacks; each branch commits its own value.
        val premiumeditor = premiumPrefs.edit()
        var querySubscription : QueryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        var queryInapp : QueryPurchasesParams  = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()

        billingClient!!.queryPurchasesAsync(querySubscription) {
            billingResult,
            subscriptionlist->
            if(subscriptionlist.size>0) {
                // Written before handlePurchase, so premium is recorded even for a subscription
                // whose state is not PURCHASED.
                premiumeditor.putInt("premiumuser", 1)
                premiumeditor.commit()
                runOnUiThread {
                    Toast.makeText(
                        this@PurchaseActivity,
                        getResources().getString(R.string.sub_restored),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                for(purchase in subscriptionlist){
                    handlePurchase(purchase)
                }
            } else {
                // Nested inside the first callback so the in-app query runs only after the
                // subscription list came back empty.
                billingClient!!.queryPurchasesAsync(queryInapp) {
                    billingResult,
                        inapplist->
                    if(inapplist.size>0){
                        premiumeditor.putInt("premiumuser", 1)
                        premiumeditor.commit()
                        for(purchase in inapplist){
                            handlePurchase(purchase)
                        }
                    } else {
                        // Clears premium status when neither list has entries, so a restore can
                        // also revoke a previously stored flag.
                        premiumeditor.putInt("premiumuser", 0)
                        premiumeditor.commit()
                        runOnUiThread {
                            Toast.makeText(
                                this@PurchaseActivity,
                                getResources().getString(R.string.sub_no_records),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    fun connectBillingClient() {
        val context = this@PurchaseActivity
        // Built with purchasesUpdatedListener, so results of every billing flow launched on this
        // client reach handlePurchase.
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Both subscription ids go into one query; the callback tells them apart by
                    // productId.
                    var skuList : List<QueryProductDetailsParams.Product> = listOf(
                        QueryProductDetailsParams.Product.newBuilder().setProductId("diary_monthly5").setProductType(BillingClient.ProductType.SUBS).build(),
                        QueryProductDetailsParams.Product.newBuilder().setProductId("diary_yearly5").setProductType(BillingClient.ProductType.SUBS).build()
                    )

                    var productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(skuList)
                    // Product details callbacks switch to the UI thread before touching views or
                    // the cached fields read by the click handlers.
                    billingClient!!.queryProductDetailsAsync(productDetailsParams.build()) {
                            billingResult, productDetailsList ->
                        if(billingResult.responseCode==BillingClient.BillingResponseCode.OK) {
                            runOnUiThread {
                                for (skud in productDetailsList) {
                                    if(skud.productId=="diary_monthly5") {
                                        // Shows the first pricing phase of the first offer
                                        // followed by the month string; for example a formatted
                                        // price of "$1.99" becomes "$1.99 / month" when the
                                        // resource reads "month".
                                        monthlyrate.text = skud.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice + " / " + getString(R.string.month)
                                        skudetailsmonthly = skud
                                        try {
                                            // Dismissing is skipped once the activity is finishing
                                            // or destroyed, and any exception from dismiss is
                                            // swallowed.
                                            if(!context.isFinishing && !context.isDestroyed && progressDialog!=null && progressDialog.isShowing) {
                                                progressDialog.dismiss()
                                            }
                                        } catch (e : Exception) {

                                        }
                                        // Revealed as soon as any one product matches, so the
                                        // other cards may still show no price until their own
                                        // results arrive.
                                        hostRelativelayout.visibility = View.VISIBLE
                                    } else if(skud.productId=="diary_yearly5") {
                                        yearlyrate.text = skud.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice + " / " + getString(R.string.year)
                                        skudetailsyearly = skud
                                        try {
                                            if(!context.isFinishing && !context.isDestroyed && progressDialog!=null && progressDialog.isShowing) {
                                                progressDialog.dismiss()
                                            }
                                        } catch (e : Exception) {

                                        }
                                        hostRelativelayout.visibility = View.VISIBLE
                                    }
                                }
                            }
                        } else if (billingResult.responseCode==BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                            runOnUiThread {
                                Toast.makeText(
                                    this@PurchaseActivity,
                                    getString(R.string.no_network),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    // Sent straight after the subscription query without waiting for it, so the
                    // two callbacks can arrive in either order and whichever matches first
                    // dismisses the dialog.
                    var skuList12 : List<QueryProductDetailsParams.Product> = listOf(
                        QueryProductDetailsParams.Product.newBuilder().setProductId("diary_inapp").setProductType(BillingClient.ProductType.INAPP).build()
                    )
                    productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(skuList12)

                    billingClient!!.queryProductDetailsAsync(productDetailsParams.build()) {
                            billingResult, productDetailsList ->
                        if(billingResult.responseCode==BillingClient.BillingResponseCode.OK) {
                            runOnUiThread {
                                for (skud in productDetailsList) {
                                    if(skud.productId=="diary_inapp") {
                                        // In-app products carry a single one-time offer, so its
                                        // formatted price is shown without a period suffix.
                                        onetimerate.text = skud.oneTimePurchaseOfferDetails?.formattedPrice
                                        skudetailsonetime = skud
                                        try {
                                            if(!context.isFinishing && !context.isDestroyed && progressDialog!=null && progressDialog.isShowing) {
                                                progressDialog.dismiss()
                                            }
                                        } catch (e : Exception) {

                                        }
                                        hostRelativelayout.visibility = View.VISIBLE
                                    }
                                }
                            }
                        } else if (billingResult.responseCode==BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                            runOnUiThread {
                                Toast.makeText(
                                    this@PurchaseActivity,
                                    getString(R.string.no_network),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                } else {
                    // On a failed setup the dialog stays up with the store-unavailable text,
                    // leaving cancel as the way out.
                    runOnUiThread { progressTextview.text = getString(R.string.store_unavailable) }
                }
            }
            // Nothing reconnects here; after a disconnect a new client is created only by the
            // restore button or by reopening this screen.
            override fun onBillingServiceDisconnected() {

            }
        })
    }


}
