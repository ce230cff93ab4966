/*
 * Plays a single remote video from a fixed address in a VideoView, with a MediaController
 * supplying the playback controls.
 */
package com.elbevia.student.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elbevia.student.R;

public class TeacherVideoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_video_view);
		VideoView mVideoView=(VideoView)findViewById(R.id.video_view);
		mVideoView.setMediaController(new MediaController(this));
		String viewSource="http://static.tripbe.com/videofiles/20121214/9533522808.f4v.mp4";
		// Only the source is set here and start is never called, so playback waits for the
		// controller.
		mVideoView.setVideoURI(Uri.parse(viewSource));
	}
	
}
