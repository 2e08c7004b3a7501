// Stand-in for BGAPhotoPicker's BGANinePhotoLayout (cn.bingoogolapple.photopicker.widget), not
// served: a grid of up to nine square images (one column for one photo, two for four, else
// three) loaded with Glide; a tap on a photo goes to the Delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends GridLayout {
    private Delegate delegate;

    /**
     * Reads none of the library's bga_npl_ layout attributes, such as item spacing, placeholder or
     * corner radius; here the gap between photos is always 4dp.
     */
    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        removeAllViews();
        if (photos == null || photos.isEmpty()) return;
        int count = Math.min(photos.size(), 9);
        setColumnCount(count == 1 ? 1 : count == 4 ? 2 : 3);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView photo = new ImageView(getContext()) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    super.onMeasure(widthSpec, widthSpec);
                }
            };
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED));
            params.width = 0;
            params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2);
            addView(photo, params);
            String url = photos.get(i);
            int position = i;
            photo.setOnClickListener(v -> {
                if (delegate != null) delegate.onClickNinePhotoItem(this, v, position, url, photos);
            });
            Glide.with(getContext()).load(url).into(photo);
        }
    }

    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
