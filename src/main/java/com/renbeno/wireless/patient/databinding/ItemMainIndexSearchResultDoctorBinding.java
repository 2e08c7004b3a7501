/*
 * Exposes the item_main_index_search_result_doctor layout as typed fields: an avatar, an inner
 * LinearLayout, and hospital, join and name text views under a LinearLayout root. inflate loads
 * the layout and passes the root to bind. bind finds the five children by id and builds the
 * binding only if none is missing.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.renbeno.wireless.patient.R;

public final class ItemMainIndexSearchResultDoctorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageAvatar;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView textHospital;

  /**
   * Its id is spelled textJoin in camel case, unlike the underscored ids of the other text views,
   * so the layout must use that exact name.
   */
  @NonNull
  public final TextView textJoin;

  @NonNull
  public final TextView textName;

  private ItemMainIndexSearchResultDoctorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageAvatar, @NonNull LinearLayout ll,
      @NonNull TextView textHospital, @NonNull TextView textJoin, @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.ll = ll;
    this.textHospital = textHospital;
    this.textJoin = textJoin;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainIndexSearchResultDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes have no parent to apply to, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainIndexSearchResultDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps its return value the new root. attachToParent is
    // honoured by the addView just after.
    View root = inflater.inflate(R.layout.item_main_index_search_result_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainIndexSearchResultDoctorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_avatar;
      AppCompatImageView imageAvatar = rootView.findViewById(id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.text_hospital;
      TextView textHospital = rootView.findViewById(id);
      if (textHospital == null) {
        break missingId;
      }

      id = R.id.textJoin;
      TextView textJoin = rootView.findViewById(id);
      if (textJoin == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // Five non-null views reach the constructor. rootView is cast to LinearLayout, which fails
      // with ClassCastException for any other root type.
      return new ItemMainIndexSearchResultDoctorBinding((LinearLayout) rootView, imageAvatar, ll,
          textHospital, textJoin, textName);
    }
    // The exception is a NullPointerException even though nothing was dereferenced. Its message
    // carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
