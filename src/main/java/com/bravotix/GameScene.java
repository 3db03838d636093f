/*
 * Runs the main play screen of a column-matching block game on a 15-row by 10-column grid held in
 * mapArr. Each frame, doSth draws the board and, depending on state, advances a rise timer that
 * pushes a new line in at row 0 and ends the game once any block reaches row 14. Touches move the
 * character, who grabs a run of blocks from the end of a column nearest row 14 and pushes them
 * back into a column. A push starts checkBlockClear, which queues matched groups in
 * bombDiamondInformArr; clearBlocks then removes them from the grid and hands them to bombManger.
 * bombFinishedCallBack closes the gaps and looks for chains, which can start another clear, while
 * currState, changed only through switchState, decides which of these steps run.
 */
package com.bravotix;

import android.graphics.Canvas;
import android.graphics.Point;

import com.config.BitmapAdapter;
import com.oblario.MainView;
import com.oblario.R;
import com.game.Character;
import com.game.GameSound;
import com.game.LevelManger;
import com.game.bomb.BombDiamondInform;
import com.game.bomb.BombManger;
import com.game.bomb.BombOneByOne;
import com.game.diamond.Diamond;
import com.game.diamond.DiamondSource;
import com.game.score.ScoreAnimation;
import com.game.scoreBoard.LevelNumber;
import com.game.scoreBoard.NumberSource;
import com.game.scoreBoard.ScoreNumber;
import com.game.scoreBoard.TowerInfor;
import com.game.ui.Hopper;
import com.game.ui.LevelInTip;
import com.game.ui.LoseTip;
import com.game.ui.MuteBtn;
import com.game.ui.PauseBtn;
import com.game.ui.PauseTip;
import com.game.ui.Tower;

import java.util.ArrayList;

/**
 * Extends BasicScene, whose mainView, bgBitmap and myPaint fields are used here; doSth is the
 * per-frame hook and touchEventHandle the input hook.
 */
public class GameScene extends BasicScene {
	/**
	 * State codes held in currState and lastState; switchState has no case for STATE_GAME_LOSE, so
	 * once entered it is never left through this class.
	 */
	private static final int STATE_PLAYING = 1;
	private static final int STATE_BOMBING = 2;
	private static final int STATE_PAUSE = 3;

	private static final int STATE_LEVEL_IN = 4;
	private static final int STATE_GAME_LOSE = 7;

	/**
	 * Starts in STATE_LEVEL_IN. Otherwise switchState reaches it only by resuming a pause taken
	 * during it, and initLevel does not change the state.
	 */
	private int currState = STATE_LEVEL_IN;

	/**
	 * The state a pause returns to; set just before each switch to STATE_PAUSE.
	 */
	private int lastState = STATE_LEVEL_IN;

	/**
	 * Frames since the last rise, 0 to 300; countTime adds a line when it wraps, and a cleared
	 * add-time block sets it back to 0.
	 */
	private int period; // 记时器
	private int colors; // 颜色数

	/**
	 * Indexed [row][col]: row 0 holds the newest line from addLineOfDiamond and row 14 is the edge
	 * next to the character. Code that walks a column expects blocks packed toward row 0 with no
	 * gaps, which fillNullPlace restores after clears. Each diamond's own row and col must match
	 * its cell, because removeBlock clears the cell they name.
	 */
	private Diamond[][] mapArr = new Diamond[15][10];

	/**
	 * Offset of the grid's top-left corner, used both for drawing and to turn touch points into
	 * columns.
	 */
	private Point translatePoint;// 首地址坐标

	/**
	 * Set by checkGameOver; doSth acts on it in the same PLAYING frame.
	 */
	private Boolean isGameOver = false; // 是否结束

	private Character character; // 角色

	private Boolean isMute = false; // 静音控制
	private MuteBtn muteBtn;
	private GameSound gameSound; // 游戏音效

	private PauseTip pauseTip;
	private PauseBtn pauseBtn;
	private LoseTip loseTip;
	private LevelInTip levelInTip;

	private NumberSource numberSource;
	private LevelNumber levelNumber;
	private ScoreNumber scoreNumber;
	private TowerInfor towerInfor;

	private Hopper hopper;

	private Tower tower;

	private ScoreAnimation scoreAnimation;

	private DiamondSource diamondSource;

	private BombManger bombManger;

	/**
	 * Chain depth: each clearBlocks call adds one, and checkComb resets it to 0 when no chain
	 * follows; it multiplies the cleared count.
	 */
	private int combNum = 0; // 记录连击数
	/**
	 * Weighted count toward LevelManger.levelTarget; initLevel resets it but checkIsWin does not.
	 */
	private int diamondsClearUp; // 总消去数
	private int score; // 分数
	private int levelInCount; // 到场阶段时间计数器
	private int currLevel = 0; // 当前等级
	private int goldNum = 0;// 金币数目

