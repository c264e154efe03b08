package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for Play services' MapView: plain replacement so the app's code runs; not the real
 * library. A plain FrameLayout that holds one GoogleMap (markers and camera) and draws no tiles;
 * getMapAsync hands the map to the callback on the main thread, after the current work, as the
 * real one does once the map is ready. A tap on the view is a map click. The lifecycle calls have
 * nothing to start or stop.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float density = getResources().getDisplayMetrics().density;
            map.tap((event.getX() - getWidth() / 2f) / density, (event.getY() - getHeight() / 2f) / density);
        }
        return true;
    }
}
