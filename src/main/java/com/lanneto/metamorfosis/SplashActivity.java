/*
 * Shows a full-screen splash that, on a background timer, reveals a looping animation and then a
 * continue button, while preparing interstitials from four ad networks. Tapping the button shows
 * the first network whose ad is ready, in the order Facebook, AdMob, AppLovin, IronSource. Closing
 * that ad, or finding none ready, opens MainActivity and finishes this activity. When the Global
 * splash count is zero it also schedules a one-off notification alarm for AlarmReceiver.
 * IronSource is given pause and resume calls so it follows the activity lifecycle.
 */
package com.lanneto.metamorfosis;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Calendar;

public class SplashActivity extends Activity {

	protected boolean _active = true;
	/**
	 * Delay in milliseconds for each of the two waits in the splash thread, so the continue button
	 * appears about 6000 ms after onCreate.
	 */
	protected int _splashTime = 3000;
	ImageView loading;
	LinearLayout ll_wrapper;
	ImageButton btn_next;
	AdRequest adRequest1;
	InterstitialAd mInterstitialAdEntrance;
	Global global;
	com.facebook.ads.InterstitialAd mInterstitialAdFacebookEntrance;
	/**
	 * Placement name passed to IronSource.showInterstitial when the button falls through to
	 * IronSource.
	 */
	private static String IRON_SOURCE_INTERSTITIAL_ENTRANCE = "entrance";
	private AppLovinInterstitialAdDialog appLovinEntrance;
	/**
	 * Broadcast to AlarmReceiver, built in onCreate and used by both startNotificationAlarm and
	 * cancelNotificationAlarm, so neither may run before onCreate has assigned it.
	 */
	private PendingIntent pendingIntent;
	private Intent alarmIntent;
	private SharedPreferences myPrefs;

