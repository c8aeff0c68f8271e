/*
 * Checks the font chooser dialog layout built from R.layout.dialogbox_font_chooser. bind walks
 * twelve TextView lookups whose IDs run consecutively from 2131362252 to 2131362263, then requires
 * the root to be a ScrollView. The locals come in pairs such as Nunito and aNunito, and the
 * lookups alternate between the two members of each pair. The binding keeps no views, and a
 * missing one raises a NullPointerException naming it.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnoto.minidiarynotes.R;

public final class DialogboxFontChooserBinding {

    public static DialogboxFontChooserBinding bind(View rootView) {
        // The first failed lookup decides the message: if ABeeZee through Roboto are found but
        // aRoboto is not, id is 2131362257 at the throw. Because the IDs are consecutive, the
        // reported ID minus 2131362252 gives how many lookups succeeded, here 5.
        int id = 2131362252;
        TextView ABeeZee = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (ABeeZee != null) {
            id = 2131362253;
            // A separate local from ABeeZee, since Java names are case-sensitive; each holds the
            // view for a different ID.
            TextView aBeeZee = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aBeeZee != null) {
                id = 2131362254;
                TextView Nunito = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (Nunito != null) {
                    id = 2131362255;
                    TextView aNunito = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (aNunito != null) {
                        id = 2131362256;
                        TextView Roboto = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (Roboto != null) {
                            id = 2131362257;
                            TextView aRoboto = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (aRoboto != null) {
                                id = 2131362258;
                                TextView Sans = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (Sans != null) {
                                    id = 2131362259;
                                    TextView aSans = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (aSans != null) {
                                        id = 2131362260;
                                        TextView Serif = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (Serif != null) {
                                            id = 2131362261;
                                            TextView aSerif = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (aSerif != null) {
                                                id = 2131362262;
                                                TextView Water = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (Water != null) {
                                                    id = 2131362263;
                                                    TextView aWater = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (aWater != null) {
                                                        // The root is cast only after all twelve children
                                                        // are found, so a layout with a different root type
                                                        // fails with ClassCastException only once every
                                                        // child is present.
                                                        ScrollView parentLayout = (ScrollView) rootView;
                                                        // None of the twelve TextViews is kept; the binding
                                                        // only confirms that the layout is complete.
                                                        return new DialogboxFontChooserBinding();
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

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogboxFontChooserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialogbox_font_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
