// Stand-in for the AMap 3D map SDK's MapView: a map renderer is not rebuilt here, so this is a
// plain view that only holds the place of the map in activity_location_map.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws no map, unlike AMap's MapView, which renders one.
 */
public class MapView extends FrameLayout {
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
