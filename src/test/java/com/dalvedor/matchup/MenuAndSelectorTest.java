/*
 * Checks the main menu and the stage selector under Robolectric. Each helper builds a fresh
 * activity. Rows of the selector are read through its GridView adapter: each row's first child
 * holds a label (child 0), whose gradient colour sets cleared levels apart, and a lock image
 * (child 1), which has a drawable only on locked rows.
 */
package com.dalvedor.matchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuAndSelectorTest {

	/**
	 * The flags are static on MainMenuActivity, so a test that turns them off would leave the next
	 * test silent unless they are set back on here.
	 */
	@After
	public void soundAndVibrationOn() {
		MainMenuActivity.SOUND_ON = true;
		MainMenuActivity.VIBRATION_ON = true;
	}

	private static View child(View parent, int index) {
		return ((ViewGroup) parent).getChildAt(index);
	}

	private static MainMenuActivity menu() {
		return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}

	private static StageSelectorActivity selector() {
		return Robolectric.buildActivity(StageSelectorActivity.class).setup().get();
	}

	/** The row's label and its lock: StagesAdapter lays them out in an inner layout. */
	private static View row(StageSelectorActivity selector, int position, int index) {
		GridView grid = selector.findViewById(R.id.gridview);
		// With no view to reuse, getView builds a fresh row, whose first child is the inner
		// layout.
		return child(child(grid.getAdapter().getView(position, null, grid), 0), index);
	}

	private static int rowColour(StageSelectorActivity selector, int position) {
		// The gradient's second colour is the one that differs between cleared rows and the open
		// row.
		return ((GradientDrawable) row(selector, position, 0).getBackground()).getColors()[1];
	}

	private static boolean locked(StageSelectorActivity selector, int position) {
		return ((ImageView) row(selector, position, 1)).getDrawable() != null;
	}

	@Test
	public void theAppStartsOnTheMenuAndPlayOpensTheSelector() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
		// Expects Play to be the first view of the menu's layout.
		child(child(menu.findViewById(android.R.id.content), 0), 0).performClick();
		assertEquals(StageSelectorActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTogglesTurnSoundAndVibrationOffAndOnAndSilenceTheMusic() throws Exception {
		// A media info provider lets the shadow MediaPlayer accept any data source, so the
		// selector's music can be created and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		MainMenuActivity menu = menu();
		ToggleButton sound = menu.findViewById(R.id.soundToggle);
		ToggleButton vibration = menu.findViewById(R.id.vibrationToggle);
		sound.performClick();
		vibration.performClick();
		assertFalse(MainMenuActivity.SOUND_ON || MainMenuActivity.VIBRATION_ON);
		// A new menu sets its toggles from the static flags, so both show off.
		MainMenuActivity again = menu();
		assertFalse(((ToggleButton) again.findViewById(R.id.soundToggle)).isChecked());
		assertFalse(((ToggleButton) again.findViewById(R.id.vibrationToggle)).isChecked());

		Field music = StageSelectorActivity.class.getDeclaredField("musicPlayer");
		music.setAccessible(true);
		// With sound off, the selector creates no music player.
		assertNull(music.get(selector()));
		// Cleared first, so a null afterwards can only come from this SurfaceActivity, which loads
		// no multimedia while sound is off.
		SurfaceGame.setMultimediaGame(null);
		Robolectric.buildActivity(SurfaceActivity.class, new Intent().putExtra("STAGE", 1)).setup().get();
		assertNull(SurfaceGame.getMultimediaGame());

		sound.performClick();
		vibration.performClick();
		assertTrue(MainMenuActivity.SOUND_ON && MainMenuActivity.VIBRATION_ON);
		assertTrue(((android.media.MediaPlayer) music.get(selector())).isPlaying());
	}

	@Test
	public void eachReturnToTheSelectorPlaysNewMusicAndLeavingReleasesIt() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityController<StageSelectorActivity> selector = Robolectric.buildActivity(StageSelectorActivity.class).setup();
		selector.pause().resume();
		// A second resume creates a second player, players.get(1), and starts it; one player is
		// created for each resume.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		selector.pause();
		assertEquals(2, players.size());
		// Pausing leaves every player released, in the END state, including the one from the first
		// resume.
		for (ShadowMediaPlayer player : players)
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void theSelectorOpensTheLevelsReachedAndLocksTheRest() {
		// Without a records file, all 16 rows exist and only level 1 is open.
		StageSelectorActivity fresh = selector();
		assertEquals(16, ((GridView) fresh.findViewById(R.id.gridview)).getAdapter().getCount());
		assertFalse(locked(fresh, 0));
		assertTrue(locked(fresh, 1));

		// With 3 as the highest level solved, rows 0 to 2 share the cleared colour, row 3 (level
		// 4) is open in another colour and rows 4 to 15 are locked; row n is labelled Level n+1.
		new FileManager().writeLinesToFile(SurfaceGame.FILENAME + ".txt", new String[] { "3", "5", "6", "8" }, false);
		StageSelectorActivity selector = selector();
		int cleared = rowColour(selector, 0);
		assertEquals(cleared, rowColour(selector, 2));
		assertNotEquals(cleared, rowColour(selector, 3));
		assertFalse(locked(selector, 2) || locked(selector, 3));
		assertTrue(locked(selector, 4) && locked(selector, 15));
		assertEquals("Level 4", ((TextView) row(selector, 3, 0)).getText().toString());
	}

	@Test
	public void aTapOnAnOpenRowStartsThatStageAndALockedRowDoesNot() {
		StageSelectorActivity selector = selector();
		GridView grid = selector.findViewById(R.id.gridview);
		ListAdapter rows = grid.getAdapter();
		// The locked row for level 2 starts nothing; the open row for level 1 starts
		// SurfaceActivity with STAGE 1.
		grid.performItemClick(rows.getView(1, null, grid), 1, 0);
		assertNull(shadowOf(selector).getNextStartedActivity());
		grid.performItemClick(rows.getView(0, null, grid), 0, 0);
		Intent started = shadowOf(selector).getNextStartedActivity();
		assertEquals(SurfaceActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("STAGE", 0));
	}

	@Test
	public void theExitButtonClosesTheSelector() {
		StageSelectorActivity selector = selector();
		View content = child(selector.findViewById(android.R.id.content), 0);
		// Expects the exit button to be the third child of the selector's layout.
		child(content, 2).performClick();
		assertTrue(selector.isFinishing());
	}
}
