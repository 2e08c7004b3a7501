/*
 * Wraps the item_main_index_search_result_association layout, exposing its LinearLayout root, an
 * avatar image, an inner LinearLayout named ll and two text views. inflate builds the tree and
 * bind collects the children by id. bind throws on the first absent child, so a binding either has
 * every view or is never created.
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

public final class ItemMainIndexSearchResultAssociationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageAvatar;

  /**
   * Same LinearLayout type as the root but a separate field. getRoot returns the outer layout,
   * never this one.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView textFans;

  @NonNull
  public final TextView textName;

  private ItemMainIndexSearchResultAssociationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageAvatar, @NonNull LinearLayout ll,
      @NonNull TextView textFans, @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageAvatar = imageAvatar;
    this.ll = ll;
    this.textFans = textFans;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainIndexSearchResultAssociationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainIndexSearchResultAssociationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies the layout params for the root. The view is attached only by the
    // explicit addView call.
    View root = inflater.inflate(R.layout.item_main_index_search_result_association, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainIndexSearchResultAssociationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_avatar;
      AppCompatImageView imageAvatar = rootView.findViewById(id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.ll;
      // findViewById searches the root and its descendants, so the match is the first view in that
      // tree carrying this id.
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.text_fans;
      TextView textFans = rootView.findViewById(id);
      if (textFans == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      return new ItemMainIndexSearchResultAssociationBinding((LinearLayout) rootView, imageAvatar,
          ll, textFans, textName);
    }
    // The lookups run avatar, ll, fans, name. With several views absent, the message names the
    // earliest in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
