/*
 * Provides typed references for item_main_index_search_result_header, whose root is a
 * ConstraintLayout rather than a LinearLayout. It holds a RecyclerView and two text views. inflate
 * delegates to bind, which resolves them by id in order and throws naming the first missing one.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renbeno.wireless.patient.R;

public final class ItemMainIndexSearchResultHeaderBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only finds the RecyclerView. It attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView listTreatmentMethods;

  @NonNull
  public final AppCompatTextView textDisease;

  @NonNull
  public final AppCompatTextView textSpecial;

  private ItemMainIndexSearchResultHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listTreatmentMethods, @NonNull AppCompatTextView textDisease,
      @NonNull AppCompatTextView textSpecial) {
    this.rootView = rootView;
    this.listTreatmentMethods = listTreatmentMethods;
    this.textDisease = textDisease;
    this.textSpecial = textSpecial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainIndexSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainIndexSearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_index_search_result_header, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainIndexSearchResultHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.listTreatmentMethods;
      RecyclerView listTreatmentMethods = rootView.findViewById(id);
      if (listTreatmentMethods == null) {
        break missingId;
      }

      id = R.id.text_disease;
      AppCompatTextView textDisease = rootView.findViewById(id);
      if (textDisease == null) {
        break missingId;
      }

      id = R.id.text_special;
      AppCompatTextView textSpecial = rootView.findViewById(id);
      if (textSpecial == null) {
        break missingId;
      }

      // Unlike the other bindings here, this one casts the root to ConstraintLayout. A root of any
      // other type throws ClassCastException.
      return new ItemMainIndexSearchResultHeaderBinding((ConstraintLayout) rootView,
          listTreatmentMethods, textDisease, textSpecial);
    }
    // If listTreatmentMethods is missing, no later lookup runs, and that id's resource name
    // completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
