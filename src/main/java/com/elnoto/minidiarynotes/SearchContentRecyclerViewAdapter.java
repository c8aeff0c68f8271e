/*
 * Shows diary notes from a search result as cards, each with its formatted creation date, its text
 * in the user's chosen font and size, and its first image. An image is loaded from the app cache's
 * "images" folder when present. Otherwise its download URL is fetched from Firebase Storage under
 * "diary/<uid>/", and the bitmap is loaded with Glide, shown and written to that cache. Tapping a
 * card opens ReadNote with a shared-element transition, and a long press opens a menu to delete,
 * edit, print or share the note. The shared currentItem field is set by binding and by both
 * listeners, and the menu actions read the value the long press set. Printing renders generated
 * HTML in an offscreen WebView and passes it to PrintManager once the page has loaded.
 */
package com.elnoto.minidiarynotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchContentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> itemData;//list of memory items
    private Activity context;//interface to access all app related resource ,to maintain its state
    /**
     * The field is static, so every instance shares one typeface and each constructor call
     * replaces it.
     */
    private static Typeface typeFace;//store selected font
    /**
     * Reassigned on every bind, tap and long press, so it holds whichever of these ran last.
     */
    ItemObjectNotes currentItem;//store single item data
    DatabaseHandler db;//store sqlitedb object
    /**
     * Holds the print WebView while its page loads and is set back to null once printing starts.
     */
    private WebView mWebView;
    int fontprogress;//store font size

    //default constructor
    public SearchContentRecyclerViewAdapter(Activity context, List<Object> data) {
        this.itemData = data;
        this.context = context;
        db = new DatabaseHandler(context);
        SharedPreferences pref = context.getSharedPreferences("pref", 0); // 0 - for private mode

        // Defaults to 16 when no size is saved; the date line uses this value plus 2, so 18 by
        // default.
        fontprogress = pref.getInt("font", 16);
        int typefaceName = pref.getInt("fontname", R.font.lato_regular);
        typeFace = ResourcesCompat.getFont(context, typefaceName);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.diary_item, null);

        //create custom viewholder
        DiaryContentRecyclerViewHolder rcv_view = new DiaryContentRecyclerViewHolder(view);
        return rcv_view;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {//changes occur when diff item create on user scroll event
        DiaryContentRecyclerViewHolder diaryholder = (DiaryContentRecyclerViewHolder) holder;
        // Every entry in itemData is cast to ItemObjectNotes.
        currentItem = (ItemObjectNotes) itemData.get(position);//get this item object

        Date date = new Date(currentItem.getCreated());//formate createdat into string
        // The pattern gives the full weekday name, a two-digit day, the short month, the year, the
        // 12-hour time and an AM/PM marker, all in the default locale.
        SimpleDateFormat df2 = new SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa");
        String created = df2.format(date);

        diaryholder.createdat.setText(created);//set title
        diaryholder.createdat.setTextSize(fontprogress +2);
        diaryholder.createdat.setTypeface(typeFace);

        diaryholder.diarynote.setText(currentItem.getTextcontent());//set content
        diaryholder.diarynote.setTextSize(fontprogress);
        diaryholder.diarynote.setTypeface(typeFace);//apply cutom font


        // An empty media list hides the image card; otherwise only the first media entry is shown.
        if (currentItem.getMediacontent().size() == 0) {//if content does not have media content hide image layout else show image
            diaryholder.cardimg.setVisibility(View.GONE);
        } else {
            // The entry is a file name, used both as the cache file name and as the last segment
            // of the storage path.
            String imageurl = (String) currentItem.getMediacontent().get(0);
            diaryholder.cardimg.setVisibility(View.VISIBLE);

            // A cached copy avoids a network request; the file name matches the one written after
            // a download below.
            if (new File(context.getApplication().getCacheDir() + "/images/" + imageurl).exists()){

                Glide.with(context.getApplicationContext()).
                        load(Uri.fromFile(new File(context.getApplication().getCacheDir() ,"/images/"+imageurl)))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply( new RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(diaryholder.imgnote);
            }else{
                SharedPreferences pref = this.context.getSharedPreferences("pref", 0); // 0 - for private mode
                String uid =  pref.getString("uid","");
                StorageReference storageRef= FirebaseStorage.getInstance().getReference().child("diary/"+uid+"/"+imageurl);
                storageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        Glide.with(context.getApplicationContext()).
                                asBitmap().
                                load(uri)
                                .apply( new RequestOptions()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Holders are recycled, so when the download finishes this holder
                                // may already show another row; the bitmap is set only if the
                                // holder's adapter position still equals the bound position. The
                                // file is cached in either case.
                                if (diaryholder.getAdapterPosition() == position) {
                                    diaryholder.imgnote.setImageBitmap(resource);
                                }
                                try{
                                    File dest=new File(context.getApplication().getCacheDir(),"images");
                                    // Creates the folder on the first download; if it already
                                    // exists the call does nothing and its result is ignored.
                                    dest.mkdirs();
                                    FileOutputStream outstr=new FileOutputStream(dest+"/"+imageurl);
                                    // Saved as WEBP at quality 100 under the same file name that
                                    // the cache check above looks for.
                                    boolean saved = resource.compress(Bitmap.CompressFormat.WEBP,100,outstr);
                                    outstr.close();
                                    // A false result from compress goes through the same cleanup
                                    // as an exception.
                                    if (!saved) throw new java.io.IOException("compress failed");
                                }catch (Exception e){
                                    // Deleting the partial file makes the next bind download the
                                    // image again instead of loading a broken cached file.
                                    new File(new File(context.getApplication().getCacheDir(),"images"),imageurl).delete();
                                }
                            }
                        });
                             }
                        }).addOnFailureListener(new OnFailureListener() {
                    // Nothing is done on failure; because nothing was cached, the next bind of
                    // this row tries the download again.
                    @Override
                    public void onFailure(Exception exception) {
                    }
                });


            }
        }

        // Each listener keeps the position of this bind, so a recycled card gets new listeners on
        // its next bind.
        diaryholder.diarycard.setOnClickListener(new OnItemClickListener(position, diaryholder.createdat, diaryholder.diarynote));//add listener for particular item view
        diaryholder.diarycard.setOnLongClickListener(new OnItemLongClickListener(position, diaryholder.diarycard));//add listener for particular item view

    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    private class OnItemClickListener implements View.OnClickListener{//on tap on card view start readnote activity

        private int mPosition;
        private TextView mtitle;
        private TextView mnote;
        OnItemClickListener(int position, TextView title,TextView note){
            mPosition = position;
           mtitle=title;
           mnote=note;
        }

        @Override
        public void onClick(View v) {

            // Reads the row from its stored position instead of trusting currentItem, which may
            // belong to the last bound row.
            currentItem = (ItemObjectNotes) itemData.get(mPosition);//get the current card item
            Intent intent = new Intent(context, ReadNote.class);//initiate readnote activity
            intent.putExtra("id",currentItem.getId());
            Date date = new Date(currentItem.getCreated());//format created date
            SimpleDateFormat df2 = new SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa");
            String created = df2.format(date);
            intent.putExtra("titlecontent", created);//pass formatted createdat date to read note activity
            intent.putExtra("notecontent", currentItem.getTextcontent());//pass data
            // Pairs the date and note views with their own transition names so ReadNote can
            // animate its matching views from these.
            Pair<View,String>[] pairs = new Pair[2];
            pairs[0] = Pair.create((View)mtitle,ViewCompat.getTransitionName(mtitle));
            pairs[1] = Pair.create((View)mnote,ViewCompat.getTransitionName(mnote));
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context,pairs);
            context.startActivity(intent,options.toBundle());
        }

    }

    private class OnItemLongClickListener implements View.OnLongClickListener {//long press on card view shows the options menu
        private int mPosition;//store position of current item related to each item for separte listener

        private CardView mcardView;//store card view

        OnItemLongClickListener(int position,CardView cardView){
            mPosition = position;//put current item position in mposition
            mcardView = cardView;
        }

        @Override
        public boolean onLongClick(View v) {//on long click show popup menu

            // Sets the shared currentItem that the menu callbacks below use for delete, edit,
            // print and share.
            currentItem = (ItemObjectNotes) itemData.get(mPosition);//get the current card item

            SharedPreferences pref = context.getSharedPreferences("pref", 0); // 0 - for private mode
            int theme=pref.getInt("theme",R.style.DarkTheme);
            int choosentheme=0;
            // The white app theme selects the white popup style; any other theme selects the black
            // one.
            if(theme==R.style.WhiteTheme){
                choosentheme=R.style.CustomPopupThemeWhite;
            }else{
                choosentheme=R.style.CustomPopupThemeBlack;
            }

            Context wrapper = new ContextThemeWrapper(context, choosentheme);
            PopupMenu popup;
            // With the white theme the popup uses the activity context directly; any other theme
            // uses the styled wrapper.
            if(theme==R.style.WhiteTheme){
                 popup= new PopupMenu(context, mcardView, Gravity.RIGHT);
            }else{
                 popup = new PopupMenu(wrapper,mcardView, Gravity.RIGHT);
            }

            popup.getMenuInflater().inflate(R.menu.card_menu, popup.getMenu() );

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()){
                        case R.id.delete:
                            db.deleteNote(currentItem.getId());
                            Toast.makeText(context,context.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, MainActivity.class);
                            // If MainActivity is already in the task, CLEAR_TOP closes the
                            // activities above it, so the user returns to it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            break;
                        case R.id.edit :
                            Intent intent2 = new Intent(context, CreateMemory.class);
                            intent2.putExtra("id",currentItem.getId());
                            context.startActivity(intent2);
                            break;
                        case R.id.print:
                            doWebViewPrint(currentItem.getId(),currentItem.getTextcontent(),currentItem.getMediacontent());
                            break;
                        case R.id.share:
                            Date date = new Date(currentItem.getCreated());//format created date
                            SimpleDateFormat df2 = new SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa");
                            String created = df2.format(date);
                            // The shared text is the formatted date, a blank line, then the note
                            // text.
                            String content=created+"\n\n"+currentItem.getTextcontent();
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
                            context.startActivity(Intent.createChooser(sharingIntent,context.getString(R.string.share_via)));
                            break;
                    }
                    return false;
                }
            });

            popup.show();
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        }
    }
    /**
     * Builds an HTML page from the note's date, text and media file names and loads it into a new
     * WebView; printing starts from onPageFinished.
     */
    private void doWebViewPrint(int rowId,String textnote,List<String> media) {
        // Create a WebView object specifically for printing
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any URL itself.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {


                // The print adapter prints the content the WebView holds, so the job is only
                // created after the page has finished loading.
                createWebPrintJob(view);
                mWebView = null;
            }
        });



        //now get date and all other strings



        // Generate an HTML document on the fly:
        long created = db.getRowCreated(rowId);
        // The date comes from the database by row id, not from the list item.
        java.util.Date datepart=new Date(created);
        SimpleDateFormat df2 = new SimpleDateFormat("dd MMMM");
        // "dd MMMM" gives a two-digit day and the full month name; "month" below holds the
        // four-digit year from "yyyy", shown at the right of the heading.
        String datenumber = df2.format(datepart);
        SimpleDateFormat df3 = new SimpleDateFormat("yyyy");
        String month= df3.format(datepart);
        SimpleDateFormat df4 = new SimpleDateFormat("EEEE, hh:mm aa");
        String dayname= df4.format(datepart);

        String mediapart="";

        // Each media file name becomes an img tag with a file URI into the cache's "images"
        // folder, so only images already cached can appear on the page.
        for(int k=0;k<media.size();k++) {


            mediapart +=

                    "<img src=\"" +
                            Uri.fromFile(new File(context.getApplication().getCacheDir(),"/images/"+media.get(k))) +
                            "\"><br><br>";
        }

        String purchased="";
        SharedPreferences pref = context.getSharedPreferences("pref", 0); // 0 - for private mode
        Integer premiumuser = pref.getInt("premiumuser",0);
        // A premiumuser value of 0, the default, appends a paragraph with a store link and an
        // upgrade note; any other value appends nothing.
        if (premiumuser==0) {
            purchased ="<p>Generated by <a href=\"https://play.google.com/store/apps/details?id=com.elnoto.minidiarynotes\">Life Personal Diary</a>" +
                    "<br>Please purchase Premium version to remove this.</p>";
        }else {
            purchased="";
        }

        // The note text is HTML-escaped, so characters such as < and & print as written; a null
        // note prints as nothing.
        String htmldocument = "<html><body>\n" +
                "\n" +

                "<h1>\n" +
                "<p style=\"text-align:left;\">"+datenumber+"<span style=\"float:right;\">"+month+"</span></p>\n" +
                "</h1>\n" +
                "<h3>\n" +
                "<p>"+dayname+"</p>\n" +
                "</h3>\n" +
                "<p>" +(textnote == null ? "" : TextUtils.htmlEncode(textnote))+ "</p>\n"+
                "<center>" +
                "<br>"+
                mediapart +
                purchased +

                "</center>"+


                "</body></html>";

        // Keep a reference to WebView object until you pass the PrintDocumentAdapter
        // to the PrintManager
        mWebView = webView;

        // Loading this page triggers onPageFinished, which creates the print job.
        webView.loadDataWithBaseURL(null, htmldocument,
                "text/HTML", "UTF-8", null);

    }


    /**
     * Create a PrintJob.
     * Retrieve a PrintManager instance via the Context.getSystemService() method with an
     * argument value of PRINT_SERVICE. Call createPrintDocumentAdapter on your WebView to create a
     * PrintDocumentAdapter object. Finally, pass the PrintDocumentAdapter object and a PrintAttributes
     * object to the PrintManager object's print() method to create the PrintJob.
     *
     * @param webView The WebView to print.
     */
    private void createWebPrintJob(WebView webView) {

        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) context
                .getSystemService(Context.PRINT_SERVICE);

        // The job name is the app name, an underscore, the current time in milliseconds and
        // ".pdf", so jobs started at different moments get different names.
        String jobName = context.getString(R.string.app_name) + "_" + System.currentTimeMillis()
                + ".pdf";

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);

        // Create a print job with name and adapter instance
        PrintAttributes attributes = new PrintAttributes.Builder()
                .build();
        printManager.print(jobName, printAdapter, attributes);


    }


}
