/*
 * Runs a game stage full screen in landscape. It stores the screen size in statics, creates the
 * shared Multimedia object once, and stacks a MainGamePanel for the stage passed under STAGE with
 * an ad banner above it in a FrameLayout. The banner and interstitial live in static fields, so
 * loadADS and displayInterstitial act on those of the latest instance and need onCreate to have
 * run first. A background thread mirrors the static showADS flag into the banner's visibility
 * through a handler. Back or Home asks for confirmation while a game is still running.
 */
package com.dalvedor.matchup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SurfaceActivity extends Activity {
	private MainGamePanel mainGamePanel  = null;
	public static final int ANDROID_BUILD_GINGERBREAD = 9;
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;
	public static Multimedia multimedia = null;
	private FrameLayout layout = null;
	public static boolean showADS = false;
	public static InterstitialAd interstitial;
	private static AdView adView;
	private Thread triggerThread = null;
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static String[] PERMISSIONS_STORAGE = {
	        Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_menu, menu);
		return true;
	}

	/**
	 * The request is asynchronous, so onCreate goes on before the user answers; any exception from
	 * the check is swallowed.
	 */
	public static void verifyStoragePermissions(Activity activity) {
	    // Check if we have write permission
		try{
			int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permission != PackageManager.PERMISSION_GRANTED) {
	        // We don't have permission so prompt the user
	        ActivityCompat.requestPermissions(
	                activity,
	                PERMISSIONS_STORAGE,
	                REQUEST_EXTERNAL_STORAGE
	        );
			}
		}catch(Exception e){}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		verifyStoragePermissions(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Volume keys then adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			this.getWindow().setFormat(PixelFormat.RGBA_8888);
		} 
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (android.os.Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
			this.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// Runs before Multimedia and the panel are constructed, so SCREEN_WIDTH and SCREEN_HEIGHT
		// are already set when they are built.
		setDimension();

		// Static and created once, so later game screens reuse the object built with the first
		// screen's context.
		if(multimedia==null){
			multimedia = new Multimedia(this);
		}


		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL);
        layout = new FrameLayout(this);
		interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		// Large and extra-large screens get the wider leaderboard size, others the standard
		// banner.
		if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE){
			adView.setAdSize(AdSize.LEADERBOARD);
		}else{
			adView.setAdSize(AdSize.BANNER);
		}
		adView.setLayoutParams(params);
		// The launching intent must carry extras, as the one from StageSelectorActivity does;
		// without a bundle getExtras returns null and this throws, and a bundle lacking STAGE
		// yields 0.
		int currentStage = getIntent().getExtras().getInt("STAGE");
		if(mainGamePanel==null){
			mainGamePanel =  new MainGamePanel(this,currentStage);
		}else{
			mainGamePanel.setLevel(currentStage);
		}
		// The banner is added after the panel, so it is drawn over the game, centred horizontally
		// at the top.
		layout.addView(mainGamePanel);
		layout.addView(adView);
		startTriggerThread();
		this.setContentView(layout);
	}

	 /**
	  * Shows the interstitial only once it has loaded and counts each showing in
	  * SurfaceGame.countInterstitial; otherwise nothing happens.
	  */
	 public static void displayInterstitial() {
	        if (interstitial.isLoaded()) {
	            interstitial.show();
	            SurfaceGame.countInterstitial++;
	        }
	    }
	 /**
	  * Starts loading both ads; they arrive later, so displayInterstitial has to check isLoaded
	  * before showing.
	  */
	 public static void loadADS(){
		 AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		 AdRequest bannerRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
			adView.loadAd(bannerRequest);
		 interstitial.loadAd(adRequest);
	 }
	
	/**
	 * The dialog cannot be dismissed with Back or an outside touch, so only Yes or No closes it.
	 */
	public void testRate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SurfaceActivity.this);
		builder.setMessage("Please help us, rate the game...");
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalvedor.matchup")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dalvedor.matchup")));
				}
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// message.what carries the visibility constant itself, VISIBLE or GONE, as posted by
			// the trigger thread.
			adView.setVisibility(message.what);
		}
	};

	/**
	 * Every 2 seconds it posts the showADS state to the handler, so adView is changed on the
	 * handler's thread and not on this background one. It ends when onDestroy interrupts it.
	 */
	private void startTriggerThread()  {
		  triggerThread = new Thread() {
		    @Override
		    public void run() {
		      for (;;) {
		        try  {
		          if(SurfaceActivity.showADS){
		        	  handler.sendEmptyMessage(View.VISIBLE);
		          }else{
		        	  handler.sendEmptyMessage(View.GONE);
		          }
		          // An interrupt during sleep ends the loop; one arriving between sleeps sets the
		          // flag, so the next sleep throws at once. Other exceptions are ignored and the
		          // loop goes on.
		          Thread.sleep(2000);
		        }
		        catch (InterruptedException ex) { return; }
		        catch (Exception ex) {}
		      }
		    }
		  };
		  triggerThread.start();
		}
	/**
	 * Takes the longer side as the width whatever the current orientation, so the values are
	 * landscape even if metrics are read while still portrait; e.g. metrics of 720 by 1280 give
	 * SCREEN_WIDTH 1280 and SCREEN_HEIGHT 720.
	 */
	private void setDimension(){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		if (displaymetrics.heightPixels < displaymetrics.widthPixels) {
			SCREEN_WIDTH = displaymetrics.widthPixels;
			SCREEN_HEIGHT = displaymetrics.heightPixels;
		}else{
			SCREEN_WIDTH = displaymetrics.heightPixels;
			SCREEN_HEIGHT = displaymetrics.widthPixels;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_close:
			Intent intent = new Intent(getBaseContext(),MainMenuActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("END_GAME", 1);
			intent.putExtras(bundle);
			// CLEAR_TOP closes the activities above an existing MainMenuActivity in the task, this
			// one included, and delivers the END_GAME extra to the menu.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.menu_back:
			finish();
			break;
		default:
			break;
		}
		// Returns false for every item, including those handled above.
		return false;

	}
	
	
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
			// A game still in progress needs confirmation; a solved or ended one is left at once.
			if(!SurfaceGame.foundSolutionGame&&!SurfaceGame.endGame){				
				AlertDialog.Builder builder = new AlertDialog.Builder(SurfaceActivity.this);
				builder.setMessage("Are you sure you want to abandon the game?");
				builder.setCancelable(false);
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if(SurfaceGame.getMultimediaGame()!=null){
							SurfaceGame.getMultimediaGame().stop();
							SurfaceGame.getMultimediaGame().reset();
						}
						// Yes stops and resets the game music, cancels the game timer and
						// interrupts the panel's thread before returning result 1.
						mainGamePanel.surfaceGame.timerloop.cancel();
						mainGamePanel.thread.interrupt();
						setResult(1);
						finish();
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				
			}else{
				mainGamePanel.thread.interrupt();
				setResult(1);
				finish();
			}
			// The key counts as handled in both branches, even if the dialog is then answered No,
			// so super never sees it.
			returnValue = true;
		}

		if (!returnValue) {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	@Override
	public void onDestroy() {
		// Only an interrupt ends the trigger thread's loop, so without this it would go on posting
		// to the handler.
		triggerThread.interrupt();
		// adView is shared, so a newer screen's banner is left to that screen.
		if (adView != null && adView.getContext() == this) {
            adView.destroy();
        }
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sets the game's pause flag; mainGamePanel is always created in onCreate, so it is set by
		// the time this runs.
		mainGamePanel.surfaceGame.onPause = true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
