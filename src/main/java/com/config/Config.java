package com.config;

/**
 * Size of the game area in game pixels; the view scales it to the screen.
 */
public class Config {
	/**
	 * MainView's scene bitmap and touch mapping are both sized by these two.
	 */
	public static final int GAME_WIDTH = 960;
	public static final int GAME_HEIGHT = 540;
}
