/*
 * Holds the views of item_main_index_search_result under a LinearLayout root: a card view, an
 * avatar, a hospital text and two checked text views. bind resolves those five ids in a fixed
 * order and passes them to the private constructor. Both inflate overloads end in bind, so a
 * caller gets either a fully populated binding or an exception naming the first absent id.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.renbeno.wireless.patient.R;

public final class ItemMainIndexSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView buttonConcerned;

  /**
   * The generic findViewById takes its type from the assignment in bind. A view of another class
   * under this id fails there with ClassCastException rather than returning null.
   */
  @NonNull
  public final AppCompatCheckedTextView checked;

  @NonNull
  public final AppCompatImageView imageAvatar;

  @NonNull
  public final TextView textHospital;

  @NonNull
  public final AppCompatCheckedTextView textName;

  private ItemMainIndexSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView buttonConcerned, @NonNull AppCompatCheckedTextView checked,
      @NonNull AppCompatImageView imageAvatar, @NonNull TextView textHospital,
      @NonNull AppCompatCheckedTextView textName) {
    this.rootView = rootView;
    this.buttonConcerned = buttonConcerned;
    this.checked = checked;
    this.imageAvatar = imageAvatar;
    this.textHospital = textHospital;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainIndexSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainIndexSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_index_search_result, parent, false);
    // Attaching by hand keeps the return value the inflated root. A true attachToParent with a
    // null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainIndexSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_concerned;
      MaterialCardView buttonConcerned = rootView.findViewById(id);
      if (buttonConcerned == null) {
        break missingId;
      }

      // Taken from com.renbeno.R, not this package's R. The view in the layout must use the id with
      // that int value.
      id = com.renbeno.R.id.checked;
      AppCompatCheckedTextView checked = rootView.findViewById(id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      AppCompatImageView imageAvatar = rootView.findViewById(id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.text_hospital;
      TextView textHospital = rootView.findViewById(id);
      if (textHospital == null) {
        break missingId;
      }

      id = R.id.text_name;
      AppCompatCheckedTextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout. A different root type
      // throws ClassCastException.
      return new ItemMainIndexSearchResultBinding((LinearLayout) rootView, buttonConcerned, checked,
          imageAvatar, textHospital, textName);
    }
    // For example, if text_name alone is missing, the first four lookups pass and id ends as the
    // text_name id. Its resource name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
