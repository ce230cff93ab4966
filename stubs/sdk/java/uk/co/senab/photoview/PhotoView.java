// Stand-in for the open-source PhotoView: an ImageView that zooms its image to a given scale.
package uk.co.senab.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	public PhotoView(Context context) {
		super(context);
	}

	/**
	 * The scale here is the view's own scaleX, while the library's PhotoView keeps its zoom in the
	 * image matrix.
	 */
	public float getScale() {
		return getScaleX();
	}

	/** Scales at once; the stand-in does not animate. */
	public void setScale(float scale, boolean animate) {
		setScaleX(scale);
		setScaleY(scale);
	}
}