	/**
	 * Normal blocks that sat under a gap before fillNullPlace; checkComb re-tests them after they
	 * move.
	 */
	private ArrayList<Diamond> combWaitForCheckArr = new ArrayList<Diamond>(); // 连锁时待检查方块数组
	/**
	 * Groups waiting for clearBlocks, which empties this list on each call.
	 */
	private ArrayList<BombDiamondInform> bombDiamondInformArr = new ArrayList<BombDiamondInform>(); // 爆炸方块数组

	/**
	 * Every helper is built before initLevel, which uses levelInTip, levelNumber, character,
	 * hopper, gameSound and diamondSource; only bombManger comes after it. The addProgress steps
	 * add 45 in total to the loading bar.
	 */
	public GameScene(MainView mView) {
		// 游戏场景初始化
		super(mView);
		translatePoint = new Point(20, 20);

		// 加载游戏背景图片
		bgBitmap = BitmapAdapter.readBitMap(mView.getContext(),
				R.drawable.bg_scene_game);
		addProgress(5);

		// 初始化砖块源
		diamondSource = new DiamondSource(this);
		// 初始化游戏角色
		character = new Character(mView.getContext());
		addProgress(5);

		// 初始化音效
		gameSound = new GameSound(this);
		addProgress(15);

		// 初始化暂停提示
		pauseTip = new PauseTip(this);

		// 初始化暂停按钮
		pauseBtn = new PauseBtn(this, 890, 30);

		// 初始化静音按钮
		muteBtn = new MuteBtn(this, 815, 30);

		// 初始化积分表
		tower = new Tower(this, 830, 390);
		addProgress(5);

		// 初始化输得游戏提示
		loseTip = new LoseTip(mView.getContext());

		// 初始化到场提示
		levelInTip = new LevelInTip();
		addProgress(5);

		// 得分数字
		numberSource = new NumberSource(this);
		// 同一个图片源用三个数字显示类来现实不同积分
		levelNumber = new LevelNumber(numberSource, 860, 195);
		scoreNumber = new ScoreNumber(numberSource, 825, 282);
		towerInfor = new TowerInfor(this, numberSource, 838, 340);

		// 初始化升降机
		hopper = new Hopper(this, 770, 20);

		// 初始化分数动画
		scoreAnimation = new ScoreAnimation(this);
		addProgress(5);

		// 初始化关卡
		initLevel();

		// 初始化炸弹管理器
		bombManger = new BombManger(this);
		addProgress(5);
	}

	public MainView getMainView() {
		// 取得主视图对象
		return mainView;
	}

	/**
	 * Each step is clamped to 0..100, so addProgress(150) adds 100; the running total in
	 * loadingScene.press is not clamped here.
	 */
	public void addProgress(int scale) {
		// 加载进度条
		if (scale < 0) {
			scale = 0;
		} else if (scale > 100) {
			scale = 100;
		}
		mainView.loadingScene.press += scale;
	}

	/**
	 * Raises currLevel (0 becomes 1 on the constructor's call) and loads that level's data. It
	 * then rebuilds the board: disposeAllDiamonds empties the grid and pending lists, and six
	 * rises push six lines in, filling rows 0 to 5.
	 */
	public void initLevel() {
		// 初始化关卡：计时器、升降机、diamondsClearUp 均清零
		currLevel++;
		LevelManger.initLevelData(currLevel);
		levelInTip.setLevel(currLevel);
		levelNumber.setNum(currLevel);
		diamondsClearUp = 0;
		// changeColBlocksColor reads this field, and this is the only place it is set.
		colors = LevelManger.colors;

		// 清除砖块图
		disposeAllDiamonds();
		// 初始化六层砖块
		for (int i = 0; i < 6; i++) {
			addLineOfDiamond();
		}

		// 角色初始状态初始化
		character.changeState(Character.STATE_STAND); // 站立状态
		character.setCol(5); // 初始位置于第五列

		// 初始化记时器
		period = 0;
		// 初始化升高平台
		hopper.setPercent(0);

		combNum = 0; // 连击数清零

		levelInCount = 0;

		gameSound.playBgSound();

	}

	/**
	 * Every row moves one step toward row 14 by reassigning row references, so whatever was in row
	 * 14 is overwritten, and goDown(1) is called on each moved diamond. A fresh line from
	 * LevelManger then fills row 0, built with the former row 0, now row 1, passed in.
	 */
	private void addLineOfDiamond() {
		// 升高平台

		// 1. 整体dimond数组下移一格
		for (int i = 14; i >= 1; i--) {
			// After the loop, rows 0 and 1 share one array until row 0 is replaced below.
			mapArr[i] = mapArr[i - 1];
			for (int j = 0; j < 10; j++) {
				if (mapArr[i][j] != null) {
					mapArr[i][j].goDown(1);
				}
			}
		}
		// 2. 生成新的一行砖块
		mapArr[0] = LevelManger.createLineOfDiamond(mapArr[1], diamondSource);

	}

