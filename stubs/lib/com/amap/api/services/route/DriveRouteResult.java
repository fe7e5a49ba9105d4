// Stand-in for AMap search SDK's DriveRouteResult: the one straight-line path of a drive route search.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {

	private List<DrivePath> mPaths = new ArrayList<DrivePath>();

	DriveRouteResult(DrivePath path) {
		mPaths.add(path);
	}

	public List<DrivePath> getPaths() {
		return mPaths;
	}
}
