package com.oblario;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bravotix.BasicScene;
import com.bravotix.GameScene;
import com.bravotix.LoadingScene;
import com.bravotix.MenuScene;
import com.config.Config;
import com.game.LevelManger;

/**
 * Holds the game area's bitmap and the current scene, runs a frame every 40 ms and hands touches
 * to the scene in game pixels.
 */
public class MainView extends View {
	/**
	 * Milliseconds between frames, 25 frames a second.
	 */
	private static final int FRAME_TIME = 40;

	public LoadingScene loadingScene;

	private Bitmap sceneBitmap;
	private Canvas sceneCanvas;
	private BasicScene currScene;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable frameLoop = new Runnable() {
		@Override
		public void run() {
			// 每帧运行当前场景并重绘
			currScene.runFrame();
			invalidate();
			// Reposting after each frame keeps a single loop going; dispose removes the pending
			// post to stop it.
			handler.postDelayed(this, FRAME_TIME);
		}
	};

	public MainView(Context context) {
		super(context);
		sceneBitmap = Bitmap.createBitmap(Config.GAME_WIDTH, Config.GAME_HEIGHT,
				Bitmap.Config.ARGB_8888);
		sceneCanvas = new Canvas(sceneBitmap);
		currScene = new MenuScene(this);
		handler.post(frameLoop);
	}

	public Canvas getSceneCanvas() {
		return sceneCanvas;
	}

	/**
	 * Start on the menu: the loading scene shows while a worker thread builds the game scene, which
	 * then takes over on the main thread.
	 */
	public void menuToGame() {
		// loadingScene is set before the thread starts, because GameScene raises its progress
		// while it builds.
		loadingScene = new LoadingScene(this);
		switchScene(loadingScene);
		// LevelManger keeps its running target across games; each game counts it from 0.
		LevelManger.levelTarget = 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final GameScene gameScene = new GameScene(MainView.this);
				// Posting puts the handover on the main thread, the same thread as the frame loop
				// and touches.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The game scene takes over only while the loading scene is still current.
						if (currScene == loadingScene) {
							switchScene(gameScene);
						} else {
							// the view was disposed while the game was built
							gameScene.dispose();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * The lose screen's Back: the game scene is disposed and the menu shows.
	 */
	public void gameToMenu() {
		switchScene(new MenuScene(this));
	}

	/**
	 * Makes the next scene current before disposing the last, so currScene never names a disposed
	 * scene.
	 */
	private void switchScene(BasicScene nextScene) {
		BasicScene lastScene = currScene;
		currScene = nextScene;
		lastScene.dispose();
	}

	/**
	 * Stops the frame loop and disposes the current scene.
	 */
	public void dispose() {
		handler.removeCallbacks(frameLoop);
		currScene.dispose();
		currScene = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (sceneCanvas) {
			canvas.drawBitmap(sceneBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only presses count, and none after dispose. On a 1920-pixel-wide view, x 960 maps to 960
		// * 960 / 1920 = 480.
		if (event.getAction() == MotionEvent.ACTION_DOWN && currScene != null) {
			// 视图坐标换算为游戏坐标
			currScene.touchEventHandle(event.getX() * Config.GAME_WIDTH / getWidth(),
					event.getY() * Config.GAME_HEIGHT / getHeight());
		}
		return true;
	}
}
