// Stand-in for the hjq Toast library's ToastUtils (not served): shows its text through
// android.widget.Toast. Like the library, it must be initialised before show.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;
import com.hjq.toast.style.WhiteToastStyle;

public class ToastUtils {
    private static Application application;
    private static WhiteToastStyle style;

    public static void init(Application application) {
        ToastUtils.application = application;
    }

    public static void setStyle(WhiteToastStyle style) {
        // The style is stored but never applied, unlike in the library; toasts keep the platform
        // look.
        ToastUtils.style = style;
    }

    public static void show(CharSequence text) {
        if (application == null) throw new IllegalStateException("ToastUtils has not been initialized");
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
