package com.elbevia.student.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Window;

import com.elbevia.student.R;
import com.elbevia.student.app.AppContext;
import com.elbevia.t_base.app.AppManager;
import com.elbevia.t_base.common.BitmapManager;
import com.elbevia.t_base.inject.InjectView;
import com.elbevia.t_base.inject.NoTitle;
import com.elbevia.t_base.inject.SetContentView;
import com.elbevia.t_base.util.webview.ParamsMap;

import java.lang.reflect.Field;

/**
 * Parent of every screen: the application, the inflater and the image loader, the screen
 * stack, and the t_base.inject annotations (@NoTitle, @SetContentView, @InjectView).
 */
public class BaseActivity extends FragmentActivity {

	protected AppContext appContext;
	protected Context context;
	protected LayoutInflater inflater;
	protected BitmapManager bmpManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Joins the app-wide screen stack; onDestroy takes it out again.
		AppManager.getAppManager().addActivity(this);
		// The manifest's application must be AppContext, or this cast throws.
		appContext = (AppContext) getApplication();
		context = this;
		inflater = getLayoutInflater();
		// Every screen decodes the avatar drawable for its own BitmapManager.
		bmpManager = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable.avatar));
		if (getClass().isAnnotationPresent(NoTitle.class)) {
			// Android only accepts a window feature before the content view is set, so this must
			// stay above setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		SetContentView layout = getClass().getAnnotation(SetContentView.class);
		if (layout != null) {
			setContentView(layout.value());
			// Runs after the layout is set, since findViewById finds nothing before that. Screens
			// without @SetContentView get no injection.
			injectViews();
		}
	}

	private void injectViews() {
		// getDeclaredFields lists only this screen's own class. Annotated fields of an in-between
		// parent class are not filled, and an id missing from the layout leaves the field null.
		for (Field field : getClass().getDeclaredFields()) {
			InjectView inject = field.getAnnotation(InjectView.class);
			if (inject != null) {
				try {
					field.setAccessible(true);
					field.set(this, findViewById(inject.value()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	/** Closes the screen with the slide-out animation. */
	public void finishs() {
		finish();
		// The animation is set after finish(), so it applies to this close.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** Opens a screen with the slide-in animation. */
	public void startActivitys(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** The parameters that a page or a list row hands on in the "ParamsMap" extra. */
	public ParamsMap getIntentParams() {
		return (ParamsMap) getIntent().getSerializableExtra("ParamsMap");
	}
}