	@Override
	protected void doSth() { // 游戏界面

		Canvas mCanvas = mainView.getSceneCanvas();
		// Drawing and state changes all run while holding the scene canvas's monitor.
		synchronized (mCanvas) {
			// Only STATE_PLAYING advances the rise timer; STATE_BOMBING still draws, so the bomb
			// effects inside drawGame keep running. STATE_PAUSE draws only the pause tip, so no
			// block, character, bomb or score animation advances while paused.
			switch (currState) {
			case STATE_PLAYING:
				drawGame(mCanvas); // 绘制游戏界面
				countTime(); // 游戏时间计时
				if (isGameOver) { // 游戏是否结束
					gameOver(); // 结束游戏
				}
				break;
			case STATE_BOMBING: // 砖块摧毁状态
				drawGame(mCanvas);
				break;
			case STATE_PAUSE:
				drawPauseTip(mCanvas);
				break;
			case STATE_LEVEL_IN:
				drawGame(mCanvas);
				drawLevelIn(mCanvas);
				// After 45 frames of the level-in tip the game becomes playable.
				if (doLevelIn()) {
					switchState(STATE_PLAYING);
				}
				break;

			case STATE_GAME_LOSE:
				drawGame(mCanvas);
				drawLoseTip(mCanvas);
				break;
			}
		}
	}

	/**
	 * Counts up to 300 and wraps on the next call, so a line rises every 301 playing frames. The
	 * hopper shows period * 100 / 300, so a period of 150 gives 50.
	 */
	private void countTime() {
		if (period < 300) {
			period++;
		} else {
			period = 0;
			addLineOfDiamond();
			gameSound.playSound(GameSound.DIAMONDS_DOWN, 0); // 平台升高音效

			checkGameOver(); // 每次升高，检查是否结束

		}
		int percent = period * 100 / 300;
		hopper.setPercent(percent);
	}

	/**
	 * Any block left in row 14 after a rise ends the game.
	 */
	private void checkGameOver() {
		// 检查游戏是否结束
		for (int i = 0; i < 10; i++) {
			if (mapArr[14][i] != null) {
				isGameOver = true;
				break;
			}
		}
	}

	/**
	 * Pending lists are cleared before the switch. Called from doSth's PLAYING branch, the switch
	 * to STATE_GAME_LOSE takes effect; from any other state switchState ignores it.
	 */
	public void gameOver() {
		character.changeState(Character.STATE_LOSE);
		disposeArr();
		switchState(STATE_GAME_LOSE);
	}

	/**
	 * Counts frames since initLevel reset levelInCount and returns true from the 45th call on.
	 */
	public Boolean doLevelIn() {
		levelInCount++;
		if (levelInCount >= 45) {
			return true;
		} else {
			return false;
		}
	}

	// 图像绘制
	private void drawGame(Canvas mCanvas) {

		// Layers are painted back to front: background, blocks, character, bomb effects, tower,
		// scoreboard, hopper, score animation, then buttons. Several helpers also step their
		// object's animation, so those animations advance only in states that call drawGame.
		mCanvas.drawBitmap(bgBitmap, 0, 0, myPaint);

		drawDiamond(mCanvas);
		drawCharacter(mCanvas);
		drawBombEffect(mCanvas);
		drawTower(mCanvas);

		drawScoreBoard(mCanvas);

		drawHopper(mCanvas);

		drawScoreAnimation(mCanvas);

		drawPauseBtn(mCanvas);

		drawMuteBtn(mCanvas);

	}

	private void drawDiamond(Canvas mCanvas) { // 砖块绘制
		for (int r = 0; r < 15; r++) {
			for (int c = 0; c < 10; c++) {
				if (mapArr[r][c] != null) {
					// Each diamond's doSth runs just before it is drawn, row by row.
					mapArr[r][c].doSth();
					mapArr[r][c].draw(mCanvas, translatePoint);
				}
			}
		}
	}

	private void drawCharacter(Canvas mCanvas) { // 画人物
		character.nextFrame();
		character.draw(mCanvas, translatePoint);
	}

	private void drawBombEffect(Canvas mCanvas) {
		bombManger.doSth();
		bombManger.draw(mCanvas, translatePoint);
	}

	private void drawLoseTip(Canvas mCanvas) {
		loseTip.draw(mCanvas, translatePoint);
	}
	
	
	private void drawLevelIn(Canvas mCanvas) {
		levelInTip.draw(mCanvas, translatePoint);
	}

	private void drawScoreBoard(Canvas mCanvas) {
		// 绘制积分表
		levelNumber.draw(mCanvas);
		scoreNumber.draw(mCanvas);
		towerInfor.draw(mCanvas);
	}

	private void drawTower(Canvas mCanvas) {
		// 画积分表头
		tower.draw(mCanvas);
	}

	private void drawScoreAnimation(Canvas mCanvas) {
		// 积分动画绘制
		scoreAnimation.doSth();
		scoreAnimation.draw(mCanvas);
	}

	private void drawHopper(Canvas mCanvas) {
		// 绘制升降机
		hopper.draw(mCanvas);
	}

	private void drawPauseBtn(Canvas mCanvas) {
		// 绘制暂停按钮
		pauseBtn.draw(mCanvas);
	}

	private void drawPauseTip(Canvas mCanvas) {
		pauseTip.draw(mCanvas);
	}

