// Stand-in for XPopup (com.lxj.xpopup), not served: the options an XPopup.Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnBackPressed = true;
    /** Kept as given: popups here neither follow the keyboard nor open it by themselves. */
    public boolean moveUpToKeyboard = true;
    public boolean autoOpenSoftInput = false;
    public View atView;
    public PopupPosition popupPosition;
    public XPopupCallback xPopupCallback;
}
