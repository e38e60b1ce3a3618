package com.dalvedor.matchup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ToggleButton;

/**
 * The launcher: Play opens the stage selector, and two toggles turn the game's sound and vibration
 * on and off. Started with END_GAME 1, as the game's Close does, it finishes and the app closes.
 */
public class MainMenuActivity extends Activity {

	public static boolean SOUND_ON = true;
	public static boolean VIBRATION_ON = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("END_GAME", 0) == 1) {
			finish();
			return;
		}
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_menu_layout);
		((ToggleButton) findViewById(R.id.soundToggle)).setChecked(SOUND_ON);
		((ToggleButton) findViewById(R.id.vibrationToggle)).setChecked(VIBRATION_ON);
	}

	public void playGame(View v) {
		startActivity(new Intent(this, StageSelectorActivity.class));
	}

	public void toggleSound(View v) {
		SOUND_ON = ((ToggleButton) v).isChecked();
	}

	public void toggleVibration(View v) {
		VIBRATION_ON = ((ToggleButton) v).isChecked();
	}
}
