// Stand-in for XPopup (com.lxj.xpopup), not served. A popup is a full-size overlay added over the
// activity's content (android.R.id.content): show() inflates the popup's own layout once, calls
// onCreate() once, and adds the overlay; dismiss() removes it. A tap outside the popup's layout
// or the back key dismisses it; the XPopupCallback hears onCreated/onShow/onDismiss.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private final FrameLayout content;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        content = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, getMaxWidth()), limit(heightSpec, getMaxHeight()));
            }
        };
        content.setClickable(true);
        // Every tap outside the popup's layout dismisses it here, while XPopup first checks its
        // dismissOnTouchOutside option, which this PopupInfo lacks.
        setOnClickListener(v -> dismiss());
    }

    private static int limit(int spec, int max) {
        if (max <= 0) return spec;
        int size = MeasureSpec.getSize(spec);
        if (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED || size > max)
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        return spec;
    }

    protected abstract int getImplLayoutId();

    /** The popup's own view; by default its layout inflated into the popup. */
    protected View createImplView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), parent, false);
    }

    /** Runs once, after the popup's layout is inflated and first added. */
    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    /** 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /** Sets where the overlay (self) and the popup's layout (content) sit; centred by default. */
    protected void place(ViewGroup parent, LayoutParams self, LayoutParams content) {
        content.gravity = android.view.Gravity.CENTER;
    }

    /** atView's bottom-left corner in parent's coordinates. */
    protected int[] belowAtView(ViewGroup parent) {
        int[] at = new int[2], base = new int[2];
        popupInfo.atView.getLocationInWindow(at);
        parent.getLocationInWindow(base);
        return new int[]{at[0] - base[0], at[1] - base[1] + popupInfo.atView.getHeight()};
    }

    /**
     * The overlay appears at once with no animation, and onShow is called before show() returns,
     * while XPopup animates the popup in and reports onShow when that animation ends.
     */
    public BasePopupView show() {
        if (showing) return this;
        ViewGroup parent = activity(getContext()).findViewById(android.R.id.content);
        if (!created) {
            content.addView(createImplView(content));
        }
        LayoutParams self = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams inner = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        place(parent, self, inner);
        if (content.getParent() == null) addView(content, inner);
        else content.setLayoutParams(inner);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        parent.addView(this, self);
        showing = true;
        if (!created) {
            created = true;
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated();
        }
        if (findFocus() == null) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow();
        return this;
    }

    /**
     * The overlay is removed at once and onDismiss runs before this returns, while XPopup animates
     * the popup out first and only then calls onDismiss.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
    }

    public void toggle() {
        if (showing) dismiss();
        else show();
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && popupInfo.dismissOnBackPressed) {
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }
}
