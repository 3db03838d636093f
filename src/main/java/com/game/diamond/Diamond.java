/*
 * Models one board cell: its color (clamped to 1–7), type, row and column, pixel position (75 px
 * per column, 30 px per row) and the bitmap frames that DiamondSource gives for that type and
 * color. draw paints the current frame at that position plus translatePoint, and on normal
 * diamonds it adds the add-time and gold overlays while the frame is still 0. nextFrame steps
 * through the frames and flags the last one, which BombOneByOne reads through isLastFrame. upForce
 * and downForce start a short bounce that doSth plays out one step per call.
 */
package com.game.diamond;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class Diamond {

	public static final int COLOR_RED = 1;
	public static final int COLOR_GREEN = 2;
	public static final int COLOR_BLUE = 3;
	public static final int COLOR_YELLOW = 4;
	public static final int COLOR_BABY_BLUE = 5;
	public static final int COLOR_PINK = 6;
	public static final int COLOR_PURPLE = 7;

	public static final String TYPE_NORMAL = "normal";
	public static final String TYPE_UP_DOWN = "upDown";
	public static final String TYPE_LEFT_RIGHT = "leftRigth";
	public static final String TYPE_COLOR = "color";
	public static final String TYPE_HARD = "hard";

	/**
	 * Only hard blocks use this value: hurt lowers it and shows the next frame when it reaches 1.
	 */
	public int life = 2;

	private Boolean isUpForce = false;
	private Boolean isDownForce = false;
	private Boolean isUpMove = false;
	private Boolean isDownMove = false;

	private int stepIndex = 0;
	/**
	 * Pixel offsets added to y0 during a bounce; index 0 is the rest position.
	 */
	private static final int[] upSteps = { 0, -3, -6 };
	private static final int[] downSteps = { 0, 3, 6 };

	private float y0 = 0;
	private float x = 0;
	private float y = 0;

	private Bitmap diamond_add_time = null;
	private Bitmap diamond_gold = null;


	private Bitmap[] bitmaps;
	private String type;

	private int m_color;
	private int m_row;
	private int m_col;
	private int bitmapIndex = 0;

	/**
	 * Set when bitmapIndex reaches the last frame; nothing in this class sets it back to false.
	 */
	private boolean isEndFrame = false;



	/**
	 * Note the argument order is col before row. Example: color 9, col 3, row 2 gives color 7, x
	 * 225 and y 60.
	 */
	public Diamond(int color, int col, int row, DiamondSource diamondSource) {
		if (color < Diamond.COLOR_RED) {
			color = Diamond.COLOR_RED;
		}
		if (color > Diamond.COLOR_PURPLE) {
			color = Diamond.COLOR_PURPLE;
		}
		this.m_color = color;

		this.type = Diamond.TYPE_NORMAL;
		this.bitmaps = diamondSource.getBitmaps(type, color);


		this.m_row = row;
		this.m_col = col;

		this.x = this.m_col * 75;
		this.y0 = this.m_row * 30;
		this.y = y0;
	}


	public void setAddTimeBitmap(Bitmap diamond_add_time) {
		this.diamond_add_time = diamond_add_time;
	}

	public Boolean getIsHaveAddTime() {
		// The == check works because type is only ever assigned the TYPE_ constants themselves.
		if (this.type == Diamond.TYPE_NORMAL && this.diamond_add_time != null) {
			return true;
		} else {
			return false;
		}
	}

	public void setGoldBitmap(Bitmap diamond_gold) {
		this.diamond_gold = diamond_gold;
	}

	public Boolean getIsHaveGold() {
		if (this.type == Diamond.TYPE_NORMAL && this.diamond_gold != null) {
			return true;
		} else {
			return false;
		}
	}


	public void nextFrame() {
		if (this.bitmaps == null) {
			return;
		}
		// With three frames, calls move the index 0→1→2 and set the flag on reaching 2; later
		// calls change nothing. With two frames, a single call sets it.
		if(this.bitmapIndex < this.bitmaps.length - 1){
			this.bitmapIndex += 1;
			if (this.bitmapIndex >= this.bitmaps.length - 1) {
				isEndFrame = true;
			}
		}
	}

	public boolean isLastFrame(){
		return this.isEndFrame;
	}


	/**
	 * Restarts any bounce already running and clears a pending down bounce, so only one direction
	 * is active.
	 */
	public void upForce() {
		this.stepIndex = 0;
		this.isUpForce = true;
		this.isDownForce = false;

		this.isUpMove = true;
		this.isDownMove = false;
	}

	public void downForce() {
		this.stepIndex = 0;
		this.isUpForce = false;
		this.isDownForce = true;
		this.isUpMove = false;
		this.isDownMove = true;
	}

	/**
	 * Trace after upForce: successive calls give y offsets −3, −6, −6 (turnaround), −6, −3, and
	 * then 0, which ends the bounce. downForce mirrors this with +3 and +6.
	 */
	public void doSth() {

		//To Up
		if (this.isUpForce) {
			if (this.isUpMove) {
				this.stepIndex++;
				if (this.stepIndex < upSteps.length) {
					this.y = this.y0 + upSteps[this.stepIndex];
				} else {
					this.isUpMove = false;
					this.isDownMove = true;
				}
			} else {//Down Move
				if (this.isDownMove) {
					this.stepIndex--;
					if (this.stepIndex > 0) {
						this.y = this.y0 + upSteps[this.stepIndex];
					} else {
						this.isDownMove = false;

						this.isUpForce = false;
						this.y = this.y0;
					}
				}
			}

		} else {
			//To Down
			if (this.isDownForce) {
				if (this.isDownMove) {
					this.stepIndex++;
					if (this.stepIndex < downSteps.length) {
						this.y = this.y0 + downSteps[this.stepIndex];
					} else {
						this.isDownMove = false;
						this.isUpMove = true;
					}
				} else {//Up Move
					if (this.isUpMove) {
						this.stepIndex--;
						if (this.stepIndex > 0) {
							this.y = this.y0 + downSteps[this.stepIndex];
						} else {
							this.isUpMove = false;
							this.isDownForce = false;
							this.y = this.y0;
						}
					}
				}
			}
		}



	}

	public void draw(Canvas canvas, Point translatePoint) {
		// bitmaps is read without a null check, so draw needs bitmaps to be set.
		Bitmap bitmap = this.bitmaps[this.bitmapIndex];

		canvas.drawBitmap(bitmap, this.x + translatePoint.x, this.y
				+ translatePoint.y, new Paint());

		if (this.type == Diamond.TYPE_NORMAL) {
			if (this.diamond_add_time != null && this.bitmapIndex == 0) {
				// The overlay is centred across the 75-px cell, so a 45-px-wide image is drawn 15
				// px in. The gold overlay is also centred in the 30-px row height.
				canvas.drawBitmap(this.diamond_add_time, this.x + translatePoint.x
						+ (75 - this.diamond_add_time
								.getWidth()) / 2f, this.y
						+ translatePoint.y, new Paint());
			}

			if (this.diamond_gold != null && this.bitmapIndex == 0) {
				canvas.drawBitmap(this.diamond_gold, this.x + translatePoint.x
						+ (75 - this.diamond_gold
								.getWidth()) / 2f, this.y
						+ translatePoint.y
						+ (30 - this.diamond_gold
								.getHeight()) / 2f, new Paint());
			}


		}
	}


	/**
	 * Each setTo method swaps in another frame array but keeps bitmapIndex, so the new array needs
	 * at least that many frames.
	 */
	public void setToUp(DiamondSource diamondSource) {
		this.type = Diamond.TYPE_UP_DOWN;
		this.bitmaps = diamondSource.getBitmaps(type, m_color);
	}

	public void setToLeftAndRight(DiamondSource diamondSource) {
		this.type = Diamond.TYPE_LEFT_RIGHT;
		this.bitmaps = diamondSource.getBitmaps(type, m_color);
	}

	public void setToAllColor(DiamondSource diamondSource) {
		this.type = Diamond.TYPE_COLOR;
		this.bitmaps = diamondSource.getBitmaps(type, m_color);
	}

	public void setToHardBlock(DiamondSource diamondSource) {
		this.type = Diamond.TYPE_HARD;
		this.bitmaps = diamondSource.getBitmaps(type, m_color);
	}

	public void setToNormal(DiamondSource diamondSource, int color) {
		if (color < Diamond.COLOR_RED) {
			color = Diamond.COLOR_RED;
		}
		if (color > Diamond.COLOR_PURPLE) {
			color = Diamond.COLOR_PURPLE;
		}
		this.m_color = color;

		this.type = Diamond.TYPE_NORMAL;
		this.bitmaps = diamondSource.getBitmaps(type, m_color);
	}

	public void goUp(int rowCount) {
		this.m_row = this.m_row - rowCount;
		// Moving up is clamped at row 0, while goDown does not clamp the row.
		if (this.m_row < 0) {
			this.m_row = 0;
		}
		this.y0 = this.m_row * 30;
		this.y = y0;
	}

	public void goDown(int rowCount) {
		this.m_row = this.m_row + rowCount;
		this.y0 = this.m_row * 30;
		this.y = y0;
	}

	/**
	 * Only hard blocks take damage. A first hit (life 2→1) advances one frame; a second hit lowers
	 * life to 0 without a frame change.
	 */
	public void hurt() {
		if (this.type == Diamond.TYPE_HARD) {
			this.life--;
			if (this.life == 1) {
				this.nextFrame();
			}
		}
	}

	public String getType() {
		return this.type;
	}

	public int getColor() {
		return this.m_color;
	}

	/**
	 * Returns the same color as getColor, boxed as an Integer.
	 */
	public Integer getColorInteger() {
		return this.m_color;
	}

	public int getRow() {
		return this.m_row;
	}

	public int getCol() {
		return this.m_col;
	}

	/**
	 * Moving the row also snaps y back to rest, which cancels the visible offset of any bounce in
	 * progress.
	 */
	public void setRow(int row) {
		this.m_row = row;
		this.y0 = this.m_row * 30;
		this.y = y0;
	}

	public void setCol(int col) {
		this.m_col = col;
		this.x = this.m_col * 75;
	}

	public void dispose() {
		this.bitmaps = null;
		this.type = null;
		this.diamond_add_time = null;
		this.diamond_gold = null;
	}


}
