// Stand-in for the UMeng share SDK's UMImage: a share image, by its drawable resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final int resourceId;

	public UMImage(Context context, int resourceId) {
		this.resourceId = resourceId;
	}
}