	/**
	 * Creates the Facebook interstitial and starts loading it; the button shows it only once
	 * isAdLoaded is true, and its dismissal is what moves the user on to MainActivity.
	 */
	public void loadInterstitialAdFacebookEntrance(){
		mInterstitialAdFacebookEntrance = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_id_1));
        mInterstitialAdFacebookEntrance.setAdListener(new InterstitialAdListener() {
		   @Override
		   public void onInterstitialDismissed(Ad ad) {
		      // Interstitial dismissed callback
			    Intent intentMain = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(intentMain);
				finish();
		   }

		   @Override
		   public void onError(Ad ad, AdError adError) {
		      // Ad error callback
			   Log.d("face_error", adError.getErrorMessage());
		   }

		   @Override
		   public void onAdLoaded(Ad ad) {
		       // Interstitial ad is loaded and ready to be displayed
		   }

		   @Override
		   public void onAdClicked(Ad ad) {
		       // Ad clicked callback
		   }

		   @Override
		   public void onLoggingImpression(Ad ad) {
		       // Ad impression logged callback
		   }

		@Override
		public void onInterstitialDisplayed(Ad ad) {
			
		}
		});
		 
		// Load the interstitial ad
		mInterstitialAdFacebookEntrance.loadAd();
	}

	/**
	 * Creates the AppLovin dialog without requesting an ad here; isAdReadyToDisplay in the click
	 * handler decides whether it is shown, and hiding it opens MainActivity.
	 */
	private void loadAppLovinEntrance() {

		appLovinEntrance = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);
		appLovinEntrance.setAdDisplayListener(new AppLovinAdDisplayListener() {
			@Override
			public void adDisplayed(AppLovinAd ad) {

			}

			@Override
			public void adHidden(AppLovinAd ad) {
				Intent openstartingpoint = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(openstartingpoint);
				finish();
			}
		});
	}

	/**
	 * Registers one listener on the static IronSource API and requests an interstitial;
	 * IronSource.init in onCreate runs before this call.
	 */
	private void loadIronSourceEntranceInterstitials() {

		IronSource.setInterstitialListener(new InterstitialListener() {
			@Override
			public void onInterstitialAdReady() {

			}

			@Override
			public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
				Log.d("error_iron",ironSourceError.getErrorMessage());
			}

			@Override
			public void onInterstitialAdOpened() {

			}

			@Override
			public void onInterstitialAdClosed() {
				Intent openstartingpoint = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(openstartingpoint);
				finish();
			}

			@Override
			public void onInterstitialAdShowSucceeded() {

			}

			@Override
			public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
				// A failed show still continues to MainActivity, so the user is not left on the
				// splash.
				Intent openstartingpoint = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(openstartingpoint);
				finish();
			}

			@Override
			public void onInterstitialAdClicked() {

			}
		});

		IronSource.loadInterstitial();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		
		// Global is the application object cast to its own class; it holds the splash counter read
		// further down.
		global = (Global) getApplicationContext();
		
		ll_wrapper = findViewById(R.id.splash_ll_rotation_wrapper);
		loading = findViewById(R.id.splash_rotating_image);
		btn_next = findViewById(R.id.splash_continue_button);
		
		mInterstitialAdEntrance = new InterstitialAd(this);
	    mInterstitialAdEntrance.setAdUnitId(getResources().getString(R.string.admob_intersitial_id_1_change_frame));
	    mInterstitialAdEntrance.setAdListener(new AdListener() {
	      @Override
	      public void onAdClosed() {
	    	// Load the next interstitial.
	        mInterstitialAdEntrance.loadAd(adRequest1);
	        
	        Intent openstartingpoint = new Intent(SplashActivity.this, MainActivity.class);
			startActivity(openstartingpoint);
			finish();
			
	        super.onAdClosed();
	      }
	    });

	    // One request object serves the first load and the reload in onAdClosed.
	    adRequest1 = new AdRequest.Builder().build();
	    mInterstitialAdEntrance.loadAd(adRequest1);
		MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

		//init iron source
		IronSource.init(this, getResources().getString(R.string.IronSource_app_key), IronSource.AD_UNIT.INTERSTITIAL);

		//init applovin
		AppLovinSdk.initializeSdk(this);
		loadAppLovinEntrance();

		//init facebook
		loadInterstitialAdFacebookEntrance();

		loadIronSourceEntranceInterstitials();
		
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first ready network wins, so a loaded Facebook ad always takes precedence
				// over the others; when none is ready the user goes straight to MainActivity.
				if(mInterstitialAdFacebookEntrance.isAdLoaded()){
					mInterstitialAdFacebookEntrance.show();
				}
				else if (mInterstitialAdEntrance.isLoaded()) {
					mInterstitialAdEntrance.show();
				} else if(appLovinEntrance.isAdReadyToDisplay()){
					appLovinEntrance.show();
				} else if(IronSource.isInterstitialReady()) {
					IronSource.showInterstitial(IRON_SOURCE_INTERSTITIAL_ENTRANCE);
				} else {
					Intent openstartingpoint = new Intent(SplashActivity.this, MainActivity.class);
					startActivity(openstartingpoint);
					finish();
				}
			}
		});
		
		alarmIntent = new Intent(this, AlarmReceiver.class);
		pendingIntent =
				PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
		// Scheduling happens only while the counter is 0; setting it to 1 makes a later onCreate
		// that reads 1 skip the alarm.
		if(global.getSplashCount()==0){
			startNotificationAlarm();
			global.setSplashCount(1);
		}
		final AnimationDrawable frameAnimation;
		loading.setImageResource(R.drawable.line_anim);
        frameAnimation = (AnimationDrawable)loading.getDrawable();
		// thread for displaying the SplashScreen
		Thread splashTread = new Thread() {
			@Override
			public void run() {
					try {
						sleep(_splashTime);
					} catch (Exception e) {
					}
					
					// Views are changed through post so each update runs on the UI thread rather
					// than this worker thread.
					ll_wrapper.post(new Runnable() {
						
						@Override
						public void run() {
							ll_wrapper.setVisibility(View.VISIBLE);
						}
					});
					
					loading.post(new Runnable() {
						
						@Override
						public void run() {
							loading.setVisibility(View.VISIBLE);
							frameAnimation.start();
						}
					});
					
					try {
						// The second wait lets the animation run for _splashTime before it is
						// stopped and the button appears.
						sleep(_splashTime);
					} catch (Exception e) {
					}
					
					loading.post(new Runnable() {
						
						@Override
						public void run() {
							frameAnimation.stop();
							loading.setVisibility(View.GONE);
						}
					});
					
					btn_next.post(new Runnable() {
						
						@Override
						public void run() {
							btn_next.setVisibility(View.VISIBLE);
						}
					});
			}
		};
		splashTread.start();
	}
	//set notification alarm
	public void startNotificationAlarm() {
		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Starts from now and moves the time to today's 19:30; seconds and milliseconds keep their
		// current values, and a 19:30 already past today is not moved to tomorrow.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, 19);
		cal.set(Calendar.MINUTE, 30);

		myPrefs = this.getSharedPreferences("myAppPrefs",
				this.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		// 259200000 ms is 3 × 24 × 3600 × 1000, three days; for example a run at 10:00 on day D
		// gives 19:30 on day D+3. commit writes the value to myAppPrefs synchronously before the
		// alarm is set.
		prefsEditor.putLong("next_alarm_time", cal.getTimeInMillis()+259200000);
		prefsEditor.commit();

		// alarm fires three days after today's 19:30
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From KitKat on, plain set may be delivered late, so setExact is used to keep the
			// trigger time.
			manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+259200000, pendingIntent);
		} else {
			manager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+259200000, pendingIntent);
		}
	}
	
	//cancel notification alarm
	public void cancelNotificationAlarm(Context context) {
		AlarmManager alarmManager =
				(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Removes the scheduled alarm, then invalidates the PendingIntent itself.
		alarmManager.cancel(pendingIntent);
		pendingIntent.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwarded so IronSource tracks the activity's pause and resume.
		IronSource.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IronSource.onResume(this);
	}
}
