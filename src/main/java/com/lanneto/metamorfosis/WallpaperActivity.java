/*
 * Lets the user crop a picture and set the result as the device wallpaper. The picture's location
 * comes from Global as a URL string; its path is loaded at screen size through Utils.loadBitmap,
 * stretched to the exact screen dimensions and shown in a CropImageView. The finish button passes
 * the cropped bitmap to WallpaperManager, shows a toast and closes.
 */
package com.lanneto.metamorfosis;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class WallpaperActivity extends Activity {
	
	Uri uri;
	Bitmap bitmap;
    ImageButton btn_finish;
    URL url;
    CropImageView cropImageView;
    int screenWidth, screenHeight;
    String bitmapPath;
    private Global mGlobal;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wallpaper);
        
        mGlobal = (Global) getApplicationContext();
        
        btn_finish = findViewById(R.id.wallpaper_button_finish);
        cropImageView = findViewById(R.id.wallpaper_CropImageView);
        
        bitmapPath = mGlobal.getWallpaperPicturePath();
        
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        
        try {
			url = new URL(bitmapPath);
			uri = Uri.parse(url.toString());
			
			bitmap = Utils.loadBitmap(uri.getPath(), 
					screenWidth,
					screenHeight);
			// Scaling to exactly screenWidth × screenHeight ignores the source aspect ratio; false
			// turns filtering off.
			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, false);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
        
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setGuidelines(1);
		// A free aspect ratio lets the crop rectangle take any shape.
		cropImageView.setFixedAspectRatio(false);
        
        btn_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WallpaperManager myWallpaperManager
		        = WallpaperManager.getInstance(getApplicationContext());
				 
		        try {
		             myWallpaperManager.setBitmap(cropImageView.getCroppedImage());
		        } catch (IOException e) {
		             // Returning here skips the toast and keeps the activity open, so the user can
		             // try again.
		             e.printStackTrace();
		             return;
		        }
		        
		        Toast.makeText(WallpaperActivity.this, 
 					   "Your new wallpaper has been set", Toast.LENGTH_SHORT).show();
		        
		        finish();
			}
		});
	}

}
