package com.elnoto.minidiarynotes.databinding;

import F4.b_2;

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

/**
 * Exposes only frameLayout. Every other view in the layout is checked for presence in bind and
 * then dropped.
 */
public final class ActivityPasscodeBinding {
  public final FrameLayout frameLayout;

  private ActivityPasscodeBinding(FrameLayout frameLayout) {
    this.frameLayout = frameLayout;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. Inflating
   * unattached keeps the returned view the layout root.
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
   * Checks run in a fixed order and stop at the first null, so the exception names that view
   * alone. A view of another class than its cast throws ClassCastException instead.
   */
  public static ActivityPasscodeBinding bind(View rootView) {
    int id;
    missingId: {
      // frameLayout is the only view kept, and it is required, so the returned binding never holds
      // null.
      id = 2131361865;
      FrameLayout frameLayout = (FrameLayout) b_2.n(id, rootView);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131361982;
      ImageView amountDisplayedBackspaceButton = (ImageView) b_2.n(id, rootView);
      if (amountDisplayedBackspaceButton == null) {
        break missingId;
      }

      id = 2131361984;
      ImageView biometricSettingsArrow = (ImageView) b_2.n(id, rootView);
      if (biometricSettingsArrow == null) {
        break missingId;
      }

      id = 2131361988;
      PhShimmerBannerAdView nativeAdView = (PhShimmerBannerAdView) b_2.n(id, rootView);
      if (nativeAdView == null) {
        break missingId;
      }

      id = 2131362192;
      Button passcode0Button = (Button) b_2.n(id, rootView);
      if (passcode0Button == null) {
        break missingId;
      }

      id = 2131362235;
      ImageView biometricSettingsText = (ImageView) b_2.n(id, rootView);
      if (biometricSettingsText == null) {
        break missingId;
      }

      id = 2131362246;
      Button passcode1Button = (Button) b_2.n(id, rootView);
      if (passcode1Button == null) {
        break missingId;
      }

      id = 2131362273;
      ImageView passcodeAmountDisplayed = (ImageView) b_2.n(id, rootView);
      if (passcodeAmountDisplayed == null) {
        break missingId;
      }

      id = 2131362274;
      Button passcodeButton = (Button) b_2.n(id, rootView);
      if (passcodeButton == null) {
        break missingId;
      }

      id = 2131362323;
      ImageView passcodeSettingsImageButton = (ImageView) b_2.n(id, rootView);
      if (passcodeSettingsImageButton == null) {
        break missingId;
      }

      id = 2131362342;
      ImageView lockIcon = (ImageView) b_2.n(id, rootView);
      if (lockIcon == null) {
        break missingId;
      }

      id = 2131362550;
      Button passcodeEnterButton = (Button) b_2.n(id, rootView);
      if (passcodeEnterButton == null) {
        break missingId;
      }

      id = 2131362567;
      Button passcodeSetChangePasscodeButton = (Button) b_2.n(id, rootView);
      if (passcodeSetChangePasscodeButton == null) {
        break missingId;
      }

      id = 2131362596;
      EditText passcodeInput = (EditText) b_2.n(id, rootView);
      if (passcodeInput == null) {
        break missingId;
      }

      id = 2131362669;
      RelativeLayout passcodeRelativeLayout = (RelativeLayout) b_2.n(id, rootView);
      if (passcodeRelativeLayout == null) {
        break missingId;
      }

      // optional view, not checked for null
      ScrollView passcodeScrollView = (ScrollView) b_2.n(2131362706, rootView);

      id = 2131362736;
      Button passcodeSetBackspaceButton = (Button) b_2.n(id, rootView);
      if (passcodeSetBackspaceButton == null) {
        break missingId;
      }

      id = 2131362754;
      Button passcodeSetBiometricSwitch = (Button) b_2.n(id, rootView);
      if (passcodeSetBiometricSwitch == null) {
        break missingId;
      }

      id = 2131362820;
      ImageView topImage = (ImageView) b_2.n(id, rootView);
      if (topImage == null) {
        break missingId;
      }

      id = 2131362863;
      Button passcodeSettingActivityButton = (Button) b_2.n(id, rootView);
      if (passcodeSettingActivityButton == null) {
        break missingId;
      }

      id = 2131362906;
      Button passcodeSettingButton = (Button) b_2.n(id, rootView);
      if (passcodeSettingButton == null) {
        break missingId;
      }

      id = 2131362907;
      TextView passcodeText = (TextView) b_2.n(id, rootView);
      if (passcodeText == null) {
        break missingId;
      }

      id = 2131362961;
      Button passcodeOkButton = (Button) b_2.n(id, rootView);
      if (passcodeOkButton == null) {
        break missingId;
      }

      // the root view must be a RelativeLayout
      RelativeLayout root = (RelativeLayout) rootView;
      // Reached only after every required lookup and the root cast succeed. The lookups come
      // before the cast, so a missing view is reported ahead of a wrong root type.
      // passcodeScrollView may be null here.
      return new ActivityPasscodeBinding(frameLayout);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
