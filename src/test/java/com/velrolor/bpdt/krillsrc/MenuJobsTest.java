/*
 * Drives the menu through BPDT with taps at the button centres, then checks Menu's state, which
 * buttons are visible, and the images and texts a frame drew. Positions are given in the 640x360
 * view. The resize tests scale them up and shift them by the bars the window adds. The highscore
 * test writes records to the preferences before opening, so the menu reads them at start.
 */
package com.velrolor.bpdt.krillsrc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrolor.bpdt.GameHarness;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The menu's jobs: start, the highscore and about screens, and touches after a resize. */
class MenuJobsTest {

	// Centres of the menu buttons in the 640x360 view.
	static final int BUTTON_X = 320, START_Y = 168, HIGHSCORE_Y = 208, ABOUT_Y = 248, BACK_Y = 248;

	/**
	 * The harness is left unopened so that a test can write stored records before the game starts.
	 */
	GameHarness harness = new GameHarness();

	AppDelegate game() {
		return (AppDelegate) harness.client();
	}

	Menu menu() {
		return game().menu;
	}

	/**
	 * The main menu state: Start, Highscore and About shown, with Resume and Back hidden.
	 */
	void assertMainButtons() {
		Menu menu = menu();
		assertEquals(Menu.menuStates.MENU_SCREEN, menu.state);
		assertTrue(menu.btnStart.visible && menu.btnHighscore.visible && menu.btnAbout.visible);
		assertFalse(menu.btnResume.visible || menu.btnBack.visible);
	}

	@Test
	void startShowsTheMainMenuWhileTheGameWaits() {
		harness.open().frames(2);
		assertTrue(game().showMenu);
		assertMainButtons();
		assertFalse(harness.drawn("Button_Start_207x36.png").isEmpty());
		assertFalse(harness.drawn("BGFische512x256.png").isEmpty());
		// Behind the menu, the manager stays in LOAD_GAME until Start is pressed.
		assertEquals(GameManager.states.LOAD_GAME, GameManager.getInstance().getState());
	}

	@Test
	void highscoreScreenShowsTheStoredRecordsBestFirstAndBackReturns() {
		long when = 1_700_000_000_000L;
		// 303 is the value initHighscores writes under this key. With it present, the records
		// below are kept and not reset.
		GameHarness.highscores().putLong("dataexits", 303);
		GameHarness.highscores().putLong("scoreSlot1", 120);
		GameHarness.highscores().putLong("timeSlot1", when);
		GameHarness.highscores().putLong("scoreSlot2", 45);
		GameHarness.highscores().putLong("timeSlot2", when);
		GameHarness.highscores().flush();
		harness.open().frame();

		harness.tap(BUTTON_X, HIGHSCORE_Y);
		harness.frame();
		assertEquals(Menu.menuStates.HIGHSCORE_SCREEN, menu().state);
		assertTrue(menu().btnBack.visible && !menu().btnStart.visible);
		List<String> lines = harness.texts();
		// There is one line per slot, five in all. Slots with no record show a fixed text in place
		// of a score.
		assertEquals(5, lines.size());
		assertTrue(lines.get(0).matches("1\\. 120 points, \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"), lines.get(0));
		assertTrue(lines.get(1).startsWith("2. 45 points, "), lines.get(1));
		assertEquals(List.of("3. no highscore yet :(", "4. no highscore yet :(", "5. no highscore yet :("),
				lines.subList(2, 5));
		assertTrue(harness.drawn("Record_new.png").isEmpty());

		harness.tap(BUTTON_X, BACK_Y);
		assertMainButtons();
	}

	@Test
	void aboutScreenOpensAndBackReturns() {
		harness.open().frame();
		harness.tap(BUTTON_X, ABOUT_Y);
		// The screen changes on the tap's own frame. Back takes About's place, since BACK_Y equals
		// ABOUT_Y.
		assertEquals(Menu.menuStates.ABOUT_SCREEN, menu().state);
		assertTrue(menu().btnBack.visible && !menu().btnAbout.visible);
		assertEquals(1, harness.drawn("Menu_About.png").size());

		harness.tap(BUTTON_X, BACK_Y);
		assertMainButtons();
		assertEquals(1, harness.drawn("Menu_Start.png").size());
	}

	@Test
	void afterAResizeATouchLandsOnTheSameButton() {
		harness.open().frame();
		// 1280x800 shows the 640x360 view twice as large, between 40 px bars above and below.
		harness.resize(1280, 800);
		harness.frame();
		// 2 × 320 = 640 and 40 + 2 × 168 = 376 is Start's centre in the window.
		harness.tap(BUTTON_X * 2, 40 + START_Y * 2);
		assertFalse(game().showMenu);
		assertEquals(GameManager.states.START_GAME, GameManager.getInstance().getState());
	}

	@Test
	void aTouchInTheBarAboveTheViewPressesNoButton() {
		harness.open().frame();
		// A square window scales the view by 1280 / 640 = 2, to 720 px high, which leaves 280 px
		// bars above and below.
		harness.resize(1280, 1280);
		harness.frame();
		// The view fills the height 280 to 1000; this lands above it, where the Start button's
		// x is, but no button is.
		harness.tap(BUTTON_X * 2, 270);
		assertTrue(game().showMenu);
		assertMainButtons();
	}
}
