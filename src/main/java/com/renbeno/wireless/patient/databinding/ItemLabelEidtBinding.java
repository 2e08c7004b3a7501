/*
 * Holds typed references to the views of the item_label_eidt layout: a LinearLayout root with an
 * EditText, two ImageViews, a ConstraintLayout and a TextView. Both inflate overloads funnel into
 * bind. bind looks up each child by id once and hands the results to the private constructor, so
 * every public field is set before the instance exists and never changes. A missing child makes
 * bind throw instead of returning a partial binding.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbeno.wireless.patient.R;

public final class ItemLabelEidtBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView ivLabelClose;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ConstraintLayout labelLayout;

  @NonNull
  public final TextView tvLabelContent;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field here is null.
   */
  private ItemLabelEidtBinding(@NonNull LinearLayout rootView, @NonNull EditText editName,
      @NonNull ImageView ivLabelClose, @NonNull ImageView ivSelect,
      @NonNull ConstraintLayout labelLayout, @NonNull TextView tvLabelContent) {
    this.rootView = rootView;
    this.editName = editName;
    this.ivLabelClose = ivLabelClose;
    this.ivSelect = ivSelect;
    this.labelLayout = labelLayout;
    this.tvLabelContent = tvLabelContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelEidtBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to resolve the root's layout_ attributes
    // against, and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelEidtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the value it returns is the new root. addView below
    // does the attaching when asked, and a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_label_eidt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelEidtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edit_name;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.iv_label_close;
      ImageView ivLabelClose = rootView.findViewById(id);
      if (ivLabelClose == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.labelLayout;
      ConstraintLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.tv_label_content;
      TextView tvLabelContent = rootView.findViewById(id);
      if (tvLabelContent == null) {
        break missingId;
      }

      return new ItemLabelEidtBinding((LinearLayout) rootView, editName, ivLabelClose, ivSelect,
          labelLayout, tvLabelContent);
    }
    // If edit_name and iv_select are both absent, only edit_name is reported, because the lookups
    // stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
