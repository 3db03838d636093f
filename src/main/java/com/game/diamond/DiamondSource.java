/*
 * Loads every diamond animation frame and two single-frame bitmaps once, in the constructor, and
 * keeps them for the life of the object so drawing code can fetch them by diamond type and color
 * instead of decoding images again. The constructor reads each resource through BitmapAdapter with
 * the context of the scene's main view. It reports loading progress to the GameScene after each
 * group. getBitmaps maps a type string and a color code to one of the stored frame arrays, and the
 * two getters hand out the add-time and gold bitmaps. Every caller shares the same objects, so
 * dispose must run only once nothing draws from them anymore.
 */
package com.game.diamond;

import android.content.Context;
import android.graphics.Bitmap;

import com.config.BitmapAdapter;
import com.oblario.R;
import com.bravotix.GameScene;

/**
 * the bitmaps of diamond of different style;
 */
public class DiamondSource {
	/**
	 * Seven arrays, one per normal diamond color, each holding 19 frames: resource 01 followed by
	 * 03 through 20. Index i above 0 therefore holds frame number i+2, so index 5 is frame 07.
	 */
	private Bitmap[] diamonds_red;
	private Bitmap[] diamonds_green;
	private Bitmap[] diamonds_blue;
	private Bitmap[] diamonds_yellow;
	private Bitmap[] diamonds_babyBlue;
	private Bitmap[] diamonds_pink;
	private Bitmap[] diamonds_purple;
	/**
	 * Holds 20 entries, one more than every other array, because the broken image sits at index 1
	 * and frames 03 to 20 follow it. The same index lands one frame earlier than in the color
	 * arrays: index 5 is hard06, while diamonds_red[5] is red07.
	 */
	private Bitmap[] diamonds_hard;
	/**
	 * The up-down and left-right frames use the same 19-entry order as the color arrays: 01, then
	 * 03 through 20.
	 */
	private Bitmap[] diamonds_upDown;
	private Bitmap[] diamonds_leftRight;

	/**
	 * Frames returned by getBitmaps for any type that is not normal, hard, left-right or up-down;
	 * 19 entries in the same order as the color arrays.
	 */
	private Bitmap[] diamonds_color;
	/**
	 * Single bitmaps rather than frame arrays, reachable only through getAddTimeBitmap and
	 * getGoldBitmap.
	 */
	private Bitmap diamond_add_time;
	private Bitmap diamond_gold;



