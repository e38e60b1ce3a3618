/*
 * Shows the stage list as a one-column grid, plays looping music while visible when sound is on,
 * and starts the game screen for a chosen stage. onCreate sets the window and text size. Each
 * onResume builds a new StagesAdapter, which rereads saved progress, so returning from a game
 * shows any newly opened stage. A tap tints the row and passes its 1-based stage number to
 * stageGameSelected, which either restores a locked row or stops the music and launches
 * SurfaceActivity with the stage under the key STAGE.
 */
package com.dalvedor.matchup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

public class StageSelectorActivity extends Activity {

	private MediaPlayer musicPlayer = null;
	public static final int ANDROID_BUILD_GINGERBREAD = 9;
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	private int textDim;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (android.os.Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
			this.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.stage_selector_layout);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		TextView stageDescription = (TextView)findViewById(R.id.stageDescription);
		// Large and extra-large screens get 40 and smaller ones 20; the value is kept in textDim
		// because the adapter built in onResume reuses it for every row.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE){
			textDim = 40;
		}
		else{
			textDim = 20;
		}
		stageDescription.setTextSize(textDim);

	}

	private void setGridLevelAndRecord(){
		final GridView gridview = (GridView) findViewById(R.id.gridview);

		gridview.setAdapter(new StagesAdapter(this,textDim));

		gridview.setNumColumns(1);
		// SCREEN_WIDTH is a static set by SurfaceActivity, so it stays 0 until a game screen has
		// been created once.
		gridview.setColumnWidth(SurfaceActivity.SCREEN_WIDTH/5);


		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The row is tinted at once; stageGameSelected puts back the normal background if
				// the stage turns out to be locked.
				v.setBackgroundColor(Color.argb(180, 215,255, 225));
				// Grid positions are 0-based and stages 1-based, so the first row starts stage 1.
				stageGameSelected(v,position+1);
			}
		});

	}


	public void stageGameSelected(View img,int selectStage){
		// Locked or nonexistent stage: restore the item background and stay here
		if((selectStage-1>StagesAdapter.currentLevel)||(selectStage>SurfaceGame.MAX_LEVELS)){
			if (android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN) {
				img.setBackgroundColor(Color.WHITE);
			}else{
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xEEFFFFFF,0x77DDDDDD,0xEEFFFFFF});
				img.setBackground(gd);
			}
			return;
		}
		if (musicPlayer != null) {
			musicPlayer.stop();
		}
		System.gc();
		Intent intent = new Intent(this,SurfaceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putInt("STAGE", selectStage);
		intent.putExtras(bundle);

		Context context = img.getContext();
		context.startActivity(intent);
	}

	@Override
	public void onResume() {
		if(MainMenuActivity.SOUND_ON){
		     musicPlayer = MediaPlayer.create(this, R.raw.musica);
		if (musicPlayer != null) {
			musicPlayer.setLooping(true);
			musicPlayer.start();
		}
		}
		setGridLevelAndRecord();
		super.onResume();
	}

	@Override
	public void onPause() {
		if (musicPlayer != null) {
			musicPlayer.stop();
			// onResume creates a new player, so this one is released here.
			musicPlayer.release();
			musicPlayer = null;
		}

		super.onPause();

	}

	public void exitGame(View v) {
		finish();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
