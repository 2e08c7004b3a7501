/*
 * Binds the footer layout item_main_index_search_result_footer: a like toggle as a checked text
 * view, a share image and a voter-count text inside a LinearLayout root. inflate and bind are the
 * only ways to get an instance. The constructor is private and is reached only after all three
 * lookups succeed.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renbeno.wireless.patient.R;

/**
 * Typed view handles for layout item_main_index_search_result_footer. Two of its three ids come
 * from com.renbeno.R.
 */
public final class ItemMainIndexSearchResultFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView buttonLike;

  @NonNull
  public final AppCompatImageView buttonShare;

  @NonNull
  public final AppCompatTextView textTotalVoters;

  private ItemMainIndexSearchResultFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckedTextView buttonLike, @NonNull AppCompatImageView buttonShare,
      @NonNull AppCompatTextView textTotalVoters) {
    this.rootView = rootView;
    this.buttonLike = buttonLike;
    this.buttonShare = buttonShare;
    this.textTotalVoters = textTotalVoters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainIndexSearchResultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller gets a standalone root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainIndexSearchResultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent type generate the root's
    // layout params. The add is left to the explicit call below.
    View root = inflater.inflate(R.layout.item_main_index_search_result_footer, parent, false);
    // This path requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainIndexSearchResultFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Both button ids are read from com.renbeno.R, not this package's R. The layout's views must
      // carry those int values.
      id = com.renbeno.R.id.buttonLike;
      // The generic lookup casts the found view to AppCompatCheckedTextView. A view of another
      // type under that id throws ClassCastException rather than breaking out of the block.
      AppCompatCheckedTextView buttonLike = rootView.findViewById(id);
      if (buttonLike == null) {
        break missingId;
      }

      id = com.renbeno.R.id.buttonShare;
      AppCompatImageView buttonShare = rootView.findViewById(id);
      if (buttonShare == null) {
        break missingId;
      }

      // This lookup uses this package's R. If it alone fails, the message names textTotalVoters
      // after both buttons were found.
      id = R.id.textTotalVoters;
      AppCompatTextView textTotalVoters = rootView.findViewById(id);
      if (textTotalVoters == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new ItemMainIndexSearchResultFooterBinding((LinearLayout) rootView, buttonLike,
          buttonShare, textTotalVoters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
