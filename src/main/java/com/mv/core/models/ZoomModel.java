package com.mv.core.models;

public class ZoomModel {

	private float zoom = 1.0f;

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}
}
