/*
 * Binds the five child views of item_main_index_search_doctors_rating_users under a LinearLayout
 * root: a MaterialCardView, two AppCompatCheckedTextViews, an image and a text view. Callers
 * either inflate the layout, which delegates to bind, or pass an existing view to bind directly.
 * bind checks the ids one by one and constructs the binding only when all five are present, so the
 * public fields are final and non-null.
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

public final class ItemMainIndexSearchDoctorsRatingUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView buttonConcerned;

  /**
   * checked and textName share a type and are told apart only by id, so swapping the two ids in
   * the layout would still compile and bind without error.
   */
  @NonNull
  public final AppCompatCheckedTextView checked;

  @NonNull
  public final AppCompatImageView imageAvatar;

  @NonNull
  public final TextView textHospital;

  @NonNull
  public final AppCompatCheckedTextView textName;

  private ItemMainIndexSearchDoctorsRatingUsersBinding(@NonNull LinearLayout rootView,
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
  public static ItemMainIndexSearchDoctorsRatingUsersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainIndexSearchDoctorsRatingUsersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_index_search_doctors_rating_users, parent, false);
    // When attaching, parent must be non-null. The one-argument overload passes false, so it never
    // reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainIndexSearchDoctorsRatingUsersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_concerned;
      MaterialCardView buttonConcerned = rootView.findViewById(id);
      if (buttonConcerned == null) {
        break missingId;
      }

      // This id is read from com.renbeno.R rather than this package's R. The layout's view must
      // carry that same int value for the lookup to succeed.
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

      // Reached only when all five lookups returned non-null. The LinearLayout cast fails if the
      // root is another type.
      return new ItemMainIndexSearchDoctorsRatingUsersBinding((LinearLayout) rootView,
          buttonConcerned, checked, imageAvatar, textHospital, textName);
    }
    // Worked case: if button_concerned is present but checked is absent, id holds the checked id
    // from the other R class, and its name is what the exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
