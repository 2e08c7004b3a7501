/*
 * Binds item_main_index_search_result_keyword, a LinearLayout root holding an avatar image and two
 * text views. Both inflate overloads end in bind. bind looks up avatar, text and text_description
 * in that order and constructs the binding only when all three are found.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renbeno.wireless.patient.R;

/**
 * Typed view handles for layout item_main_index_search_result_keyword. The avatar and text ids
 * come from com.renbeno.R.
 */
public final class ItemMainIndexSearchResultKeywordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  /**
   * text and textDescription share a type, so only their ids keep them apart in bind.
   */
  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView textDescription;

  private ItemMainIndexSearchResultKeywordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull AppCompatTextView text,
      @NonNull AppCompatTextView textDescription) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.text = text;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainIndexSearchResultKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainIndexSearchResultKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the root itself. The branch below adds it
    // when asked.
    View root = inflater.inflate(R.layout.item_main_index_search_result_keyword, parent, false);
    // parent is nullable in the signature but must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainIndexSearchResultKeywordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // These two ids are read from com.renbeno.R, so the layout's views must use those values
      // rather than this package's R.
      id = com.renbeno.R.id.avatar;
      AppCompatImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = com.renbeno.R.id.text;
      AppCompatTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only after avatar and text were found. A missing text_description is reported
      // under its own name.
      id = R.id.text_description;
      AppCompatTextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      // LinearLayout cast of the root. Any other root type throws ClassCastException after all
      // three lookups passed.
      return new ItemMainIndexSearchResultKeywordBinding((LinearLayout) rootView, avatar, text,
          textDescription);
    }
    // Example: with avatar present and text missing, id holds the text id, and getResourceName
    // gives its full name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