	private void drawMuteBtn(Canvas mCanvas) {
		// 绘制静音按钮
		muteBtn.draw(mCanvas);
	}

	// 触屏事件
	@Override
	public void touchEventHandle(float x, float y) {

		// Board touches count only while playing. The area is 750 by 450 from translatePoint at 75
		// pixels per column, so x = 180 gives (180 - 20) / 75 = 2, column 2.
		if (currState == STATE_PLAYING && x >= translatePoint.x
				&& x < translatePoint.x + 750 && y >= translatePoint.y
				&& y <= translatePoint.y + 450) {

			int targetCol = (int) ((x - translatePoint.x) / 75); // 触摸点所在列
			int currCol = character.getCol(); // 人物所在列

			// 判断当前位置是摸下砖块还是拔起砖块
			if (character.getBlocksNum() == 0) { // 当前没有砖块
				character.setCol(targetCol); // 将人物放于第x列
				getBlock(targetCol); // 摸下第target列所有同种一样的砖块
			} else if (currCol != targetCol) { // 将目标列地址与人物当前所在列地址进行对比，如果不相等，说明人物将要移动
				int c = currCol; // 以人物当前所在列地址作为循环变量，结束条件为循环变量值与目标列地址值相同
				int offset = targetCol > currCol ? 1 : -1; // 设置操作符，目标列号与当前人物列号相比，从而判断操作顺序。

				// The character walks one column at a time and stops before the first column where
				// the cell just above its stack is occupied; it pushes only on reaching the
				// target. From column 2 to 5 with column 4 blocked, c stops at 3 and nothing is
				// placed.
				while (c != targetCol && isThisColCanMove(c + offset)) {
					c += offset;
				}
				if (c == targetCol) {
					pushBlock(c);
					character.setCol(c);
				} else {

					character.setCol(c);
				}
			} else {
				// 人物就在目标列，直接放下砖块
				pushBlock(currCol);
			}
		}

		// The lose-tip hit test uses board-relative coordinates, while the pause and mute buttons
		// use raw screen coordinates.
		if (currState == STATE_GAME_LOSE
				&& loseTip.checkIsTouchBtnBack(x - translatePoint.x, y
						- translatePoint.y)) {
			if (mainView != null) {
				mainView.gameToMenu();
			}
		}

		// lastState records the state paused from, so resuming returns to PLAYING, BOMBING or
		// LEVEL_IN.
		if ((currState == STATE_PLAYING || currState == STATE_BOMBING || currState == STATE_LEVEL_IN)
				&& pauseBtn.checkIsTouchBtn(x, y)) {

			lastState = currState;
			switchState(STATE_PAUSE);
		}

		if (currState == STATE_PAUSE && pauseTip.checkIsTouchBtn(x, y)) {
			switchState(lastState);
		}
		// Mute can be toggled in every state except pause, and the flag goes to both the button
		// image and the sound.
		if (currState != STATE_PAUSE && muteBtn.checkIsTouchBtn(x, y)) {

			isMute = !isMute;
			muteBtn.setMute(isMute);

			gameSound.setMute(isMute);

		}
	}

	/**
	 * The checked cell is where the top of the carried stack would sit, row 14 minus the number
	 * carried: carrying 3 checks row 11 of that column. With nothing carried, any column is
	 * allowed.
	 */
	private boolean isThisColCanMove(int col) {
		// 检查当前列能否移动，如果当前列上方存在砖块，不能移动
		Boolean isCanMove = true;
		if (character.getBlocksNum() > 0) {
			int tempRow = 14 - character.getBlocksNum(); // 人物头顶行为14减去人物背负的方块数目
			if (mapArr[tempRow][col] != null) { // 头顶存在方块，不能移动
				isCanMove = false;
			}
		}
		return isCanMove;
	}

	/**
	 * Starts from the lowest occupied row, the one nearest row 14, and acts on that block's type.
	 * A hard block only gets downForce() and nothing is taken; any type other than normal or hard
	 * is taken alone. addDiamonds receives the list even when it is empty, and the catch sound
	 * plays whenever the column had a block.
	 */
	private void getBlock(int col) {
		// 在当前列拔起一个或同色方块即拔起所有连接在一起的方块
		if (character.getBlocksNum() == 0) { // 背负数目为0才可以拿方块

			int bottomRow = -1;

			for (int i = 14; i >= 1; i--) { // 从人物一侧开始查找该列第一个方块
				if (mapArr[i][col] != null) {
					bottomRow = i;
					break;
				}
			}

			if (bottomRow != -1) { // 当前列有方块
				ArrayList<Diamond> diamondArr = new ArrayList<Diamond>();
				Diamond tempDiamond = mapArr[bottomRow][col];

				// Block types are compared with == against Diamond's constants, which holds because
				// a diamond's type is only ever set from them.
				if (tempDiamond.getType() == Diamond.TYPE_NORMAL) {
					int color = tempDiamond.getColor();
					// Takes same-colored normal blocks upward until another block breaks the run.
					// For example, with rows 4 to 6 red and row 3 blue, rows 6, 5 and 4 are taken
					// in that order, so the list's first element is the lowest block.
					for (int i = bottomRow; i >= 1; i--) { // 连续拿起同色的普通方块
						tempDiamond = mapArr[i][col];
						if (tempDiamond.getType() == Diamond.TYPE_NORMAL
								&& tempDiamond.getColor() == color) {
							diamondArr.add(tempDiamond);
							removeBlock(tempDiamond);
						} else {
							break;
						}
					}
					character.changeState(Character.STATE_CATCH);
				} else if (tempDiamond.getType() == Diamond.TYPE_HARD) {

					tempDiamond.downForce();
				} else {
					diamondArr.add(tempDiamond);
					removeBlock(tempDiamond);
					character.changeState(Character.STATE_CATCH);
				}

				character.addDiamonds(diamondArr);

				gameSound.playSound(GameSound.CATCH_DIAMOND, 0); // 拿起砖块音效
			}

		}

	}

