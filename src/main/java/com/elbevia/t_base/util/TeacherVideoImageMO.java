/*
 * Describes one media item of a teacher: its kind, a cover image URL and the file path.
 */
package com.elbevia.t_base.util;

/** A video or picture of a teacher; videoOrImg 0 is a video, 1 a picture. */
public class TeacherVideoImageMO extends Base {
	private static final long serialVersionUID = 4431584976038190873L;

	/**
	 * An int, so a key absent from the JSON leaves 0 and the item reads as a video.
	 */
	private int videoOrImg;
	private String coverImgUrl;
	private String filePath;

	public int getVideoOrImg() {
		return videoOrImg;
	}

	public void setVideoOrImg(int videoOrImg) {
		this.videoOrImg = videoOrImg;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
