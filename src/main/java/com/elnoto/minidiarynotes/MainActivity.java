/*
 * Runs the diary's main screen: a horizontal timeline of dates and a list of the notes for one
 * selected date, both rebuilt from the local DatabaseHandler. The selected date lives in the
 * "pref" shared preferences under "diarydateselected", and onCreate, dateonclick and deleteonclick
 * all read or write that key before refilling the two lists. onCreate also connects to billing,
 * whose subscription query sets the "premiumuser" flag. It fetches a region code once in the
 * background, shows first-run consent, passcode and promotion dialogs driven by counters in the
 * same preferences, and starts a background upload of one cached image to Firebase Storage. Native
 * ads are requested only from dateonclick, only for non-premium users, and their personalization
 * depends on the stored consent value.
 */
package com.elnoto.minidiarynotes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Registering this activity as the billing listener lets the BillingClient built in onCreate
 * report purchase-flow results to onPurchasesUpdated.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Horizontal strip of dates backed by allItems; its list index is the position passed to
     * scrollToPosition when a date is selected.
     */
    RecyclerView datetimeline;
    private LinearLayoutManager layoutManager;
    private GridLayoutManager layoutManager2;
    /**
     * Replaced by a new instance each time the date list is refreshed, rather than updated in
     * place.
     */
    DateTimelineRecyclerViewAdapter adapter=null;
    /**
     * One ItemObjectDate per entry from db.getAllDates(), in the same order, cleared and refilled
     * on every refresh so an index here matches the scroll position computed in the loops.
     */
    List<Object> allItems = new ArrayList<>();
    DiaryContentRecyclerViewAdapter adapter2=null;
    /**
     * One ItemObjectNotes per note of the selected date; cleared before every refill so notes of a
     * previously selected date never remain.
     */
    List<Object> allItems2 = new ArrayList<>();
    DatabaseHandler db;
    RecyclerView diarycontent;
    ImageView landingimage,syncwarning;
    TextView landingtext;
    int scrollposition=0;
    /**
     * Built only when no uid is stored, and the sync-warning icon that shows it is made visible
     * only in that same case (INVISIBLE views receive no clicks).
     */
    AlertDialog conDialog;
    /**
     * Kept so onDestroy can cancel a region lookup still in flight.
     */
    GetData regionTask=null;
    private BillingClient billingClient;
    /**
     * Kept so a new upload run can cancel an older one and onDestroy can cancel a running one.
     */
    CloudUploader uploader=null;
    /**
     * Hidden in onCreate and made visible only once a native ad has actually loaded in
     * dateonclick.
     */
    UnifiedNativeAdView nativeadView2;
    /**
     * Read from the "imageautosync" preference (default true); when false, cached images are not
     * uploaded on launch.
     */
    boolean imageautosync = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The completion callback is empty; ad requests made later in dateonclick do not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Mode 0 is MODE_PRIVATE; this one "pref" file holds every setting and counter this screen
        // reads or writes.
        SharedPreferences prf = getSharedPreferences("pref", 0);
        int theme = prf.getInt("theme",R.style.DarkTheme);
        final String uid = prf.getString("uid","");
        // The theme has to be applied before setContentView, otherwise the layout would inflate
        // with the manifest theme instead of the stored one.
        setTheme(theme);
        setContentView(R.layout.activity_main);
        try {
            // Any exception while building or connecting the billing client is swallowed, in which
            // case queryPurchases never runs and "premiumuser" keeps its previously stored value.
            billingClient = BillingClient.newBuilder(MainActivity.this).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Purchases are queried only after a successful setup; a disconnect does
                    // nothing and no reconnection is attempted here.
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        queryPurchases();
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) { }
        db = new DatabaseHandler(this);

        String region_code = prf.getString("region","");
        // The lookup runs only while no region is stored; GetData stores the reply only when it is
        // one of its listed codes, so any other reply leads to another lookup on the next launch.
        if(region_code.isEmpty()) {
            regionTask = new GetData();
            regionTask.execute("http://203.0.113.10/~appuser/appdata/ipcountry.php");
        }
        AppBarLayout Appbar = (AppBarLayout) findViewById(R.id.appBar);
        ImageView SettingsBtn = (ImageView) findViewById(R.id.settingsbtn);
        ImageView SearchBtn = (ImageView) findViewById(R.id.search);
        ImageView photomemories = (ImageView) findViewById(R.id.photomemories);
        landingimage = (ImageView) findViewById(R.id.landingimage);
        landingtext = (TextView) findViewById(R.id.landingtext);
        syncwarning = (ImageView) findViewById(R.id.syncwarning);
        // An empty uid means no sign-in has been stored, so the warning icon and its sign-in popup
        // are prepared.
        if(uid.isEmpty())  {
            syncwarning.setVisibility(View.VISIBLE);
            LayoutInflater li = LayoutInflater.from(this);
            View promptsView = li.inflate(R.layout.sync_warning_popup, null);
            TextView textview1 = (TextView) promptsView.findViewById(R.id.t1);
            TextView textview2 = (TextView) promptsView.findViewById(R.id.t2);
            Button btn_signin = (Button) promptsView.findViewById(R.id.sign_in);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setCancelable(true);
            alertDialogBuilder.setView(promptsView);
            conDialog = alertDialogBuilder.create();
            btn_signin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.this, UserSignIn.class);
                    startActivity(i);
                    // The popup is dismissed after starting the sign-in screen so it is not left
                    // showing when the user returns.
                    conDialog.dismiss();
                }
            });
        } else {
            syncwarning.setVisibility(View.INVISIBLE);
        }
        syncwarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conDialog.show();
            }
        });
        // With no notes at all, the landing image and text fill the empty screen instead of the
        // lists.
        if(db.diarynotesCount()==0) {
            landingimage.setVisibility(View.VISIBLE);
            landingtext.setVisibility(View.VISIBLE);
            landingimage.setImageResource(R.drawable.landingday);
        } else {
            landingimage.setVisibility(View.INVISIBLE);
            landingtext.setVisibility(View.INVISIBLE);
        }

        SettingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });
        SearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this,SearchActivity.class);
                startActivity(i);
            }
        });
        photomemories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this,PhotoMemories.class);
                startActivity(i);
            }
        });
        // When no date has been selected yet but notes exist, the string from db.getRowCreated()
        // becomes the selected date, so the first launch after creating notes opens a populated
        // date.
        if(prf.getString("diarydateselected","").equals("")) {
            if(db.diarynotesCount()>0) {
                SharedPreferences.Editor editor1 = getSharedPreferences("pref", 0).edit();
                editor1.putString("diarydateselected", db.getRowCreated());
                editor1.commit();
            }
        }
        // getSharedPreferences returns the same instance for the same name, so prf already sees
        // the value committed just above; if there are no notes this stays empty and both lists
        // stay empty.
        String diarydateselectd = prf.getString("diarydateselected","");

        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        datetimeline=(RecyclerView) findViewById(R.id.datetimeline);
        datetimeline.setHasFixedSize(true);
        datetimeline.setLayoutManager(layoutManager);

        // A grid with one column lays the notes out as a single vertical list.
        layoutManager2 = new GridLayoutManager(this,1);
        diarycontent=(RecyclerView)findViewById(R.id.diarycontent);
        diarycontent.setHasFixedSize(true);
        diarycontent.setLayoutManager(layoutManager2);

        // dateposition counts list indices so the strip scrolls to the selected date; e.g. with
        // dates [d1, d2, d3] and d3 selected, scrollToPosition(2) is called; with no match the
        // strip stays at its start.
        int dateposition = 0;
        for (com.elnoto.minidiarynotes.Diary datetobind : db.getAllDates()) {
            if(diarydateselectd.equals(datetobind.getDiarydate()))
                layoutManager.scrollToPosition(dateposition);
            dateposition++;
            allItems.add(new ItemObjectDate(datetobind.getDiarydate()));
        }
        adapter = new DateTimelineRecyclerViewAdapter(MainActivity.this,allItems,MainActivity.this);
        datetimeline.setAdapter(adapter);

        // Notes are stored with their media names joined by ", "; null or empty content gives an
        // empty list, while e.g. "a.jpg, b.jpg" gives ["a.jpg", "b.jpg"] as a fixed-size list from
        // Arrays.asList.
        allItems2.clear();
        for (com.elnoto.minidiarynotes.Diary diarynotes : db.getAllDiaryNotes(diarydateselectd)) {
            List<String> mediacontent = new ArrayList<String>();
            if(diarynotes.getMediacontent()!= null && !diarynotes.getMediacontent().equals("")) {
                String[] tokens = diarynotes.getMediacontent().split(", ");
                mediacontent = Arrays.asList(tokens);
            }
            allItems2.add(new ItemObjectNotes(diarynotes.getID(),diarynotes.getCreated(),diarynotes.getDiarytime(),diarynotes.getTextcontent() ,mediacontent));
        }
        adapter2 = new DiaryContentRecyclerViewAdapter(MainActivity.this,allItems2,MainActivity.this);
        diarycontent.setAdapter(adapter2);

        FloatingActionButton myFab = (FloatingActionButton) findViewById(R.id.fab);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent i = new Intent(MainActivity.this, CreateMemory.class);
                 startActivity(i);
            }
        });

        // Remind the user to sync when the last sync is more than a week old
        long sync_date = prf.getLong("synctime", 0);
        // A stored sync time of 0 means no sync was ever recorded, and then no reminder is shown.
        if(sync_date!=0) {
            Date lastsyncdate = new Date();
            // 7*24*60*60*1000 is 604,800,000 ms, one week, which still fits in an int before being
            // compared with the long difference.
            if((lastsyncdate.getTime()-sync_date)>(7 * 24 * 60 * 60 * 1000)) {
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.not_synced_msg), Snackbar.LENGTH_LONG).setActionTextColor(ContextCompat.getColor(this, R.color.textcolorforblack));
                snackbar.setAction(getString(R.string.sync_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(MainActivity.this, UserSignIn.class);
                        startActivity(i);
                    }
                });
                snackbar.show();
            }
        }
        // termsaccept is 0 until the consent dialog is answered, 1 after agreeing (or disagreeing
        // outside "EU"), and 2 after disagreeing with region "EU"; dateonclick requests
        // non-personalized ads for 2.
        Integer termsaccept = prf.getInt("termsaccept", 0);
        Integer passcodeasked = prf.getInt("passcodeasked", 0);
        String passcodeshared = prf.getString("pass_shared","");
        // The consent dialog and the passcode popup never appear on the same launch: the passcode
        // branch is reached only once termsaccept is non-zero.
        if(termsaccept==0) {
            final Dialog dialog2 = new Dialog(MainActivity.this);
            dialog2.setCancelable(true);
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.dialogbox_policy_and_terms);
            dialog2.show();
            TextView tv1 = (TextView) dialog2.findViewById(R.id.textbox1);
            tv1.setText("Privacy Policy");
            TextView tv2 = (TextView) dialog2.findViewById(R.id.textbox2);
            tv2.setText("Your privacy is important to us and we want to make it easy for you to understand your data settings. We will collect and use your personal data in accordance with our privacy policy. Our partners will collect data and use a unique identifier on your device to show you ads. You can change your choice anytime in the app settings. Please read them to understand and accept.");
            Button btn1 = (Button) dialog2.findViewById(R.id.dialogb1);
            TextView btn3 = (TextView) dialog2.findViewById(R.id.dialogb3);
            Button btn4 = (Button) dialog2.findViewById(R.id.dialogb4);
            btn4.setText("Disagree");
            btn1.setText("Agree");
            btn3.setText("Privacy Policy");
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/diaryappprivacy.php"));
                        startActivity(i);
                    } catch(Exception e) {}
                }
            });
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor1 = getSharedPreferences("pref", 0).edit();
                    editor1.putInt("termsaccept",1);
                    editor1.commit();
                    dialog2.dismiss();
                }
            });
            // Disagreeing stores 2 only when the stored region is exactly "EU"; otherwise,
            // including when the region lookup has not finished yet and the value is empty, it
            // stores 1 just like Agree.
            btn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String region_code = getSharedPreferences("pref", 0).getString("region","");
                    if(region_code.equals("EU")) {
                        SharedPreferences.Editor editor1 = getSharedPreferences("pref", 0).edit();
                        editor1.putInt("termsaccept",2);
                        editor1.commit();
                    } else {
                        SharedPreferences.Editor editor1 = getSharedPreferences("pref", 0).edit();
                        editor1.putInt("termsaccept",1);
                        editor1.commit();
                    }
                    dialog2.dismiss();
                }
            });
        } else if(passcodeasked==0 && passcodeshared.equals("")) {
            LayoutInflater li4 = LayoutInflater.from(this);
            View promptsView5 = li4.inflate(R.layout.passcode_warning_popup, null);
            TextView textview1 = (TextView) promptsView5.findViewById(R.id.t1);
            TextView textview2 = (TextView) promptsView5.findViewById(R.id.t2);
            Button btn_signin = (Button) promptsView5.findViewById(R.id.pass_warning);
            AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(this).setCancelable(true);
            alertDialogBuilder4.setView(promptsView5);
            // The passcode popup has its own dialog, so the sync-warning icon keeps showing the
            // sync popup.
            final AlertDialog passDialog = alertDialogBuilder4.create();
            btn_signin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.this,SetPassCode.class);
                    startActivity(i);
                    passDialog.dismiss();
                }
            });
            passDialog.show();
            SharedPreferences.Editor editor1 = getSharedPreferences("pref", 0).edit();
            editor1.putInt("passcodeasked",1);
            editor1.commit();
        }

        // A launch from a reminder notification carries the extra "notification" = "reminder" and
        // goes straight to CreateMemory, or to Passcode with "pass_extra" = "reminder" when a
        // passcode is set.
        Intent notification = getIntent();
        if(notification.getExtras()!=null) {
            Bundle bundle_ = notification.getExtras();
            String reminder_str = bundle_.getString("notification","");
            if(reminder_str.equals("reminder")) {
                if(prf.getString("pass_shared","").equals("")) {
                    Intent i = new Intent(MainActivity.this, CreateMemory.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(MainActivity.this,Passcode.class);
                    String s1 = "reminder";
                    i.putExtra("pass_extra",s1);
                    startActivity(i);
                }
            }
        }

        // "homepopup" counts launches; changecount is the value before this launch because the
        // increment is committed first. E.g. on the second launch changecount is 1 and a
        // non-premium user sees the remove-ads dialog; at 3, 6, 9… the rating dialog appears while
        // "promote" is 0; the first launch (0) shows nothing.
        int lastpromotedcount = prf.getInt("promote",0);
        int changecount = prf.getInt("homepopup",0);
        int premiumusercheck = prf.getInt("premiumuser",0);
        SharedPreferences.Editor editor2 = getSharedPreferences("pref", 0).edit();
        editor2.putInt("homepopup",changecount+1);
        editor2.commit();
        // This branch fires only at changecount 1; the later branches need a non-zero multiple of
        // 3, so they never overlap with it.
        if(changecount==1 && premiumusercheck!=1) {
            final Dialog dialog3 = new Dialog(MainActivity.this);
            dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog3.setContentView(R.layout.dialogbox_promote);
            dialog3.show();
            TextView tv1 = (TextView) dialog3.findViewById(R.id.textbox1);
            tv1.setText(getString(R.string.remove_ads));
            TextView tv2 = (TextView) dialog3.findViewById(R.id.textbox2);
            tv2.setText(getString(R.string.remove_ads_msg));
            Button btn2 = (Button) dialog3.findViewById(R.id.dialogb2);
            Button btn3 = (Button) dialog3.findViewById(R.id.dialogb3);
            btn2.setText(getString(R.string.later));
            btn3.setText(getString(R.string.yes));
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.this,GamePlayActivity.class);
                    startActivity(i);
                    dialog3.dismiss();
                    dialog3.dismiss();
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog3.dismiss();
                }
            });
        } else if ((changecount % 3)==0 && lastpromotedcount==0 && changecount!=0) {
            final Dialog dialog3 = new Dialog(MainActivity.this);
            dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog3.setContentView(R.layout.dialogbox_promote);
            dialog3.show();
            TextView tv1 = (TextView) dialog3.findViewById(R.id.textbox1);
            tv1.setText(getString(R.string.love_using_app));
            TextView tv2 = (TextView) dialog3.findViewById(R.id.textbox2);
            tv2.setText(getString(R.string.love_using_app_msg));
            Button btn2 = (Button) dialog3.findViewById(R.id.dialogb2);
            Button btn3 = (Button) dialog3.findViewById(R.id.dialogb3);
            btn2.setText(getString(R.string.later));
            btn3.setText(getString(R.string.rate_now));
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=com.elnoto.minidiarynotes"));
                    // The market: URI opens the store app if one is installed; if no activity
                    // handles it, MyStartActivity returns false and the same intent is retried
                    // with the web URL.
                    if (!MyStartActivity(i)) {
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.elnoto.minidiarynotes"));
                        MyStartActivity(i);
                    }
                    // Setting "promote" to 1 stops future rating prompts, so later multiples of 3
                    // fall through to the remove-ads branch for non-premium users.
                    SharedPreferences.Editor editor1 = getSharedPreferences("pref", 0).edit();
                    editor1.putInt("promote",1);
                    editor1.commit();
                    dialog3.dismiss();
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog3.dismiss();
                }
            });
        } else if((changecount % 3)==0 && changecount!=0 && premiumusercheck!=1) {
            final Dialog dialog3 = new Dialog(MainActivity.this);
            dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog3.setContentView(R.layout.dialogbox_promote);
            dialog3.show();
            TextView tv1 = (TextView) dialog3.findViewById(R.id.textbox1);
            tv1.setText(getString(R.string.remove_ads));
            TextView tv2 = (TextView) dialog3.findViewById(R.id.textbox2);
            tv2.setText(getString(R.string.remove_ads_msg));
            Button btn2 = (Button) dialog3.findViewById(R.id.dialogb2);
            Button btn3 = (Button) dialog3.findViewById(R.id.dialogb3);
            btn2.setText(getString(R.string.later));
            btn3.setText(getString(R.string.yes));
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.this,GamePlayActivity.class);
                    startActivity(i);
                    dialog3.dismiss();
                    dialog3.dismiss();
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog3.dismiss();
                }
            });
        }
        imageautosync = prf.getBoolean("imageautosync", true);
        // A non-zero value from db.Cacheempty() means cached images are waiting; each
        // CloudUploader run handles one of them, so remaining images are picked up on later
        // launches.
        int cachecount = db.Cacheempty();
        if(cachecount!=0 && imageautosync) {
            if(uploader!=null)
                uploader.cancel(true);
            uploader = new CloudUploader();
            uploader.execute();
        }

        // The ad view starts hidden so an empty ad frame is never shown before an ad loads.
        nativeadView2 = (UnifiedNativeAdView) findViewById(R.id.nativecontentad2);
        nativeadView2.setVisibility(View.GONE);
    }

    /**
     * Entry point for selecting a date: persists it, refreshes the date strip and the note list
     * for it, and sometimes requests a native ad.
     */
    public void dateonclick(String date) {
        SharedPreferences.Editor editor1 = getSharedPreferences("pref", 0).edit();
        editor1.putString("diarydateselected",date);
        editor1.commit();

        // The strip is rebuilt from the database rather than reused, so dates added or removed
        // since the last refresh appear, and the same index search scrolls to the chosen date.
        allItems.clear();
        int dateposition = 0;
        for (com.elnoto.minidiarynotes.Diary datetobind : db.getAllDates()) {
            if(date.equals(datetobind.getDiarydate()))
                layoutManager.scrollToPosition(dateposition);
            dateposition++;
            allItems.add(new ItemObjectDate(datetobind.getDiarydate()));
        }
        adapter = new DateTimelineRecyclerViewAdapter(MainActivity.this,allItems,MainActivity.this);
        datetimeline.setAdapter(adapter);

        allItems2.clear();
        // The fall-down animation is scheduled before the new adapter is attached, so the layout
        // pass triggered by setAdapter below animates the freshly bound notes in.
        Context context = diarycontent.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        diarycontent.setLayoutAnimation(controller);
        diarycontent.getAdapter().notifyDataSetChanged();
        diarycontent.scheduleLayoutAnimation();

        // This loop variable is a Diary and shadows the RecyclerView field of the same name only
        // inside the loop; after it, diarycontent refers to the list view again.
        for (com.elnoto.minidiarynotes.Diary diarycontent : db.getAllDiaryNotes(date)) {
            List<String> mediacontent = new ArrayList<String>();
            if(diarycontent.getMediacontent()!= null && !diarycontent.getMediacontent().equals("")) {
                String[] tokens = diarycontent.getMediacontent().split(", ");
                mediacontent = Arrays.asList(tokens);
            }
            allItems2.add(new ItemObjectNotes(diarycontent.getID(),diarycontent.getCreated(),diarycontent.getDiarytime(),diarycontent.getTextcontent() ,mediacontent));
        }

        adapter2 = new DiaryContentRecyclerViewAdapter(MainActivity.this,allItems2,MainActivity.this);
        diarycontent.setAdapter(adapter2);

        // nextInt(7)+1 yields 1 to 7, so an ad is tried with a 1-in-7 chance, and only when the
        // selected date holds exactly one note.
        Random obj = new Random();
        int random = obj.nextInt(7) + 1;
        if(db.datePresentCount(date)==1 && random==3) {
            nativeadView2.setVisibility(View.GONE);
            SharedPreferences prf = getSharedPreferences("pref", 0);
            int premiumusercheck = prf.getInt("premiumuser",0);
            Integer termsaccept = prf.getInt("termsaccept", 0);
            // Only users whose "premiumuser" flag is 0 get an ad request; premium users keep the
            // view hidden.
            if(premiumusercheck==0) {
                AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ad_unit_content));
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The view becomes visible only in the success callback; a failed load
                        // leaves it hidden because onAdFailedToLoad does nothing.
                        nativeadView2.setVisibility(View.VISIBLE);
                        populateContentAdView2(unifiedNativeAd, nativeadView2);
                    }
                });
                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                }).build();
                // Any consent value other than 2 gets a standard request; 2 adds the AdMob "npa"
                // extra.
                if(termsaccept!=2) {
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    // Terms declined: request non-personalized ads
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
                }
            }
        } else {
            nativeadView2.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes one note by row ID and then redraws the screen, moving the selection to another date
     * if the current one has become empty.
     */
    public void deleteonclick(int ID) {
        // Media names are read and queued through db.adddeleted before the row is deleted, since
        // they can no longer be looked up afterwards.
        String mediacontent = db.getmediacontent(ID);
        if(mediacontent!= null && !mediacontent.equals("")) {
            String[] tokens = mediacontent.split(", ");
            for(int i=0;i<tokens.length;i++) {
                db.adddeleted(tokens[i]);
            }
        }

        SharedPreferences prf = getSharedPreferences("pref", 0);
        String uid = prf.getString("uid","");
        // When signed in, the remote copy under uid/<row created value> is removed too;
        // getRowCreated(ID) must run before deleteNote for the same reason as the media lookup.
        if (!uid.isEmpty()) {
            long rowcreated = db.getRowCreated(ID);
            FirebaseDatabase.getInstance().getReference(uid+"/"+Long.toString(rowcreated)).removeValue();
        }
        db.deleteNote(ID);
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.delete_success),Snackbar.LENGTH_LONG);snackbar.show();

        String date="";
        date=prf.getString("diarydateselected","");
        // If the deleted note was the last one on the selected date, the selection moves to
        // db.getRowCreated() when notes remain; when none remain, the emptied date stays selected
        // and both lists come out empty.
        if(db.datePresentCount(date)==0) {
            if(db.diarynotesCount()>0) {
                SharedPreferences.Editor editor1 = getSharedPreferences("pref", 0).edit();
                editor1.putString("diarydateselected", db.getRowCreated());
                editor1.commit();
            }
            // Re-read from the same preferences instance, so the value committed just above is
            // seen here.
            date=prf.getString("diarydateselected","");
        }

        // The landing image returns once the last note is deleted.
        if(db.diarynotesCount()==0) {
            landingimage.setVisibility(View.VISIBLE);
            landingtext.setVisibility(View.VISIBLE);
            landingimage.setImageResource(R.drawable.landingday);
        } else {
            landingimage.setVisibility(View.INVISIBLE);
            landingtext.setVisibility(View.INVISIBLE);
        }

        allItems.clear();
        int dateposition = 0;
        for (com.elnoto.minidiarynotes.Diary datetobind : db.getAllDates()) {
            if(date.equals(datetobind.getDiarydate()))
                layoutManager.scrollToPosition(dateposition);
            dateposition++;
            allItems.add(new ItemObjectDate(datetobind.getDiarydate()));
        }
        adapter = new DateTimelineRecyclerViewAdapter(MainActivity.this,allItems,MainActivity.this);
        datetimeline.setAdapter(adapter);

        allItems2.clear();
        Context context = diarycontent.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        diarycontent.setLayoutAnimation(controller);
        diarycontent.getAdapter().notifyDataSetChanged();
        diarycontent.scheduleLayoutAnimation();

        for (com.elnoto.minidiarynotes.Diary diarycontent : db.getAllDiaryNotes(date)) {
            List<String> mc = new ArrayList<String>();
            if(diarycontent.getMediacontent()!= null && !diarycontent.getMediacontent().equals("")) {
                String[] mediatoken = diarycontent.getMediacontent().split(", ");
                mc = Arrays.asList(mediatoken);
            }
            allItems2.add(new ItemObjectNotes(diarycontent.getID(),diarycontent.getCreated(),diarycontent.getDiarytime(),diarycontent.getTextcontent() ,mc));
        }

        adapter2 = new DiaryContentRecyclerViewAdapter(MainActivity.this,allItems2,MainActivity.this);
        diarycontent.setAdapter(adapter2);
        // Hides any ad shown for the previous list, since this refresh never requests a new one.
        nativeadView2.setVisibility(View.GONE);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * cancel(true) asks each running task to stop and may interrupt its thread; any exception here
     * is ignored so the activity is still destroyed.
     */
    @Override
    public void onDestroy() {
        try {
            if(regionTask!=null)
                regionTask.cancel(true);
            if(uploader!=null)
                uploader.cancel(true);
        } catch(Exception e){}
        super.onDestroy();
    }

    /**
     * Returns false rather than throwing when no installed app can handle the intent, letting the
     * caller try a fallback.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Binds the layout's headline, body, media and call-to-action views to the ad before filling
     * their text; setNativeAd comes last so the SDK registers the views that are already filled.
     */
    private void populateContentAdView2(UnifiedNativeAd nativeAd,
                                        UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline2));
        adView.setBodyView(adView.findViewById(R.id.ad_content2));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image2));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action2));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAd.getImages();
        adView.setNativeAd(nativeAd);
    }

    /**
     * Runs the Runnable directly on the calling thread, which here is the billing setup callback,
     * so it acts as a plain synchronous call.
     */
    public void queryPurchases() {
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                // Only subscriptions are queried; one-time in-app purchases are not considered for
                // the premium flag.
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(
                        BillingClient.SkuType.SUBS);
                Log.i("ContentValues", "Querying purchases and subscriptions elapsed time: " + System.currentTimeMillis() + "ms");
                // With a non-null list the flag is rewritten every time: 1 if any subscription is
                // in the PURCHASED state, 0 otherwise, so an expired subscription clears it. With
                // a null list the stored value is left unchanged.
                if (purchasesResult.getPurchasesList() != null) {
                    Log.i("ContentValues", "Querying subscriptions result code: " + purchasesResult.getResponseCode() + " res: " + purchasesResult.getPurchasesList().size());
                    boolean purchased = false;
                    for (Purchase purchase : purchasesResult.getPurchasesList()) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            purchased = true;
                            break;
                        }
                    }
                    if(purchased) {
                        SharedPreferences.Editor editor1 = getSharedPreferences("pref", 0).edit();
                        editor1.putInt("premiumuser",1);
                        editor1.commit();
                    } else {
                        SharedPreferences.Editor editor1 = getSharedPreferences("pref", 0).edit();
                        editor1.putInt("premiumuser",0);
                        editor1.commit();
                    }
                    // Every returned purchase is passed on so any purchased but unacknowledged
                    // subscription gets acknowledged.
                    for (Purchase purchase : purchasesResult.getPurchasesList()) {
                        handlePurchase(purchase);
                    }
                }
                if (purchasesResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e("ContentValues", "Got an error response trying to query subscription purchases");
                }
            }
        };
        queryToExecute.run();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else {
        }
    }

    /**
     * Acknowledges a purchase only when it is in the PURCHASED state and not yet acknowledged;
     * pending purchases are skipped, and the acknowledgement result is not checked.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener  = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                }
            };
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * Fetches a short text reply over HTTP in the background and stores it as the region code when
     * it matches a known value.
     */
    public class GetData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Lines are appended without separators, so a reply of "EU" followed by a newline
            // becomes "EU" and can match the list in onPostExecute; any failure returns null.
            BufferedReader reader = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                InputStream stream = new BufferedInputStream(con.getInputStream());
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                return buffer.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            try {
                if(data!=null) {
                    // Only these exact codes are saved; null, an error page or any other text is
                    // discarded and the lookup runs again on the next launch.
                    if(data.equals("IN") || data.equals("AF") || data.equals("AN") || data.equals("AS") || data.equals("EU") || data.equals("OC") || data.equals("NA") || data.equals("SA")) {
                        SharedPreferences.Editor editor1 = getSharedPreferences("pref", 0).edit();
                        editor1.putString("region", data);
                        editor1.commit();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uploads one cached image per run. It takes the name from db.getCachedImage() and the file
     * from the app cache's images folder. The image is stored under diary/<uid>/<name> in Firebase
     * Storage, and its cache entry is removed once the upload succeeds.
     */
    private class CloudUploader extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(final Void... params) {
            SharedPreferences prf = getSharedPreferences("pref", 0);
            final String uid = prf.getString("uid", "");
            final String filename = db.getCachedImage();
            File file = new File(getApplication().getCacheDir(), "images/" + filename);
            // A missing or zero-length file cannot be uploaded, so its cache entry is removed
            // straight away to keep it from blocking later runs.
            if(file.exists()==true && file.length()!=0) {
                FirebaseStorage storage = FirebaseStorage.getInstance();
                StorageReference storageRef = storage.getReference();
                final StorageReference ref = storageRef.child("diary/" + uid + "/" + filename);
                try {
                    // The image is decoded and re-encoded as WEBP at quality 100 into memory, and
                    // those bytes are uploaded rather than the original file.
                    Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(getApplication().getCacheDir(), "/images/" + filename)));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmapImage.compress(Bitmap.CompressFormat.WEBP, 100, baos);
                    UploadTask uploadTask = ref.putBytes(baos.toByteArray());
                    // doInBackground returns as soon as the upload is started; the continuation
                    // and completion listener run later, when the storage tasks finish.
                    uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                            // Rethrowing makes the chained task fail, so the completion listener
                            // sees an unsuccessful task and the cache entry is kept for a later
                            // launch.
                            if (!task.isSuccessful()) {
                                throw task.getException();
                            }
                            return ref.getDownloadUrl();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(Task<Uri> task) {
                            // The cache entry is removed only after both the upload and the
                            // download-URL request succeed.
                            if (task.isSuccessful()) {
                                Uri downloadUri = task.getResult();
                                db.DeleteCache(filename);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            } else {
                db.DeleteCache(filename);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void status) {
            super.onPostExecute(status);
        }
    }
}
