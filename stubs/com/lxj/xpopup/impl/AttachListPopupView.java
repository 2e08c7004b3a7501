// Stand-in for XPopup (com.lxj.xpopup), not served: the list that XPopup.Builder.asAttachList
// opens under its atView; a tapped row goes to the OnSelectListener, then the list closes.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener listener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener listener) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.length; i++) {
            TextView row = new TextView(getContext());
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(Color.BLACK);
            row.setText(data[i]);
            if (iconIds != null && i < iconIds.length)
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            int position = i;
            row.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(position, data[position]);
                dismiss();
            });
            list.addView(row);
        }
        return list;
    }

    @Override
    protected void place(ViewGroup parent, LayoutParams self, LayoutParams content) {
        // Always opens below atView at its left edge, while XPopup opens the list above atView
        // when there is too little room below.
        content.gravity = Gravity.TOP | Gravity.START;
        if (popupInfo.atView == null) return;
        int[] below = belowAtView(parent);
        content.leftMargin = below[0];
        content.topMargin = below[1];
    }
}
