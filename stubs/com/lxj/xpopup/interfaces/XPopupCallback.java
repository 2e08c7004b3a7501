// Stand-in for XPopup (com.lxj.xpopup), not served: told when a popup is created (once), shown
// and dismissed.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void onShow();

    void onDismiss();
}
