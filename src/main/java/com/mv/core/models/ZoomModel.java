/*
 * Keeps the zoom within 1 to MAX_ZOOM and tells every listener after each set, even when the value
 * did not change.
 */
package com.mv.core.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The zoom of the pages, from 1 (a page fills the width) to MAX_ZOOM; listeners hear each change.
 */
public class ZoomModel {

	public static final float MAX_ZOOM = 4.0f;

	public interface ZoomListener {
		void zoomChanged(float zoom);
	}

	private float zoom = 1.0f;
	private final List<ZoomListener> listeners = new ArrayList<ZoomListener>();

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		// Values out of range are clamped, so 5.0 becomes 4.0 and 0.5 becomes 1.0, and listeners
		// get the clamped value.
		this.zoom = Math.max(1.0f, Math.min(MAX_ZOOM, zoom));
		for (ZoomListener listener : listeners)
			listener.zoomChanged(this.zoom);
	}

	public void addListener(ZoomListener listener) {
		listeners.add(listener);
	}
}
