/*
 * Lets the user pick any image through the system chooser and copies the chosen content into one
 * fixed file in the app's private storage. It then records that file's URI in Global and only
 * after that starts WallpaperActivity. A cancelled pick, an unrelated result or a failed copy
 * leaves the screen as it was.
 */
package com.lanneto.metamorfosis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Asks for a picture, copies it into the app's files and opens WallpaperActivity on it. */
public class MainActivity extends Activity {

	private static final int PICK_PICTURE = 1;
	Button btn_choose;
	private Global mGlobal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which would otherwise throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		mGlobal = (Global) getApplicationContext();

		btn_choose = findViewById(R.id.main_button_choose);
		btn_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_PICTURE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null) {
			return;
		}
		// WallpaperActivity reads a file: URL, so the pick is copied to a file of our own.
		File picture = new File(getFilesDir(), "wallpaper_picture");
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(picture);
			// Copies in 8 KB chunks until read() returns -1 at the end of the stream.
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Returning here skips storing the path, so WallpaperActivity never opens on a partial
			// copy.
			return;
		}
		// Every pick overwrites the same file, and Global gets that file's location as a file: URI
		// string.
		mGlobal.setWallpaperPicturePath(picture.toURI().toString());
		startActivity(new Intent(this, WallpaperActivity.class));
	}
}