	/**
	 * Carried blocks go into the first empty row from row 1 on, so row 0 is never a landing spot.
	 * They are taken from the end of the list, so the first element lands lowest: with [A, B, C]
	 * and row 7 the first empty row, C goes to 7, B to 8 and A to 9, and A is then handed to
	 * checkBlockClear.
	 */
	private void pushBlock(int col) {
		// 放砖块
		ArrayList<Diamond> tempDiamonds = character.pushDiamonds();
		int count = tempDiamonds.size();
		if (count != 0) {
			int tempRow = 1;
			for (int i = tempRow; i < 15; i++) {
				if (mapArr[i][col] == null) {
					tempRow = i;
					break;
				}
			}

			Diamond waitForCheckDiamond = tempDiamonds.get(0);

			while (tempDiamonds.size() > 0) {
				Diamond diamond = tempDiamonds
						.remove(tempDiamonds.size() - 1); // 从最后一个开始取

				// A block that finds no row inside the board, past row 14, is dropped like the
				// blocks for a full column.
				if (tempRow < 15 && mapArr[tempRow][col] == null) {
					mapArr[tempRow][col] = diamond; // 该行该列不存在砖块，放下砖块
					diamond.setRow(tempRow);
					diamond.setCol(col);
				}

				tempRow++;

			}
			// 放完之后切换人物状态
			character.changeState(Character.STATE_PUSH);

			forceColBlock(col);
			gameSound.playSound(GameSound.PUSH_DIAMOND, 0); // 放下砖块音效

			checkBlockClear(waitForCheckDiamond);
		}
	}

	/**
	 * Calls upForce on each block from row 0 toward row 14 until the first empty cell, so only the
	 * run joined to row 0 is touched.
	 */
	private void forceColBlock(int col) {
		// 上移当前列
		for (int i = 0; i < 15; i++) {
			if (mapArr[i][col] != null) {
				mapArr[i][col].upForce();
			} else {
				break;
			}
		}

	}

	/**
	 * Dispatches on the type of the block that landed lowest, and any type not listed does nothing
	 * here. For a normal block, a group of at least 4 is queued and cleared, with its start set to
	 * the group member in this column that has the highest row index.
	 */
	private void checkBlockClear(Diamond diamond) {
		// 检查是否有砖块需要消去
		String type = diamond.getType();
		if (type == Diamond.TYPE_NORMAL) {
			ArrayList<Diamond> resultArr = checkNormalBlock(diamond); // 从此方块开始检测普通方块
			int len = resultArr.size();
			if (len >= 4) {
				int col = diamond.getCol();
				int row = 0;
				for (int i = 0; i < len; i++) {
					if (resultArr.get(i).getCol() == col
							&& resultArr.get(i).getRow() > row) {
						row = resultArr.get(i).getRow();
					}
				}
				if (row > 0) {

					Diamond tempDiamond = mapArr[row][col];
					BombDiamondInform bombBlockInform = new BombDiamondInform(
							resultArr, tempDiamond);
					bombDiamondInformArr.add(bombBlockInform);
					clearBlocks(false);

				}
			}

		} else if (type == Diamond.TYPE_COLOR) {
			changeColBlocksColor(diamond); // 改变同列颜色
		} else if (type == Diamond.TYPE_LEFT_RIGHT) {
			clearRowBlocks(diamond); // 消去同行方块
		} else if (type == Diamond.TYPE_UP_DOWN) {
			clearColBlocks(diamond); // 消去同列方块
		}
	}

	/**
	 * Collects the run from row 1 to the first empty cell of this column, leaving row 0 alone.
	 */
	private void clearColBlocks(Diamond diamond) {
		int col = diamond.getCol();
		ArrayList<Diamond> blockArrForClear = new ArrayList<Diamond>();
		int row = 1;
		while (row < 15 && mapArr[row][col] != null) {
			blockArrForClear.add(mapArr[row][col]);
			row++;
		}
		BombDiamondInform bombBlockInform = new BombDiamondInform(
				blockArrForClear, diamond);
		bombDiamondInformArr.add(bombBlockInform);
		clearBlocks(false);
	}

