// Stand-in for Google Maps' MapView (com.google.android.gms.maps), whose renderer needs Google Play
// services: draws each marker as a plain dot with its title, projected equirectangularly around
// the camera's centre (256 dp for 360 degrees at zoom 0, doubling with each zoom level).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(232, 228, 216));
        dot.setColor(Color.rgb(204, 32, 32));
        label.setColor(Color.rgb(33, 33, 33));
        label.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        double pixelsPerDegree = 256 * density * Math.pow(2, map.zoom) / 360;
        for (Marker marker : map.markers) {
            float x = (float) (getWidth() / 2.0 + (marker.getPosition().longitude - map.target.longitude) * pixelsPerDegree);
            float y = (float) (getHeight() / 2.0 - (marker.getPosition().latitude - map.target.latitude) * pixelsPerDegree);
            canvas.drawCircle(x, y, 6 * density, dot);
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), x + 10 * density, y + 5 * density, label);
            }
        }
    }
}
