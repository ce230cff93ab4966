/*
 * Calls View.postOnAnimation, which exists only from API 16, so callers must check the running SDK
 * level first.
 */
package com.elbevia.t_chat.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * API 16 及以上，使用 View.postOnAnimation 实现帧动画
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
