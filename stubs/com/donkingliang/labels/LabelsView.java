// Stand-in for LabelsView (com.donkingliang.labels), not served: a wrapping row of text labels,
// each label's text given by a LabelTextProvider.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class LabelsView extends FlexboxLayout {
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes that LabelsView defines in the layout are not read here. Every label gets
        // fixed padding of 12dp sideways and 6dp above and below, while the library styles labels
        // from those attributes.
        setFlexWrap(FlexWrap.WRAP);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        if (labels == null) return;
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setPadding(pad * 2, pad, pad * 2, pad);
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, pad, pad);
            addView(label, params);
        }
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }
}
