// Stand-in for XPopup (com.lxj.xpopup), not served: a popup whose layout sits in the middle
// (BasePopupView's own placement).
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
