// Stand-in for EasyFloat (com.lzf.easyfloat), not served: a float view added over an activity's
// content (android.R.id.content) under a tag; hide(tag) hides it, dismiss(tag) removes it. A
// second show() under a tag still shown in the same live activity adds nothing, as in the library.
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;

import java.util.HashMap;
import java.util.Map;

public class EasyFloat {
    private static final Map<String, View> floats = new HashMap<>();
    private static final Map<String, Activity> owners = new HashMap<>();

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void hide(String tag) {
        View view = floats.get(tag);
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void dismiss(String tag) {
        owners.remove(tag);
        View view = floats.remove(tag);
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public static class Builder {
        private final Activity activity;
        private View layout;
        private String tag;
        private int gravity, offsetX, offsetY;
        private boolean widthMatch, heightMatch;
        private SidePattern sidePattern = SidePattern.DEFAULT;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(View layout) {
            this.layout = layout;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            // Only stored; the float is never moved after show(), while EasyFloat lets the user
            // drag a float and settles it by this pattern.
            this.sidePattern = sidePattern;
            return this;
        }

        public void show() {
            String key = tag == null ? "default" : tag;
            View old = floats.get(key);
            if (old != null && owners.get(key) == activity && !activity.isDestroyed()) return;
            dismiss(key);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    widthMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    heightMatch ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    gravity);
            // The offsets become left and top margins, which FrameLayout ignores on a side aligned
            // END or BOTTOM, while EasyFloat adds them to the float's position whatever the
            // gravity.
            params.leftMargin = offsetX;
            params.topMargin = offsetY;
            if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layout, params);
            floats.put(key, layout);
            owners.put(key, activity);
        }
    }
}
