package com.oblario;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher Activity: shows MainView full screen in landscape (set in the manifest).
 */
public class MainActivity extends Activity {
	private MainView mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = new MainView(this);
		setContentView(mainView);
	}

	@Override
	protected void onDestroy() {
		// Stops the frame loop and recycles the scene's bitmaps before the Activity goes.
		mainView.dispose();
		super.onDestroy();
	}
}
