/*
 * Binds the passcode screen layout. inflate builds the tree from a layout resource, optionally
 * adds it to a parent, and calls bind. bind walks twenty-two required child IDs in ascending
 * order, tolerates one absent scroll view, and then requires the root to be a RelativeLayout. The
 * result keeps only one view, the frame layout checked first. The other views are looked up only
 * to prove they exist, so a layout change that drops any of them makes binding throw.
 */
package com.elnoto.minidiarynotes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telriro.ads.PhShimmerBannerAdView;

public final class ActivityPasscodeBinding {
  /**
   * Found under the first ID bind checks; the only view this binding exposes.
   */
  public final FrameLayout frameLayout;

  private ActivityPasscodeBinding(FrameLayout frameLayout) {
    this.frameLayout = frameLayout;
  }

  /**
   * Inflated unattached so the parent only provides layout parameters. parent must be non-null
   * when attachToParent is true.
   */
  public static ActivityPasscodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558438, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required lookup records its ID in id before testing for null, and the first null breaks
   * out of the labeled block. The exception after the block therefore names that first missing
   * view. For example, if passcode1Button and passcodeOkButton are both absent, the break fires at
   * passcode1Button and the later lookups never run, so restoring one missing view can expose the
   * next.
   */
  public static ActivityPasscodeBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131361865;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The casts also enforce types. A null passes the cast and reaches the null check, but a
      // found view that is not an ImageView or subclass throws ClassCastException instead of the
      // missing-view exception.
      id = 2131361982;
      ImageView amountDisplayedBackspaceButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (amountDisplayedBackspaceButton == null) {
        break missingId;
      }

      id = 2131361984;
      ImageView biometricSettingsArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (biometricSettingsArrow == null) {
        break missingId;
      }

      id = 2131361988;
      PhShimmerBannerAdView nativeAdView = (PhShimmerBannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = 2131362192;
      Button passcode0Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passcode0Button == null) {
        break missingId;
      }

      id = 2131362235;
      ImageView biometricSettingsText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (biometricSettingsText == null) {
        break missingId;
      }

      id = 2131362246;
      Button passcode1Button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passcode1Button == null) {
        break missingId;
      }

      id = 2131362273;
      ImageView passcodeAmountDisplayed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passcodeAmountDisplayed == null) {
        break missingId;
      }

      id = 2131362274;
      Button passcodeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passcodeButton == null) {
        break missingId;
      }

      id = 2131362323;
      ImageView passcodeSettingsImageButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passcodeSettingsImageButton == null) {
        break missingId;
      }

      id = 2131362342;
      ImageView lockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = 2131362550;
      Button passcodeEnterButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passcodeEnterButton == null) {
        break missingId;
      }

      id = 2131362567;
      Button passcodeSetChangePasscodeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passcodeSetChangePasscodeButton == null) {
        break missingId;
      }

      id = 2131362596;
      EditText passcodeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passcodeInput == null) {
        break missingId;
      }

      id = 2131362669;
      RelativeLayout passcodeRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (passcodeRelativeLayout == null) {
        break missingId;
      }

      // optional view, not checked for null
      ScrollView passcodeScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, 2131362706);

      id = 2131362736;
      Button passcodeSetBackspaceButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passcodeSetBackspaceButton == null) {
        break missingId;
      }

      id = 2131362754;
      Button passcodeSetBiometricSwitch = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passcodeSetBiometricSwitch == null) {
        break missingId;
      }

      id = 2131362820;
      ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131362863;
      Button passcodeSettingActivityButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passcodeSettingActivityButton == null) {
        break missingId;
      }

      id = 2131362906;
      Button passcodeSettingButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passcodeSettingButton == null) {
        break missingId;
      }

      id = 2131362907;
      TextView passcodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passcodeText == null) {
        break missingId;
      }

      id = 2131362961;
      Button passcodeOkButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (passcodeOkButton == null) {
        break missingId;
      }

      // the root view must be a RelativeLayout
      RelativeLayout root = (RelativeLayout) rootView;
      // The RelativeLayout cast just above runs only after every required lookup succeeds. A
      // missing child is therefore reported ahead of a wrong root type, which would throw
      // ClassCastException.
      return new ActivityPasscodeBinding(frameLayout);
    }
    // id still holds the ID whose lookup returned null, and getResourceName converts it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
