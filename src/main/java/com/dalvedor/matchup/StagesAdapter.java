/*
 * Supplies the stage rows: sixteen labels whose look depends on the static currentLevel, read from
 * the first line of a progress file in external storage each time an adapter is built. Rows before
 * currentLevel are styled as cleared, the row equal to it as the current stage, and every later
 * row, plus any at or past MAX_LEVELS, as locked with a lock image. StageSelectorActivity reads
 * the same currentLevel to decide which taps may start a game. Rows are sized from screen metrics
 * caught in the constructor.
 */
package com.dalvedor.matchup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The NewApi lint check is silenced because the setBackground calls sit behind the Jelly Bean
 * version test in getView.
 */
@SuppressLint("NewApi")
public class StagesAdapter extends BaseAdapter {

	private CharSequence[] mText = {"Level 1","Level 2","Level 3","Level 4","Level 5","Level 6","Level 7","Level 8","Level 9","Level 10","Level 11","Level 12","Level 13","Level 14","Level 15","Level 16"};
	private Context mContext;
	/**
	 * Static, so it outlives each adapter; a missing file sets it to 0, which leaves only the
	 * first row open.
	 */
	public static int currentLevel;
	private int textDim;
	private DisplayMetrics displaymetrics;
	public StagesAdapter(Context c,int textDim) {
		mContext = c;
		this.textDim = textDim;
		File sdcard = Environment.getExternalStorageDirectory();
		File file = new File(sdcard,SurfaceGame.FILENAME+".txt");

		if(!file.exists()){
			currentLevel=0;
		}else{
			BufferedReader br;
			try {
				br = new BufferedReader(new FileReader(file));
				String str = br.readLine();
				// Only the first line counts; if it is not an integer the exception is swallowed
				// and currentLevel keeps whatever value it held before.
				currentLevel = Integer.parseInt(str);
				br.close();
			} catch (Exception e) {}
		}
		// The constructor casts its Context to Activity to read the display size, so it must be
		// given an Activity.
		this.displaymetrics = new DisplayMetrics();
		((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	}


	public int getCount() {
		return mText.length;
	}

	/**
	 * Items carry no data object or id; the grid's click listener works from the position alone.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * convertView is never reused, so every call builds a new outer layout, inner layout, text and
	 * image.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout innerLayout;
		RelativeLayout outerLayout;

		ImageView imageView;
		TextView textView;


		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {  
			innerLayout = new RelativeLayout(mContext);
			outerLayout = new RelativeLayout(mContext);
			GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0x77DDDDDD,0xEEFFFFFF});
			outerLayout.setBackground(gd);
			// Padding scales with screen width: on a 1280-pixel-wide display 1280/200 gives 6
			// pixels around the row, and 1280/100 gives 12 inside the text.
			outerLayout.setPadding(displaymetrics.widthPixels/200, displaymetrics.widthPixels/200, displaymetrics.widthPixels/200, displaymetrics.widthPixels/200);
			imageView = new ImageView(mContext);
			textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(displaymetrics.widthPixels/100, displaymetrics.widthPixels/100, displaymetrics.widthPixels/100, displaymetrics.widthPixels/100);
			// Each row is a fifth of the screen height, e.g. 144 pixels on a 720-pixel-high
			// display.
			textView.setHeight(displaymetrics.heightPixels/5);
			textView.setTextSize(textDim);
			textView.setWidth(displaymetrics.widthPixels);
			// Example: with currentLevel 3, rows 0 to 2 take this cleared style, row 3 the current
			// style, and rows 4 to 15 the locked one.
			if ((currentLevel>position)&&(position<SurfaceGame.MAX_LEVELS)) {
				GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xCCFFFFFF, 0xBFBE961E});
				textView.setBackground(gd2);
			} else if ((currentLevel==position)&&(position<SurfaceGame.MAX_LEVELS)) {
				GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xCCFFFFFF, 0xBFF0F050});
				textView.setBackground(gd2);
			}else{
				GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xCCFFFFFF, 0xBFBBBBBB});
				textView.setBackground(gd2);
				// The lock image is a square one sixth of the screen height, 120 pixels on a
				// 720-pixel-high display.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((displaymetrics.heightPixels/6),(displaymetrics.heightPixels/6));
				imageView.setPadding(displaymetrics.widthPixels/120, displaymetrics.widthPixels/120, displaymetrics.widthPixels/120, displaymetrics.widthPixels/120);
				imageView.setLayoutParams(params);
				imageView.setImageResource(R.drawable.lock);
				imageView.setAdjustViewBounds(true);
			}
			textView.setText(Html.fromHtml("<b>"+mText[position]+"</b>"));
			textView.setTextColor(Color.DKGRAY);
			// The text is added before the image, so the RelativeLayout draws the lock image over
			// the label; unlocked rows add an empty ImageView.
			innerLayout.addView(textView);
			innerLayout.addView(imageView);
			outerLayout.addView(innerLayout);
			return outerLayout;
		}else{
			innerLayout = new RelativeLayout(mContext);
			outerLayout = new RelativeLayout(mContext);
			outerLayout.setBackgroundColor(Color.WHITE);
		
		outerLayout.setPadding(displaymetrics.widthPixels/200, displaymetrics.widthPixels/200, displaymetrics.widthPixels/200, displaymetrics.widthPixels/200);
		imageView = new ImageView(mContext);
		textView = new TextView(mContext);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(displaymetrics.widthPixels/100, displaymetrics.widthPixels/100, displaymetrics.widthPixels/100, displaymetrics.widthPixels/100);
		textView.setHeight(displaymetrics.heightPixels/5);
		textView.setTextSize(textDim);
		textView.setWidth(displaymetrics.widthPixels);
		if ((currentLevel>position)&&(position<SurfaceGame.MAX_LEVELS)) {
			textView.setBackgroundColor(Color.argb(200, 190,150,30));
		} else if ((currentLevel==position)&&(position<SurfaceGame.MAX_LEVELS)) {
			textView.setBackgroundColor(Color.argb(200, 240,240,80));
		}else{
			textView.setBackgroundColor(Color.argb(200, 220, 220, 220));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((displaymetrics.heightPixels/6),(displaymetrics.heightPixels/6));
			imageView.setPadding(displaymetrics.widthPixels/120, displaymetrics.widthPixels/120, displaymetrics.widthPixels/120, displaymetrics.widthPixels/120);
			imageView.setLayoutParams(params);
			imageView.setImageResource(R.drawable.lock);
			imageView.setAdjustViewBounds(true);
		}
		textView.setText(Html.fromHtml("<b>"+mText[position]+"</b>"));
		textView.setTextColor(Color.DKGRAY);
		innerLayout.addView(textView);
		innerLayout.addView(imageView);
		outerLayout.addView(innerLayout);
		return outerLayout;
		
		}
	}

}
