// Stand-in for XPopup (com.lxj.xpopup), not served: a popup whose layout sits at the bottom,
// full width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup parent, LayoutParams self, LayoutParams content) {
        // Opens with no slide-in, and cannot be dragged down to close, unlike XPopup's bottom
        // popup.
        content.gravity = Gravity.BOTTOM;
        content.width = LayoutParams.MATCH_PARENT;
    }
}
