// Stand-in for the hjq Toast library's white style (not served). Toasts here are the platform's
// own, so the style carries nothing more.
package com.hjq.toast.style;

public class WhiteToastStyle {
}
