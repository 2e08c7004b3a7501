// Stand-in for XPopup (com.lxj.xpopup), not served: a full-width popup opening under its atView,
// the shade covering only the part below that view.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup parent, LayoutParams self, LayoutParams content) {
        if (popupInfo.atView != null) self.topMargin = belowAtView(parent)[1];
        content.gravity = Gravity.TOP;
        content.width = LayoutParams.MATCH_PARENT;
    }
}