	/**
	 * Takes every block in the special block's row across all 10 columns, skipping empty cells,
	 * the special block itself included.
	 */
	private void clearRowBlocks(Diamond diamond) {
		// 清除同行方块
		int row = diamond.getRow();
		ArrayList<Diamond> blockArrForClear = new ArrayList<Diamond>();
		for (int i = 0; i < 10; i++) {
			if (mapArr[row][i] != null) {
				blockArrForClear.add(mapArr[row][i]);
			}
		}
		BombDiamondInform bombBlockInform = new BombDiamondInform(
				blockArrForClear, diamond);
		bombDiamondInformArr.add(bombBlockInform);
		clearBlocks(true);
	}

	/**
	 * Uses the color of the block just above when it is normal, otherwise a random one from 1 to
	 * colors. With colors 4, a draw of 0.37 gives 37 % 4 + 1 = 2. Every block from this row up to
	 * row 1 then becomes normal in that color.
	 */
	private void changeColBlocksColor(Diamond diamond) {
		// 改变同列颜色

		int row = diamond.getRow();
		int col = diamond.getCol();
		int color;

		Diamond tempDiamond = mapArr[row - 1][col];
		if (tempDiamond.getType() == Diamond.TYPE_NORMAL) {
			color = tempDiamond.getColor();
		} else {
			color = (int) ((Math.random() * 100) % colors) + 1;
		}

		for (int i = row; i >= 1; i--) {
			if (mapArr[i][col] != null) {
				mapArr[i][col].setToNormal(diamondSource, color);
			}
		}
	}

	/**
	 * Flood-fills from a normal block across its four neighbors. Same-colored normal blocks are
	 * queued and expanded, hard blocks are recorded but not expanded, and other types are ignored.
	 * The upward neighbor is skipped when it would be row 0, so row 0 never joins a group;
	 * judgeBlocks then filters the visited set.
	 */
	private ArrayList<Diamond> checkNormalBlock(Diamond diamond) {
		// 检查普通方块
		ArrayList<Diamond> waitForCheckArr = new ArrayList<Diamond>();
		waitForCheckArr.add(diamond);
		Diamond tempDiamond;
		int tempRow;
		int tempCol;

		int targetColor = diamond.getColor();
		ArrayList<Diamond> checkedArr = new ArrayList<Diamond>();

		while (waitForCheckArr.size() > 0) {
			tempDiamond = waitForCheckArr.remove(0);

			tempRow = tempDiamond.getRow();
			tempCol = tempDiamond.getCol();

			ArrayList<Diamond> tempArr = new ArrayList<Diamond>();
			Diamond testDiamond;

			if (tempRow - 1 > 0 && mapArr[tempRow - 1][tempCol] != null) {
				tempArr.add(mapArr[tempRow - 1][tempCol]);
			}
			if (tempRow + 1 < 15 && mapArr[tempRow + 1][tempCol] != null) {
				tempArr.add(mapArr[tempRow + 1][tempCol]);
			}
			if (tempCol - 1 >= 0 && mapArr[tempRow][tempCol - 1] != null) {
				tempArr.add(mapArr[tempRow][tempCol - 1]);
			}
			if (tempCol + 1 < 10 && mapArr[tempRow][tempCol + 1] != null) {
				tempArr.add(mapArr[tempRow][tempCol + 1]);
			}

			while (tempArr.size() > 0) {
				testDiamond = tempArr.remove(0);

				// The contains checks on both lists keep a block from being queued or recorded
				// twice.
				if (!checkedArr.contains(testDiamond)
						&& !waitForCheckArr.contains(testDiamond)) {
					if (testDiamond.getType() == Diamond.TYPE_NORMAL) {
						if (testDiamond.getColor() == targetColor) {
							waitForCheckArr.add(testDiamond);
						}
					} else if (testDiamond.getType() == Diamond.TYPE_HARD) {
						checkedArr.add(testDiamond);
					}
				}
			}
			checkedArr.add(tempDiamond);
		}

		return judgeBlocks(checkedArr);
	}

	/**
	 * Keeps the group only if it holds at least 4 normal blocks, and empties it otherwise. In a
	 * kept group each hard block is hurt, and those whose life is still above 0 are removed, so 4
	 * normal blocks plus one surviving hard block return 4. The backward walk keeps removals from
	 * shifting entries not yet visited, and the same list is changed and returned.
	 */
	private ArrayList<Diamond> judgeBlocks(ArrayList<Diamond> diamondArr) {
		int normalBlockNum = 0;
		int len = diamondArr.size();
		for (int i = 0; i < len; i++) {
			if (diamondArr.get(i).getType() == Diamond.TYPE_NORMAL) {
				normalBlockNum++;
			}
		}
		if (normalBlockNum >= 4) {
			for (int i = len - 1; i >= 0; i--) {
				Diamond tempDiamond = diamondArr.get(i);
				if (tempDiamond.getType() == Diamond.TYPE_HARD) {
					tempDiamond.hurt();
					if (tempDiamond.life > 0) {
						diamondArr.remove(i);
					}
				}
			}
			return diamondArr;

		} else {
			diamondArr.clear();
			return diamondArr;
		}
	}

