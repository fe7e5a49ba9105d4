// Stand-in for AMap search SDK's DrivePath: distance in metres and duration in seconds.
package com.amap.api.services.route;

public class DrivePath {

	private float mDistance;
	private float mDuration;

	DrivePath(float distance, float duration) {
		mDistance = distance;
		mDuration = duration;
	}

	public float getDistance() {
		return mDistance;
	}

	public float getDuration() {
		return mDuration;
	}
}
