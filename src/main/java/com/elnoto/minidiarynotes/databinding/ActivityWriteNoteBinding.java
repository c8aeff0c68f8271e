/*
 * Validates the note-writing screen layout. inflate builds the tree from
 * R.layout.activity_write_note and passes it to bind. bind looks up seventeen required child views
 * one after another in a fixed order and returns a new binding only when every lookup succeeds.
 * The binding has no fields, so nothing found here is handed back; the result only confirms the
 * layout is complete. The first view that cannot be found ends the chain and is reported by
 * resource name in a NullPointerException.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elnoto.minidiarynotes.R;
import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivityWriteNoteBinding {

    /**
     * Each lookup sits inside the previous one's null check, so the order of checks decides which
     * view gets reported when several are absent.
     */
    public static ActivityWriteNoteBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress; after a failed lookup, control falls
        // out of every enclosing if to the throw with that value still set.
        int id = 2131361870;
        LinearLayout completeWindow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (completeWindow != null) {
            id = 2131361946;
            AppBarLayout editSection1 = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (editSection1 != null) {
                id = 2131361982;
                ImageView imageAddNotes = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageAddNotes != null) {
                    id = 2131361988;
                    // The cast to PhShimmerBannerAdView throws ClassCastException if the view with
                    // this ID is of another type, instead of the missing-view exception.
                    PhShimmerBannerAdView phAdBannerView = (PhShimmerBannerAdView) ViewBindings.findChildViewById(rootView, id);
                    if (phAdBannerView != null) {
                        id = 2131362149;
                        ImageView rightSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (rightSetting != null) {
                            id = 2131362191;
                            ScrollView scrollview2 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                            if (scrollview2 != null) {
                                id = 2131362213;
                                FloatingActionButton showCopyButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                                if (showCopyButton != null) {
                                    id = 2131362214;
                                    FloatingActionButton showDeleteButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                                    if (showDeleteButton != null) {
                                        id = 2131362215;
                                        FloatingActionButton showHomeButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                                        if (showHomeButton != null) {
                                            id = 2131362322;
                                            RecyclerView showTextRecycler1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                            if (showTextRecycler1 != null) {
                                                id = 2131362422;
                                                TextView showTxtLength = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (showTxtLength != null) {
                                                    // The root is cast here, between two child lookups.
                                                    // A root that is not a RelativeLayout therefore
                                                    // fails with ClassCastException once the earlier
                                                    // views exist, before the later ones are checked.
                                                    RelativeLayout parentLayout = (RelativeLayout) rootView;
                                                    id = 2131362631;
                                                    ImageView topEndImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (topEndImage != null) {
                                                        id = 2131362648;
                                                        LinearProgressIndicator topProgressContainer = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                                                        if (topProgressContainer != null) {
                                                            id = 2131362878;
                                                            MaterialToolbar topSection1 = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                                                            if (topSection1 != null) {
                                                                id = 2131362882;
                                                                RelativeLayout topSection2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (topSection2 != null) {
                                                                    id = 2131362908;
                                                                    AppCompatEditText typeSection = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
                                                                    if (typeSection != null) {
                                                                        id = 2131362909;
                                                                        TextView uiTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (uiTitle != null) {
                                                                            // Reached only after all seventeen lookups return
                                                                            // non-null and the root cast passes; the local
                                                                            // variables are then discarded.
                                                                            return new ActivityWriteNoteBinding();
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Built from the ID of the first failed lookup; e.g. if completeWindow and editSection1
        // are found but imageAddNotes is not, id is 2131361982 and its resource name goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivityWriteNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so this method decides about attaching; parent is still
        // passed, which lets the inflater use it for the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_write_note, parent, false);
        // The view is added to parent before bind checks it, so it stays in parent even if bind
        // then throws; a null parent with attachToParent true throws NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