	/**
	 * Handles every queued group in one call, counted as one chain step. Each block leaves the
	 * grid; add-time blocks reset the rise timer, and gold blocks raise goldNum and both gold
	 * displays. The total is weighted by combNum, so 5 blocks on the second step add 10 to
	 * diamondsClearUp and 100 to score; the switch to STATE_BOMBING takes effect from PLAYING.
	 */
	private void clearBlocks(Boolean immediately) {
		if (bombDiamondInformArr.size() != 0) {
			int clearedNum = 0;

			combNum++;

			while (bombDiamondInformArr.size() > 0) {

				BombDiamondInform bombDiamondInform = bombDiamondInformArr
						.remove(bombDiamondInformArr.size() - 1);

				ArrayList<Diamond> diamondArr = bombDiamondInform.diamondArr;
				Diamond startDiamond = bombDiamondInform.startDiamond;
				bombDiamondInform.dispose();

				for (int i = 0; i < diamondArr.size(); i++) {
					removeBlock(diamondArr.get(i));
					if (diamondArr.get(i).getIsHaveAddTime()) {
						period = 0;
						gameSound.playSound(GameSound.FULL_TIME, 0); // 加时音效
					}
					if (diamondArr.get(i).getIsHaveGold()) { // 是否有金币
						gameSound.playSound(GameSound.GOLD_BONUS, 0); // 金币音效
						goldNum++;
						tower.setGoldNumber(goldNum);
						towerInfor.setNumber(goldNum);
					}
				}

				clearedNum += diamondArr.size();
				BombOneByOne bombOneByOne = new BombOneByOne(diamondArr,
						startDiamond, false);
				bombManger.addBombOneByOne(bombOneByOne);
			}

			scoreAnimation.addScore(clearedNum, combNum);

			if (combNum >= 2) {
				scoreAnimation.addCombTip(combNum);
			}
			addClearUpDiamondNum(combNum * clearedNum);
			switchState(STATE_BOMBING);

		}
	}

	/**
	 * Clears the cell named by the diamond's own row and col, so those must be current.
	 */
	private void removeBlock(Diamond diamond) {
		mapArr[diamond.getRow()][diamond.getCol()] = null;
	}

	/**
	 * The order matters: gaps are found before fillNullPlace moves blocks; win is checked on the
	 * updated count; chains are checked last, and a new clear moves back to STATE_BOMBING.
	 */
	public void bombFinishedCallBack() {
		switchState(STATE_PLAYING);
		findCombWaitForCheck();
		fillNullPlace();
		checkIsWin();
		checkComb();

	}

	/**
	 * Records each normal block in rows 2 to 14 whose cell directly above is empty. These are
	 * blocks fillNullPlace will move, and checkComb tests them at their new positions.
	 */
	private void findCombWaitForCheck() {
		for (int i = 0; i < 10; i++) {
			for (int j = 2; j < 15; j++) {

				if (mapArr[j][i] != null && mapArr[j - 1][i] == null) {
					Diamond tempDiamond = mapArr[j][i];
					if (tempDiamond.getType() == Diamond.TYPE_NORMAL) {
						combWaitForCheckArr.add(mapArr[j][i]);
					}
				}
			}
		}

	}

	/**
	 * Scans each column from row 0 and fills every empty cell that has a block somewhere below it
	 * with the nearest such block, updating its row and col. Column order is kept: with rows 3 and
	 * 4 empty and blocks at 5 and 6, row 5's block moves to 3 and row 6's to 4.
	 */
	private void fillNullPlace() {
		int r;
		for (int c = 0; c < 10; c++) {
			r = 0;
			while (r < 15) {
				if (mapArr[r][c] == null && checkIsBlockUnderOnCol(r, c)) {
					// 下方存在砖块，该位置需填补
					for (int i = r + 1; i < 15; i++) {
						if (mapArr[i][c] != null) {
							Diamond tempDiamond = mapArr[i][c];
							mapArr[i][c] = null;
							mapArr[r][c] = tempDiamond;
							tempDiamond.setRow(r);
							tempDiamond.setCol(c);
							break;
						}
					}
				}
				r++;
			}
		}

	}

