// Stand-in for XPopup (com.lxj.xpopup), not served: where a popup opens relative to its view.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /**
     * Only Bottom exists here; XPopup's enum also has Left, Right and Top.
     */
    Bottom
}