	/**
	 * Makes 212 readBitMap calls in sequence before returning: ten 19-entry arrays, the 20-entry
	 * hard array and two single bitmaps. The object is usable only after all of them have been
	 * read.
	 */
	public DiamondSource(GameScene gs) {
		// The context is taken from the scene's main view, so the scene must already have that
		// view when this runs. Every readBitMap call below uses this one context.
		Context context = gs.getMainView().getContext();
		diamonds_red = new Bitmap[] {		
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red01), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red03), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red04), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red05), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red06), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red07), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red08), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red09), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red10), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red11), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red12), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red13), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red14), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red15), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red16), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red17),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red19),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_red20)
		};
		// Each finished group reports 5 to addProgress. There are 11 such calls, so a full load
		// adds 55 in total. If a read throws, the constructor stops and no progress is reported
		// for that group or any later one.
		gs.addProgress(5);
		
		diamonds_green = new Bitmap[] {					
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green01), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green03), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green04), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green05), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green06), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green07), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green08), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green09), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green10), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green11), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green12), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green13), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green14), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green15), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green16), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green17),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green19),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_green20)
		};
		gs.addProgress(5);
		
		diamonds_blue = new Bitmap[] {					
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue01), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue03), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue04), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue05), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue06), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue07), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue08), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue09), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue10), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue11), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue12), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue13), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue14), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue15), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue16), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue17),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue19),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_blue20)
		};
		gs.addProgress(5);
	
		diamonds_yellow = new Bitmap[] {					
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow01), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow03), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow04), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow05), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow06), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow07), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow08), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow09), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow10), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow11), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow12), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow13), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow14), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow15), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow16), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow17),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow19),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_yellow20)
		};
		gs.addProgress(5);
		
		diamonds_babyBlue = new Bitmap[] {					
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue01), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue03), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue04), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue05), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue06), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue07), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue08), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue09), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue10), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue11), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue12), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue13), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue14), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue15), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue16), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue17),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue19),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_baby_blue20)
		};
		gs.addProgress(5);
		
		diamonds_pink = new Bitmap[] {					
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink01), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink03), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink04), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink05), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink06), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink07), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink08), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink09), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink10), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink11), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink12), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink13), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink14), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink15), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink16), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink17),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink19),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_pink20)
		};
		gs.addProgress(5);
	
		diamonds_purple = new Bitmap[] {					
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple01), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple03), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple04), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple05), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple06), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple07), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple08), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple09), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple10), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple11), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple12), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple13), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple14), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple15), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple16), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple17),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple19),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_purple20)
		};
		gs.addProgress(5);
	

		
		//the second frame of hard is the broken image
		diamonds_hard = new Bitmap[] {		
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard01), 
				BitmapAdapter.readBitMap(context, R.drawable.diamon_hard_break), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard03), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard04), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard05), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard06), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard07), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard08), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard09), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard10), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard11), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard12), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard13), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard14), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard15), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard16), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard17),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard19),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_hard20)
		};
		gs.addProgress(5);
		
		diamonds_upDown = new Bitmap[] {	
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down01), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down03), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down04), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down05), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down06), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down07), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down08), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down09), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down10), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down11), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down12), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down13), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down14), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down15), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down16), 
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down17),
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down18),
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down19),
			BitmapAdapter.readBitMap(context, R.drawable.diamond_up_down20)
	};
		gs.addProgress(5);
		
		diamonds_leftRight = new Bitmap[] {		
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right01), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right03), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right04), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right05), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right06), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right07), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right08), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right09), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right10), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right11), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right12), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right13), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right14), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right15), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right16), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right17),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right19),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_left_right20)
		};
		gs.addProgress(5);
		
		// No progress call follows this array directly; the final addProgress after the two single
		// bitmaps counts this group and those two together as one step of 5.
		diamonds_color = new Bitmap[] {		
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color01), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color03), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color04), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color05), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color06), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color07), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color08), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color09), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color10), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color11), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color12), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color13), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color14), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color15), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color16), 
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color17),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color18),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color19),
				BitmapAdapter.readBitMap(context, R.drawable.diamond_color20)
		};
		
		diamond_add_time = BitmapAdapter.readBitMap(context, R.drawable.diamond_add_time);
		diamond_gold = BitmapAdapter.readBitMap(context, R.drawable.diamond_gold);
		gs.addProgress(5);
	}
	
	
	/**
	 * Returns the stored array itself, not a copy, so a caller that writes into it changes the
	 * frames every other caller sees, and after dispose its entries are null. The type is compared
	 * with ==, which tests String identity, so callers pass the Diamond type constants themselves;
	 * an equal string built at run time matches none of the branches and gets the color frames.
	 */
	public Bitmap[] getBitmaps(String type, int color) {
		if (type == Diamond.TYPE_NORMAL) {
			// Only the normal type looks at color; for every other type the color argument has no
			// effect on the result.
			switch (color) {
			// The case labels can use Diamond.COLOR_* only because they are compile-time int
			// constants, and they must all differ for the switch to compile.
			case Diamond.COLOR_RED:
				return diamonds_red;
			case Diamond.COLOR_GREEN:
				return diamonds_green;
			case Diamond.COLOR_BLUE:
				return diamonds_blue;
			case Diamond.COLOR_YELLOW:
				return diamonds_yellow;
			case Diamond.COLOR_BABY_BLUE:
				return diamonds_babyBlue;
			case Diamond.COLOR_PINK:
				return diamonds_pink;
			case Diamond.COLOR_PURPLE:
				return diamonds_purple;
			// Any color code not listed above gets the purple frames instead of an error, so an
			// unknown color draws as purple.
			default:
				return diamonds_purple;
			}
		} else if (type == Diamond.TYPE_HARD) {
			// This is the 20-entry array, so index 19 is valid here but one past the end of every
			// other array this method can return.
			return diamonds_hard;
		} else if (type == Diamond.TYPE_LEFT_RIGHT){
			return diamonds_leftRight;
		} else if (type == Diamond.TYPE_UP_DOWN) {
			return diamonds_upDown;
		} else {
			// Reached for any type string that matches none of the four constants tested above, so
			// it is the fallback as well as the result for the color type.
			return diamonds_color;
		}

	}

	public Bitmap getAddTimeBitmap() {
		return diamond_add_time;
	}
	public Bitmap getGoldBitmap() {
		return diamond_gold;
	}

	/**
	 * Recycles the frame arrays and the add-time and gold bitmaps and drops the references. After this,
	 * every getter returns null, and bitmaps already handed out are recycled and can no longer be
	 * drawn. Call this at most once: the arrays are set to null here, so a second call passes null
	 * to disposeBitmapArr, which reads the array's length and throws.
	 */
	public void dispose() {
		// Each array is recycled before its field is cleared. disposeBitmapArr also nulls the
		// entries in place, so arrays that callers got earlier from getBitmaps end up all null
		// rather than holding recycled bitmaps.
		disposeBitmapArr(diamonds_red);
		diamonds_red = null;
		disposeBitmapArr(diamonds_green);
		diamonds_green = null;
		disposeBitmapArr(diamonds_blue);
		diamonds_blue = null;
		disposeBitmapArr(diamonds_yellow);
		diamonds_yellow = null;
		disposeBitmapArr(diamonds_babyBlue);
		diamonds_babyBlue = null;
		disposeBitmapArr(diamonds_pink);
		diamonds_pink = null;
		disposeBitmapArr(diamonds_purple);
		diamonds_purple = null;
		disposeBitmapArr(diamonds_hard);
		diamonds_hard = null;
		disposeBitmapArr(diamonds_leftRight);
		diamonds_leftRight = null;
		disposeBitmapArr(diamonds_upDown);
		diamonds_upDown = null;
		disposeBitmapArr(diamonds_color);
		diamonds_color = null;
		// The add-time and gold bitmaps are checked for null and for an earlier recycle before
		// they are recycled, so a bitmap already recycled elsewhere is left alone.
		if(diamond_add_time != null && !diamond_add_time.isRecycled())
			diamond_add_time.recycle();
		diamond_add_time = null;
		if(diamond_gold != null && !diamond_gold.isRecycled())
			diamond_gold.recycle();
		diamond_gold = null;
		// Requests a collection now that the bitmap references are dropped; the call is only a
		// hint to the runtime and does not guarantee the memory is freed at this point.
		System.gc();
	}


	/**
	 * Walks the array once, recycling each live bitmap and clearing its slot. Null slots are
	 * skipped, and a bitmap already recycled elsewhere is not recycled again, but its slot is
	 * still cleared.
	 */
	private void disposeBitmapArr(Bitmap[] bitmaps) {
		for (int i = 0; i < bitmaps.length; i++) {
			if (bitmaps[i] != null) {
				if (!bitmaps[i].isRecycled()) {
					bitmaps[i].recycle();
				}
				// Clearing the slot inside the shared array means later readers of this same array
				// see null instead of a recycled bitmap that can no longer be drawn.
				bitmaps[i] = null;
			}
		}
	}

}