	private Boolean checkIsBlockUnderOnCol(int r, int c) {
		// 检查某位置下面是否存在砖块
		for (int i = r + 1; i < 15; i++) {
			if (mapArr[i][c] != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests each recorded block. A qualifying group is queued, and any other recorded block
	 * already inside it is dropped so the group is not queued twice. Any queued group starts a
	 * further clear with combNum raised; with none, the chain ends and combNum returns to 0.
	 */
	private void checkComb() {
		Diamond tempDiamond;
		while (combWaitForCheckArr.size() > 0) {
			tempDiamond = combWaitForCheckArr.remove(0);
			ArrayList<Diamond> resultArr = checkNormalBlock(tempDiamond);
			if (resultArr.size() >= 4) {
				BombDiamondInform bombDiamondInform = new BombDiamondInform(
						resultArr, tempDiamond);
				bombDiamondInformArr.add(bombDiamondInform);

				for (int i = combWaitForCheckArr.size() - 1; i >= 0; i--) {
					if (resultArr.contains(combWaitForCheckArr.get(i))) {
						combWaitForCheckArr.remove(i);
					}
				}
			}
		}
		if (bombDiamondInformArr.size() > 0) {
			clearBlocks(false);
		} else {
			combNum = 0;
		}
	}

	/**
	 * Moves to the next level in place once the weighted count reaches the target. Unlike
	 * initLevel, it keeps the board, state and diamondsClearUp, so the new target is compared
	 * against the running total.
	 */
	private void checkIsWin() {
		if (diamondsClearUp >= LevelManger.levelTarget) {// 完成目标
			currLevel++;
			LevelManger.initLevelData(currLevel);
			levelNumber.setNum(currLevel);

			gameSound.playSound(GameSound.LEVEL_UPGRADE, 0); // 过关音效
		}
	}

	/**
	 * Only the listed transitions take effect; any other request leaves currState unchanged, for
	 * example a lose during STATE_BOMBING.
	 */
	private void switchState(int nextState) {
		switch (currState) {
		// Losing stops the background sound and plays the lose sound, entering a clear plays the
		// bomb sound, and pausing from any state stops sounds.
		case STATE_PLAYING:

			if (nextState == STATE_GAME_LOSE) {
				currState = STATE_GAME_LOSE;
				gameSound.stopBgSound();
				gameSound.playSound(GameSound.LOSE, 0);
			} else if (nextState == STATE_BOMBING) {
				currState = STATE_BOMBING;
				gameSound.playSound(GameSound.DIAMOND_BOMB, 0);
			}

			else if (nextState == STATE_PAUSE) {
				currState = STATE_PAUSE;
				gameSound.stopSound();
			}
			break;

		case STATE_BOMBING:
			if (nextState == STATE_PLAYING) {
				currState = STATE_PLAYING;

			}

			else if (nextState == STATE_PAUSE) {
				currState = STATE_PAUSE;
				gameSound.stopSound();
			}
			break;

		case STATE_PAUSE:
			if (nextState == STATE_PLAYING) {
				currState = STATE_PLAYING;
				// Leaving pause restarts the background sound unless it is muted.
				gameSound.playBgSound();

			} else if (nextState == STATE_BOMBING) {
				currState = STATE_BOMBING;
				gameSound.playBgSound();
			} else if (nextState == STATE_LEVEL_IN) {
				currState = STATE_LEVEL_IN;
				gameSound.playBgSound();
			}
			break;
		// From the level-in state the only exits are the start of play and a pause.
		case STATE_LEVEL_IN:
			if (nextState == STATE_PLAYING) {
				currState = STATE_PLAYING;

			} else if (nextState == STATE_PAUSE) {
				currState = STATE_PAUSE;
				gameSound.stopSound();
			}
			break;

		}

	}

	/**
	 * Drops pending chain candidates and queued groups, so no clear or chain runs from them later;
	 * used on game over and whenever the board is emptied.
	 */
	private void disposeArr() {

		combWaitForCheckArr.clear();

		bombDiamondInformArr.clear();

	}

	/**
	 * Adds the weighted count to level progress and 10 points per unit to the score, so 12 gives
	 * +120.
	 */
	public void addClearUpDiamondNum(int diamondNum) {
		diamondsClearUp = diamondsClearUp + diamondNum;

		score = score + diamondNum * 10;
		scoreNumber.setNum(score);
	}

	@Override
	public void dispose() {
		super.dispose();
		// This runs before mapArr and the two lists are set to null, since it walks the grid and
		// clears those lists.
		disposeAllDiamonds();

		combWaitForCheckArr = null;

		bombDiamondInformArr = null;

		mapArr = null;

		diamondSource.dispose();
		diamondSource = null;

		character.dispose();
		character = null;

		bombManger.dispose();
		bombManger = null;

		levelInTip.dispose();
		levelInTip = null;

		loseTip.dispose();
		loseTip = null;

		hopper.dispose();
		hopper = null;

		scoreAnimation.dispose();
		scoreAnimation = null;

		pauseBtn.dispose();
		pauseBtn = null;

		pauseTip.dispose();
		pauseTip = null;

		gameSound.dispose();
		gameSound = null;

		disposeScoreBoardNumber();

	}

	/**
	 * Disposes and removes every block, leaving an empty grid for initLevel to refill.
	 */
	private void disposeAllDiamonds() {
		for (int r = 0; r < 15; r++) {
			for (int c = 0; c < 10; c++) {
				if (mapArr[r][c] != null) {
					mapArr[r][c].dispose();

					mapArr[r][c] = null;
				}
			}
		}
		disposeArr();
	}

	private void disposeScoreBoardNumber() {
		levelNumber.dispose();
		levelNumber = null;

		scoreNumber.dispose();
		scoreNumber = null;

		towerInfor.dispose();
		towerInfor = null;

		// numberSource is disposed after the three displays built on it.
		numberSource.dispose();
		numberSource = null;

	}

}
