/*
 * Shows one diary note read-only: the title and text come from intent extras, and the image names
 * are read from the database by note id into a horizontal strip. Before that, onCreate does cloud
 * housekeeping. It removes one remote file queued in the deleted table, deletes cached images that
 * no note lists, and starts CloudUploader for one pending cached image when auto sync is on. A
 * popup menu offers delete, print, edit and share. Print builds an HTML page in a WebView and
 * passes it to PrintManager once the page has loaded. Users who are not premium get a native ad.
 */
package com.elnoto.minidiarynotes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ReadNote extends AppCompatActivity {

    /**
     * These hold the intent's title and note text, which share and print reuse later.
     */
    String titletext, notecontent;
    DatabaseHandler db;
    /**
     * Set from the "id" extra, or 0 when the extra is missing. It is the key for every database
     * call about this note.
     */
    int id;
    ImageView popupmenu;
    String uid;
    /**
     * Assigned in onCreate before CloudUploader starts; the uploader uses this and uid to build
     * its upload path.
     */
    StorageReference storageRef ;
    /**
     * This same list object is handed to the image adapter, so entries added to it show up after
     * notifyDataSetChanged.
     */
    List<String> cacheimagenames = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    RecyclerView images;
    ImagesReadRecyclerViewAdapter adapter  = null;
    /**
     * Kept so a running upload can be cancelled in onDestroy, or before a new one starts.
     */
    CloudUploader objuploader = null;
    boolean imageautosync = true;
    /**
     * Chosen inside the popup click handler, before the delete dialog is built with it.
     */
    int themedialog;
    /**
     * Keeps the print WebView referenced until onPageFinished has created the print job; it is
     * cleared there.
     */
    private WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        int intheme = prefs.getInt("theme", R.style.DarkTheme);
        // The theme must be set before setContentView so the inflated views pick it up.
        setTheme(intheme);
        setContentView(R.layout.activity_read_note);

        db = new DatabaseHandler(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.read_mode));


        //Cloud Storage deletion of a file marked as deleted
       try{
        uid = prefs.getString("uid","");
        storageRef = FirebaseStorage.getInstance().getReference();
        // Only one filename from the deleted table is handled each time this screen opens; any
        // others wait for later launches.
        int count = db.TotalCountDelete();
        if(count != 0) {
            String filename = db.getRowDeleted();
            StorageReference desertRef = storageRef.child("diary/" + uid + "/" + filename);

            // Both the success and failure listeners remove the queued entry, so it is dropped
            // whatever the remote result was. The CountDeleted check skips the delete when the
            // entry is already gone.
            desertRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if(db.CountDeleted(filename) != 0 ) {
                        db.DeleteDeleted(filename);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    if(db.CountDeleted(filename) != 0 ) {
                        db.DeleteDeleted(filename);
                    }
                }
            });
        }

        //Delete cached images no longer used by any note
      String allimgaes = db.getAllimages();
      // getAllimages returns one ", "-joined string. When it is null or empty, no cached file is
      // pruned at all.
      if(allimgaes != null && !allimgaes.equals("")) {
          List<String> responses = (Arrays.asList(allimgaes.split(", ")));
          File folder = new File(getApplication().getCacheDir(), "images");

          try {
              // listFiles returns null when the folder does not exist; the loop then throws, and
              // the empty catch leaves every file in place.
              File[] folder_list = folder.listFiles();

              for (File file : folder_list) {
                  if (!file.isDirectory()) {
                      // Names are compared exactly. A file is kept when some note lists it and
                      // deleted otherwise; subfolders are never touched.
                      if (responses.contains(file.getName())) {
                      } else {
                          file.delete();
                      }
                  }
              }
          }catch (Exception e) {}
      }
        imageautosync = prefs.getBoolean("imageautosync", true);
        // A non-zero result means cached images still wait to be uploaded. Each CloudUploader run
        // handles only one of them.
        int photoresult = db.Cacheempty();
        if(photoresult != 0 && imageautosync == true) {
            if(objuploader != null) {
                objuploader.cancel(true);
            }

            objuploader = new CloudUploader();
            objuploader.execute();
        }
       }catch (Exception e) {
       }

        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        images = (RecyclerView) findViewById(R.id.images);
        images.setHasFixedSize(true);
        images.setLayoutManager(layoutManager);
        // The adapter gets the list by reference and receives the RecyclerView itself.
        adapter = new ImagesReadRecyclerViewAdapter(this, (List<String>) cacheimagenames, images);
        images.setAdapter(adapter);

        popupmenu = (ImageView) findViewById(R.id.popupmenu);
        int fontsize, fontname;
        fontsize =  prefs.getInt("font",16);
         fontname = prefs.getInt("fontname", R.font.lato_regular);

        Typeface typeFace = ResourcesCompat.getFont(this, fontname);

        TextView title = (TextView) findViewById(R.id.title);
        TextView note = (TextView) findViewById(R.id.note);

        Intent i = getIntent();
        titletext = i.getStringExtra("titlecontent");
        notecontent  = i.getStringExtra("notecontent");
        id = i.getIntExtra("id",0);
        // Image names are read from the database by id rather than from the intent.
        String imagesinString =  db.getmediacontent(id);
        if(imagesinString != null && !imagesinString.equals("")) {
            // The separator is exactly a comma and a space, so "a.png, b.png" gives two entries.
            String[] elements =imagesinString.split(", ");

            for(int j=0;j<elements.length;j++) {
                cacheimagenames.add(elements[j]);
            }

            // The strip is only made visible here; with no images it keeps its visibility from the
            // layout.
            if(cacheimagenames.size() != 0) {
                images.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        title.setText(titletext);
        note.setText(notecontent);
        // The title is two points larger than the note, so a stored size of 16 gives 18.
        title.setTextSize(fontsize + 2);
        title.setTypeface(typeFace);
        note.setTextSize(fontsize);
        note.setTypeface(typeFace);

        popupmenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The theme is read again on each click. Only DarkTheme picks the black popup and
                // dialog styles; any other theme value picks the white ones.
                int inttheme = prefs.getInt("theme", R.style.DarkTheme);
                int popup_theme;
                if(inttheme == R.style.DarkTheme) {
                    popup_theme = R.style.CustomPopupThemeBlack;
                }
                else
                {
                    popup_theme = R.style.CustomPopupThemeWhite;
                }

                if(inttheme == R.style.DarkTheme) {
                    themedialog = R.style.MyAlertDialogThemeblack;
                }
                else
                {
                    themedialog = R.style.MyAlertDialogThemewhite;
                }

                Context wrapper = new ContextThemeWrapper(ReadNote.this, popup_theme);
                PopupMenu popup;

                // WhiteTheme uses the activity context directly. Every other theme goes through
                // the wrapper carrying the chosen popup style.
                if(inttheme == R.style.WhiteTheme) {
                    // creating a popup menu
                    popup  = new PopupMenu(ReadNote.this, popupmenu, Gravity.RIGHT);}
                else
                {
                    //creating a popup menu
                    popup  = new PopupMenu(wrapper,  popupmenu, Gravity.RIGHT);
                }
                // Inflating popup menu from card_menu.xml file
                popup.getMenuInflater().inflate(R.menu.card_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch(menuItem.getItemId()) {
                            case R.id.delete:
                                AlertDialog.Builder alertDialogBuilderdelete = new AlertDialog.Builder(new ContextThemeWrapper(ReadNote.this, themedialog));
                                alertDialogBuilderdelete.setMessage(R.string.sure_to_delete)
                                        .setCancelable(true)
                                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                            // Image names are queued in the deleted table first,
                                            // so a later onCreate can remove their cloud files.
                                            // The remote record is removed before deleteNote
                                            // because getRowCreated still needs the local row to
                                            // find its key.
                                            public void onClick(DialogInterface dialog, int which) {

                                                //to locally store to delete later according to firebase
                                                String imagesinString =  db.getmediacontent(id);
                                                if(imagesinString !=null && !imagesinString.equals("")) {
                                                    String[] elements =imagesinString.split(", ");

                                                    for(int j=0;j<elements.length;j++) {
                                                        db.adddeleted(elements[j]);
                                                    }
                                                }
                                                SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
                                                String uid = prefs.getString("uid", "");
                                                // Only signed-in users, with a non-empty uid, have a
                                                // remote record keyed by creation time to remove.
                                                if (!uid.isEmpty()) {
                                                    long childname  = db.getRowCreated(id);
                                                    FirebaseDatabase.getInstance().getReference(uid + "/" + Long.toString(childname)).removeValue(); // remove from firebase
                                                }

                                                db.deleteNote(id);

                                                Toast.makeText(ReadNote.this, getString(R.string.delete_success), Toast.LENGTH_LONG).show();

                                                Intent intent = new Intent(ReadNote.this, MainActivity.class);
                                                // CLEAR_TOP brings back an existing MainActivity and
                                                // closes the screens above it, including this one.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        });
                                alertDialogBuilderdelete.create().show();
                                break;

                            case R.id.print:
                                doWebViewPrint();
                                break;

                            case R.id.edit:
                                // The editor gets only the note id and loads the rest itself.
                                Intent intent = new Intent(ReadNote.this, CreateMemory.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                                break;

                            case R.id.share:
                                // The shared text is the title, a blank line, then the note body.
                                String sharebody = titletext + "\n" + "\n" +notecontent;
                                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                share.setType("text/plain");
                                share.putExtra(Intent.EXTRA_TEXT, sharebody);
                                startActivity(Intent.createChooser(share, getString(R.string.share_via)));
                                break;

                            default:
                                break;
                        }

                        // Returning false does not block the actions above, which have already
                        // run.
                        return false;
                    }
                });

                popup.show();//showing popup menu
            }
        });//closing the setOnClickListener method

        // A value of 0 means not premium, and only then is an ad requested. The ad view stays
        // hidden until an ad arrives.
        Integer integerpremium = prefs.getInt("premiumuser",0);

        final UnifiedNativeAdView nativeadView2 = (UnifiedNativeAdView) findViewById(R.id.nativecontentad2);
        nativeadView2.setVisibility(View.GONE);

        if(integerpremium==0) {
            AdLoader.Builder builder = new AdLoader.Builder(this,getString(R.string.native_ad_unit_content));

            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // OnUnifiedNativeAdLoadedListener implementation.

                            nativeadView2.setVisibility(View.VISIBLE);
                            populateContentAdView2(unifiedNativeAd, nativeadView2);

                        }
                    });

            AdLoader adLoader;
            adLoader = builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    })
                    .build();
            Integer value_terms = prefs.getInt("termsaccept", 0);
            // Only a termsaccept value of 2 adds the "npa" = "1" extra for non-personalized ads.
            // Any other value, including the default 0, sends a standard request.
            if(value_terms != 2) {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
            else {
                // Request non-personalized ads
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adLoader.loadAd((new AdRequest.Builder()).addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Finishing this way plays any shared-element return transition instead of closing at
        // once.
        supportFinishAfterTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The headline, media and call-to-action views are registered on the ad view and filled before
     * setNativeAd, which ties the view to this ad.
     */
    private void populateContentAdView2(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Set the headline, media and call-to-action views.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline2));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image2));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action2));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        List<NativeAd.Image> images = nativeAd.getImages();
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(objuploader != null) {
            // cancel(true) stops the AsyncTask. A storage upload already handed to its Task runs
            // through its own callbacks.
            objuploader.cancel(true);
        }
        try{
            if(adapter != null) {
                // Detaching the adapter releases the image views held by the strip when the
                // activity is destroyed.
                images.setAdapter(null);
            }

        }
        catch (Exception e) {

        }

    }

    /**
     * The job name is the app name, an underscore, the current time in milliseconds and ".pdf";
     * print attributes are left at their defaults.
     */
    private void createWebPrintJob(WebView webView) {

        //get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        //get a print adapter instance
        String jobName = getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".pdf";
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);

        // create a new print job
        PrintJob printJob = printManager.print(
                jobName,
                printAdapter,
                new PrintAttributes.Builder().build());
    }

    private void doWebViewPrint() {
        // Create a WebView object specifically for printing

        WebView webView = new WebView(this);
        // The print job is only created once the generated HTML has finished loading, because the
        // print adapter renders what the WebView currently shows.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                createWebPrintJob(view);
                mWebView = null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any navigated URL itself.
                return false;
            }
        });


        // The note's creation time in milliseconds gives three strings: day and month name, year,
        // and weekday with 12-hour time and AM/PM marker.
        long childname  = db.getRowCreated(id);
        Date datetimeline = new Date(childname);
        DateFormat dateformat = new SimpleDateFormat("dd MMMM");
        String todaysDate = dateformat.format(datetimeline);

        DateFormat dateformatyear = new SimpleDateFormat("yyyy");
        String todaysDateyear = dateformatyear.format(datetimeline);

        DateFormat dateformattime = new SimpleDateFormat("EEEE, hh:mm aa");
        String todaysDatetime = dateformattime.format(datetimeline);

        String htmlContent = "";
        String imageslist = "";
        for(int i=0;i<cacheimagenames.size();i++) {
            // Each cached image becomes a file URI under cache/images, written as an img tag
            // followed by two line breaks.
            Uri path = Uri.fromFile(new File(getApplication().getCacheDir(), "/images/" + cacheimagenames.get(i)));
            imageslist += "<img src=\"" + path + "\">" + "<br>" + "<br>";
        }

        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        Integer integerpremium = prefs.getInt("premiumuser",0);
        String adfooter = "";
        // Users who are not premium get a footer paragraph added under the images.
        if(integerpremium==0){
            adfooter = "<p>Generated by <a href=\"https://play.google.com/store/apps/details?id=com.elnoto.minidiarynotes\">Life Personal Diary</a><br>" +
                    "Please purchase Premium version to remove this.</p>";
        }

        // Escape the note text so it is shown as text, not as markup
        String escapednote = notecontent == null ? null : TextUtils.htmlEncode(notecontent);

        // The page layout is an h1 line with day and month on the left and the year floated right,
        // an h3 line with weekday and time, the note paragraph, then the centered images and
        // footer.
        htmlContent = "<html><body>\n\n" +
                "<h1>\n" +
                "<p style=\"text-align:left;\">" + todaysDate + "<span style=\"float:right;\">" + todaysDateyear + "</span></p>\n" +
                "</h1>\n" +
                "<h3>\n" +
                "<p>" + todaysDatetime + "</p>\n" +
                "</h3>\n" +
                "<p>" + escapednote +
                "</p>\n" +
                "<center>\n" +
                "<br>" + imageslist +
                adfooter +
                "</center>\n" +
                "</body></html>";
        // Generate an HTML document on the fly:

        webView.loadDataWithBaseURL(null,
                htmlContent, "text/HTML", "UTF-8", null);

        // Keep a reference to WebView object until you pass the PrintDocumentAdapter
        // to the PrintManager

        mWebView = webView;
    }

    /**
     * Each run uploads at most one cached image, the one getCachedImage names. Its cache row is
     * removed only after a successful upload, or when the file is missing or empty.
     */
    private class CloudUploader extends AsyncTask<Void, Void, Void> {

        @Override
        //Uploads the next cached image to Cloud Storage
        protected Void doInBackground(Void... voids) {
            String cachedimg = db.getCachedImage();
            File file = new File(getApplication().getCacheDir(), "images/" + cachedimg);
            // A missing or zero-length file can never be uploaded, so its cache row is dropped and
            // the run ends.
            if(file.exists()){
                if(file.length() == 0) {
                    db.DeleteCache(cachedimg);
                    return null;
                }
            }
            else {
                db.DeleteCache(cachedimg);
                return null;
            }

            // This is the same "diary/uid/name" path that onCreate deletes from, so queued
            // deletions match uploaded files.
            final StorageReference ref = storageRef.child("diary/" + uid + "/" + cachedimg);

            try {

                // The image is decoded through MediaStore and re-encoded in memory as WEBP at
                // quality 100 before upload.
                Bitmap bmp = MediaStore.Images.Media.getBitmap(ReadNote.this.getContentResolver(), Uri.fromFile(new File(getApplication().getCacheDir(), "/images/" + cachedimg)));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.WEBP, 100, baos);

                byte[] data = baos.toByteArray();

                UploadTask uploadTask = ref.putBytes(data);

                Task<Uri> urlTask = uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                        // Rethrowing passes an upload failure along, so the completion listener
                        // sees an unsuccessful task and keeps the cache row.
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        // Continue with the task to get the download URL
                        return ref.getDownloadUrl();
                    }
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        // The row is cleared only on success, so a failed upload stays pending for
                        // a later launch.
                        if (task.isSuccessful()) {
                            Uri downloadUri = task.getResult();
                            db.DeleteCache(cachedimg);
                        }
                    }
                });
            }
            catch(Exception e){
            }

            // This returns as soon as the upload is queued; the result arrives later through the
            // Task listeners, not through onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
