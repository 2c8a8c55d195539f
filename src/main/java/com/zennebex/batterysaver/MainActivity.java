/*
 * Drives the app's main screen: a panel of quick toggles for radios, ringer, brightness, screen
 * timeout and rotation, shortcuts to other apps and system screens, three volume sliders and a
 * live battery readout. onCreate binds every tile to this activity, so one onClick switch handles
 * all taps. It then restores each tile's icon from the states SharePref saved earlier, starts
 * BatterySaverService and registers a battery receiver that onDestroy unregisters. Most toggle
 * branches change a system setting, store the requested state in SharePref and swap the tile icon
 * to match. Counters cycle brightness levels, timeout steps and boost taps, and every second tap
 * shows an ad.
 */
package com.zennebex.batterysaver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends Activity implements OnClickListener {
	/**
	 * Scratch flag shared by the Wi-Fi, Bluetooth, airplane and mobile data branches; each one
	 * overwrites it before reading it, so it carries nothing from one tap to the next.
	 */
	private boolean isEnabled = false;
	LinearLayout mobile_data, wifi, bluetooth, gps, airplane_mode, silent_mode,
			vibrate_mode, brightness, screen_time_out, screen_rotation,
			calender, calculator, camera, alerm, recorder, more_apps,
			battery_status, boost_button;
	Button setting_button;
	/**
	 * The three bars are bound in initVolumeControls and each writes straight to its own audio
	 * stream through amanager.
	 */
	private SeekBar sb_volume_ringer = null;
	private SeekBar sb_volume_music = null;
	private SeekBar sb_volume_notification = null;
	private AudioManager amanager = null;
	AudioManager audiomanager;
	/**
	 * Static, so the position survives a new instance of this activity within the same process,
	 * but not a process restart.
	 */
	static int timeout_counter = 0;
	/**
	 * Static like timeout_counter; it holds the next setBrightness case to apply, 0 to 3.
	 */
	static int brightness_counter = 0;
	TextView show_date, battery_percentage;
	ImageView battery_image, screen_rotate, silent, wifi_image, airplane, bluetooth_image, gps_image, mobile_data_image, time_out, vibration_image, brightness_image;
	LocationManager locationManager;
	CheckBox fully_charged;
	/**
	 * Holds the saved toggle states that onCreate reads back to choose icons, plus the policy and
	 * full-charge flags.
	 */
	SharePref shread_pref;
	/**
	 * Per instance, unlike the two static counters, so a recreated activity opens
	 * PowerBoostActivity again on its first boost tap.
	 */
	int boost_counter = 0;
	int click_count = 0;
	/**
	 * Set by policyAlert and read by MyClickableSpan, which dismisses the same dialog.
	 */
	Dialog myDialog;
	
	/** Method is invoked when Main Activity is Created */
	@Override
	@SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.activity_main);

		// Used by the silent and vibration branches to read and change the ringer mode.
		audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		show_date = (TextView) findViewById(R.id.date_time);
		battery_percentage = (TextView) findViewById(R.id.battery_percentage);
		battery_image = (ImageView) findViewById(R.id.battery_image);
		// setting button
		setting_button = (Button) findViewById(R.id.settings);
		// mobile data linearlayout
		mobile_data = (LinearLayout) findViewById(R.id.mobile_data);
		// wifi
		wifi = (LinearLayout) findViewById(R.id.wi_fi);
		// bluetooth
		bluetooth = (LinearLayout) findViewById(R.id.bluetooth);
		// GPS
		gps = (LinearLayout) findViewById(R.id.gps);
		// Air plane mode
		airplane_mode = (LinearLayout) findViewById(R.id.airplane_mode);
		// Silent mode
		silent_mode = (LinearLayout) findViewById(R.id.silent_mode);
		// Vibrate mode
		vibrate_mode = (LinearLayout) findViewById(R.id.vibration);
		// Brightness
		brightness = (LinearLayout) findViewById(R.id.brightness);
		// screen time out
		screen_time_out = (LinearLayout) findViewById(R.id.screen_timeout);
		// Screen rotation
		screen_rotation = (LinearLayout) findViewById(R.id.screen_rotation);
		// Calender
		calender = (LinearLayout) findViewById(R.id.calrnder);
		// calculator
		calculator = (LinearLayout) findViewById(R.id.calculator);
		// camera
		camera = (LinearLayout) findViewById(R.id.camera);
		// Alerm
		alerm = (LinearLayout) findViewById(R.id.alerm);
		// Recorder
		recorder = (LinearLayout) findViewById(R.id.recorder);
		// More apps
		more_apps = (LinearLayout) findViewById(R.id.home_button);
		// Battery Status
		battery_status = (LinearLayout) findViewById(R.id.battery_status);
		// Power boost
		boost_button = (LinearLayout) findViewById(R.id.boost);
		// Rotate Image
		screen_rotate = (ImageView) findViewById(R.id.screen_rotate);
		// Silent Image
		silent = (ImageView) findViewById(R.id.silent);
		// wifi Image
		wifi_image = (ImageView) findViewById(R.id.wifii);
		// Air plane Image
		airplane = (ImageView) findViewById(R.id.airrr);
		// Blue tooth Image
		bluetooth_image = (ImageView) findViewById(R.id.blue_toothh);
		// GPS Image
		gps_image = (ImageView) findViewById(R.id.gpss);
		// Mobile Data Image
		mobile_data_image = (ImageView) findViewById(R.id.data_mobile);
		//time out image
		time_out = (ImageView) findViewById(R.id.time_out);
		//Vibartion image
		vibration_image = (ImageView) findViewById(R.id.vibrationn);
		//Brightness Image
		brightness_image = (ImageView) findViewById(R.id.brightness_image);

		// All tiles share this activity as listener; onClick tells them apart by view id.
		setting_button.setOnClickListener(this);
		mobile_data.setOnClickListener(this);
		wifi.setOnClickListener(this);
		bluetooth.setOnClickListener(this);
		gps.setOnClickListener(this);
		airplane_mode.setOnClickListener(this);
		silent_mode.setOnClickListener(this);
		vibrate_mode.setOnClickListener(this);
		brightness.setOnClickListener(this);
		screen_time_out.setOnClickListener(this);
		screen_rotation.setOnClickListener(this);
		calender.setOnClickListener(this);
		calculator.setOnClickListener(this);
		camera.setOnClickListener(this);
		alerm.setOnClickListener(this);
		recorder.setOnClickListener(this);
		more_apps.setOnClickListener(this);
		battery_status.setOnClickListener(this);
		boost_button.setOnClickListener(this);

		// route volume keys to the ring stream
		setVolumeControlStream(AudioManager.STREAM_RING);
		// route volume keys to the notification stream
		setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
		// route volume keys to the media stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// init volume seek bars
		initVolumeControls();

		// Started on every create; if the service is already running, Android only delivers
		// another start command to it.
		startService(new Intent(this, BatterySaverService.class));

		// Gives the abbreviated weekday, abbreviated month and day of month in the default locale;
		// it is set once here and not refreshed while the screen stays open.
		SimpleDateFormat df = new SimpleDateFormat("EEE, MMM d");
		String date = df.format(Calendar.getInstance().getTime());
		show_date.setText(date);

		// Must be created before the policy check and the icon restore below, which both read it.
		shread_pref = new SharePref(this);
		
		// The dialog keeps appearing on each create until the user accepts with "don't show again"
		// ticked.
		if(!shread_pref.isPolicyRead()){
			policyAlert();
		}

		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the last broadcast at once and
		// the percentage fills in without waiting for a change.
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryInfoReceiver, filter);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// The rotation branch stores true when it has just switched auto-rotate off, so true maps
		// to the plain icon here.
		if (shread_pref.getRotation() == true) {
			screen_rotate.setBackgroundResource(R.mipmap.ic_screen_rotation);
		} else {
			screen_rotate.setBackgroundResource(R.mipmap.ic_screen_rotation_enabled);
		}
		if (shread_pref.getSilent() == true) {
			silent.setBackgroundResource(R.mipmap.ic_silent_mode);
		} else {
			silent.setBackgroundResource(R.mipmap.ic_silent_mode_enabled);
		}
		if (shread_pref.getWifi() == true) {
			wifi_image.setBackgroundResource(R.mipmap.ic_wifi_enabled);
		} else {
			wifi_image.setBackgroundResource(R.mipmap.ic_wifi);
		}
		if (shread_pref.getAirplaneMode() == true) {
			airplane.setBackgroundResource(R.mipmap.ic_airplane_enabled);
		} else {
			airplane.setBackgroundResource(R.mipmap.ic_airplane);
		}
		if (shread_pref.getGps() == true) {
			gps_image.setBackgroundResource(R.mipmap.ic_gps_enabled);
		} else {
			gps_image.setBackgroundResource(R.mipmap.ic_gps);
		}
		if (shread_pref.getBluetooth() == true) {
			bluetooth_image.setBackgroundResource(R.mipmap.ic_bluetooth_enabled);
		} else {
			bluetooth_image.setBackgroundResource(R.mipmap.ic_bluetooth);
		}
		if (shread_pref.getMobileData() == true) {
			mobile_data_image.setBackgroundResource(R.mipmap.ic_mobile_data_enabled);
		} else {
			mobile_data_image.setBackgroundResource(R.mipmap.ic_mobile_data);
		}
		if (shread_pref.getVibration() == true) {
			vibration_image.setBackgroundResource(R.mipmap.ic_vibration_enabled);
		} else {
			vibration_image.setBackgroundResource(R.mipmap.ic_vibration);
		}
		// Indexes 0 to 5 match setTimeout's cases; any other stored value leaves the layout's
		// default background.
		if (shread_pref.getTimeout() == 0) {
			time_out.setBackgroundResource(R.mipmap.ic_screen_15s);
		} else if (shread_pref.getTimeout() == 1) {
			time_out.setBackgroundResource(R.mipmap.ic_screen_30s);
		} else if (shread_pref.getTimeout() == 2) {
			time_out.setBackgroundResource(R.mipmap.ic_screen_1m);
		} else if (shread_pref.getTimeout() == 3) {
			time_out.setBackgroundResource(R.mipmap.ic_screen_2m);
		} else if (shread_pref.getTimeout() == 4) {
			time_out.setBackgroundResource(R.mipmap.ic_screen_5m);
		} else if (shread_pref.getTimeout() == 5) {
			time_out.setBackgroundResource(R.mipmap.ic_screen_10m);
		}
	}

	/** Method is used get the Battery current level */
	private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
		// Picks an image by range: for example level 75 falls in 60 to 89 and shows level_health.
		// Levels 6 to 9 and 21 to 49 match no range and keep the image from the previous
		// broadcast.
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0, which shows the empty image.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			battery_percentage.setText(level + " " + "%");
			if (level == 100) {
				battery_image
						.setImageResource(R.mipmap.level_fully_charged);
			}
			if (level >= 50 && level < 60) {
				battery_image.setImageResource(R.mipmap.level_half);
			}
			if (level >= 90 && level <= 99) {
				battery_image.setImageResource(R.mipmap.level_full);
			}
			if (level >= 10 && level <= 20) {
				battery_image.setImageResource(R.mipmap.level_low);
			}
			if (level >= 0 && level <= 5) {
				battery_image.setImageResource(R.mipmap.level_empty);
			}
			if (level >= 60 && level < 90) {
				battery_image.setImageResource(R.mipmap.level_health);
			}
		}
	};

	// method{ initVolumeControls } is used to set up the volume seek bars
	private void initVolumeControls() {
		try {
			amanager = (AudioManager) getSystemService(AUDIO_SERVICE);
			sb_volume_ringer = (SeekBar) findViewById(R.id.seekBar_ringtone);
			// The maximum comes from the stream, so seek bar progress equals the stream's volume
			// index one to one.
			sb_volume_ringer.setMax(amanager
					.getStreamMaxVolume(AudioManager.STREAM_RING));
			sb_volume_ringer.setProgress(amanager
					.getStreamVolume(AudioManager.STREAM_RING));

			sb_volume_music = (SeekBar) findViewById(R.id.seekBar_media);
			sb_volume_music.setMax(amanager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			sb_volume_music.setProgress(amanager
					.getStreamVolume(AudioManager.STREAM_MUSIC));

			sb_volume_notification = (SeekBar) findViewById(R.id.seekBar_notification);
			sb_volume_notification.setMax(amanager
					.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
			sb_volume_notification.setProgress(amanager
					.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

			// Listeners are attached only after the initial setProgress calls, so filling in the
			// current volumes does not write them back.
			sb_volume_ringer
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}
						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// Flags 0 change the volume without showing the system volume panel or
							// playing a sound.
							amanager.setStreamVolume(AudioManager.STREAM_RING,
									progress, 0);
							// Also records the ringer level in Constant.volumeValue; the media and
							// notification bars record nothing there.
							Constant.volumeValue = progress;
						}
					});
			sb_volume_music
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							amanager.setStreamVolume(
									AudioManager.STREAM_MUSIC, progress, 0);
						}
					});
			sb_volume_notification
			.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar,
						int progress, boolean fromUser) {
					amanager.setStreamVolume(
							AudioManager.STREAM_NOTIFICATION, progress, 0);
				}
			});
		} catch (Exception e) {
			// An exception at any step leaves the remaining bars without a maximum, a position or
			// a listener.
			e.printStackTrace();
		}
	}

	/** This method is used handle click */
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {

		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		
		// click_count goes up on every click handled here, so an ad is cached and shown on every second
		// click, whichever control was tapped.
		click_count++;
		if(click_count==2){
			AdBuddiz.cacheAds(this);
			AdBuddiz.showAd(this);
			click_count=0;
		}
		
		switch (v.getId()) {
		case R.id.settings:

			// A new popup and new item listeners are built on every tap of the settings button.
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(
					R.layout.layout_popup_dropdown, null);
			final PopupWindow popupWindow = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			LinearLayout system_setting = (LinearLayout) popupView
					.findViewById(R.id.system_settings);
			LinearLayout setting = (LinearLayout) popupView
					.findViewById(R.id.setting);
			LinearLayout more = (LinearLayout) popupView
					.findViewById(R.id.more);
			LinearLayout share = (LinearLayout) popupView
					.findViewById(R.id.share);

			// Android needs a background drawable on the popup before a touch outside will dismiss
			// it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);

			system_setting.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each item starts its target first and then dismisses the popup.
					startActivityForResult(new Intent(
							Settings.ACTION_SETTINGS), 0);
					popupWindow.dismiss();
				}
			});

			setting.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showPreferencesDialog();
					popupWindow.dismiss();
				}
			});

			more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Apps&hl=en"));
					startActivity(i);
					popupWindow.dismiss();
				}
			});

			share.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(
							Intent.EXTRA_TEXT,
							"Download this App: https://play.google.com/store/apps/details?id=com.example.batterysaver&hl=en");
					sendIntent.setType("text/plain");
					startActivity(sendIntent);
					popupWindow.dismiss();
				}
			});
			// Anchors the popup under the settings button, shifted down 1 pixel.
			popupWindow.showAsDropDown(setting_button, 0, 1);

			break;

		case R.id.wi_fi:
			// Example: Wi-Fi on gives isEnabled true, setWifiEnabled(false) is requested,
			// isEnabled flips to false, and the flag and icon show off. Both follow the requested
			// state, not a confirmed one.
			WifiManager mgr = (WifiManager) getSystemService(WIFI_SERVICE);
			isEnabled = mgr.isWifiEnabled();
			mgr.setWifiEnabled(!isEnabled);
			isEnabled = !isEnabled;
			if (isEnabled == true) {
				shread_pref.setWifi(true);
				wifi_image.setBackgroundResource(R.mipmap.ic_wifi_enabled);

			} else {
				shread_pref.setWifi(false);
				wifi_image.setBackgroundResource(R.mipmap.ic_wifi);

			}
			break;

		case R.id.bluetooth:

			// enable and disable only start the change; the stored flag and icon show the
			// requested state straight away.
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			if (mBluetoothAdapter.isEnabled()) {
				isEnabled = false;
				mBluetoothAdapter.disable();
			} else {
				mBluetoothAdapter.enable();
				isEnabled = true;
			}
			if (isEnabled == true) {
				shread_pref.setBluetooth(true);
				bluetooth_image.setBackgroundResource(R.mipmap.ic_bluetooth_enabled);

			} else {
				shread_pref.setBluetooth(false);
				bluetooth_image.setBackgroundResource(R.mipmap.ic_bluetooth);

			}
			break;

		case R.id.airplane_mode:

			try {

				// The value is read and written in the system settings table under the global
				// key's name, and the broadcast carries the new state as "state".
				isEnabled = Settings.System.getInt(getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
				Settings.System.putInt(getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);
				Intent changeMode = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				changeMode.putExtra("state", !isEnabled);
				sendBroadcast(changeMode);

				isEnabled = !isEnabled;
				if (isEnabled == true) {
					shread_pref.setAirplaneMode(true);
					airplane.setBackgroundResource(R.mipmap.ic_airplane_enabled);
				} else {
					shread_pref.setAirplaneMode(false);
					airplane.setBackgroundResource(R.mipmap.ic_airplane);

				}
			} catch (Exception e) {
				// If any step throws, the stored flag and icon stay as they were and the wireless
				// settings screen opens instead.
				e.printStackTrace();
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
			break;

		case R.id.brightness:

			// The current counter is applied before it advances, so the first tap in a process
			// applies case 0, low.
			setBrightness(brightness_counter);
			// brightness_counter wraps at 4 to match setBrightness cases 0 to 3: low, half, full, automatic,
			// then back to low.
			brightness_counter++;
			if (brightness_counter == 4) {
				brightness_counter = 0;
			}
			break;

		case R.id.silent_mode:
			// Only switches between normal and silent; in vibrate mode neither branch matches and
			// the tap changes nothing.
			if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
				audiomanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				shread_pref.setSilent(true);
				silent.setBackgroundResource(R.mipmap.ic_silent_mode_enabled);
			} else if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				audiomanager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				shread_pref.setSilent(false);
				silent.setBackgroundResource(R.mipmap.ic_silent_mode);

			}
			break;

		case R.id.gps:
			// Location is not switched here; the settings screen opens, and the GPS flag and icon
			// are not updated in this branch.
			Intent ii = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivityForResult(ii, 0);
			break;

		case R.id.vibration:
			// Only switches between silent and vibrate; in normal mode the tap changes nothing.
			if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				audiomanager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				audiomanager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
				shread_pref.setVibration(true);
				vibration_image.setBackgroundResource(R.mipmap.ic_vibration_enabled);

			} else if (audiomanager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
				audiomanager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				audiomanager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
				audiomanager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
				shread_pref.setVibration(false);
				vibration_image.setBackgroundResource(R.mipmap.ic_vibration);
			}
			break;

		case R.id.screen_rotation:

			// A stored true means auto-rotate was on and is now being switched off, which is why
			// the plain icon goes with true.
			if (Settings.System.getInt(getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
				shread_pref.setRotation(true);
				screen_rotate.setBackgroundResource(R.mipmap.ic_screen_rotation);

				Settings.System.putInt(getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 0);

			} else {

				shread_pref.setRotation(false);
				screen_rotate
						.setBackgroundResource(R.mipmap.ic_screen_rotation_enabled);

				Settings.System.putInt(getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 1);
			}

			break;

		case R.id.mobile_data:
			

			// isEnabled becomes the target state, the opposite of what isMobileDataEnabled
			// reports.
			isEnabled = !isMobileDataEnabled();
			
			final ConnectivityManager conman = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			Class<?> conmanClass;
			try {
				System.out.println("in try method");
				// Reaches the hidden setter through the manager's private mService object. Every
				// failure below is logged and leaves the icon and stored flag as they are.
				conmanClass = Class.forName(conman.getClass().getName());
				final Field iConnectivityManagerField = conmanClass
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField
						.get(conman);
				final Class<?> iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled",
								Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);

				setMobileDataEnabledMethod.invoke(iConnectivityManager,
						isEnabled);
			} catch (final ClassNotFoundException e) {
				e.printStackTrace();
				break;
			} catch (final NoSuchFieldException e) {
				e.printStackTrace();
				break;
			} catch (final IllegalArgumentException e) {
				e.printStackTrace();
				break;
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
				break;
			} catch (final NoSuchMethodException e) {
				e.printStackTrace();
				break;
			} catch (final InvocationTargetException e) {
				e.printStackTrace();
				break;
			}
			// Reached only when the reflective call returned without throwing; every catch above
			// breaks out first.
			if (isEnabled == true) {
				shread_pref.setMobileData(true);
				mobile_data_image.setBackgroundResource(R.mipmap.ic_mobile_data_enabled);
			} else {
				shread_pref.setMobileData(false);
				mobile_data_image.setBackgroundResource(R.mipmap.ic_mobile_data);
			}
			
			break;
		case R.id.screen_timeout:
			// timeout_counter wraps at 6 to match setTimeout cases 0 to 5. It is static and starts at 0 in
			// each process, not at the saved timeout index, so the first tap always applies 15
			// seconds.
			setTimeout(timeout_counter);
			timeout_counter++;
			if (timeout_counter == 6) {
				timeout_counter = 0;
			}
			break;

		case R.id.calrnder:
			// Opens the calendar app through its content URI; the path names a time view but
			// passes no time.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("content://com.android.calendar/time"));
			startActivity(i);
			break;

		case R.id.camera:
			Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The capture app starts in its own task, and no photo result is read back here.
			cameraintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(cameraintent);
			break;

		case R.id.calculator:

			Intent calcu = new Intent();
			// Targets one calculator activity by exact package and class name, so it opens only on
			// devices that ship that package.
			calcu.setClassName("com.android.calculator2",
					"com.android.calculator2.Calculator");
			calcu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Devices without this calculator package have nothing to start.
			try {
				startActivity(calcu);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case R.id.alerm:
				Intent alarm = new Intent(AlarmClock.ACTION_SET_ALARM);
				alarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(alarm);
			break;

		case R.id.home_button:

			Intent moreapps = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Apps&hl=en"));
			moreapps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(moreapps);
			break;
		case R.id.battery_status:
			// Opens the system's battery usage summary screen.
			Intent intentBatteryUsage = new Intent(
					Intent.ACTION_POWER_USAGE_SUMMARY);

			intentBatteryUsage
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intentBatteryUsage);
			break;
		
		case R.id.boost:

			// boost_counter is per instance. The first tap opens PowerBoostActivity, the next six show
			// a toast (boost_counter 1 to 6), and the eighth tap opens the activity again.
			if (boost_counter == 0) {
				Intent boost_intent = new Intent(getApplicationContext(),PowerBoostActivity.class);
				startActivity(boost_intent);
				boost_counter++;
			} else if (boost_counter == 1) {
				Toast.makeText(getApplicationContext(), "Healthy!", Toast.LENGTH_SHORT).show();
				boost_counter++;

			} else if (boost_counter == 2) {
				Toast.makeText(getApplicationContext(), "Healthy!", Toast.LENGTH_SHORT).show();
				boost_counter++;

			} else if (boost_counter == 3) {
				Toast.makeText(getApplicationContext(), "Healthy!", Toast.LENGTH_SHORT).show();
				boost_counter++;

			} else if (boost_counter == 4) {
				Toast.makeText(getApplicationContext(), "Healthy!", Toast.LENGTH_SHORT).show();
				boost_counter++;

			} else if (boost_counter == 5) {
				Toast.makeText(getApplicationContext(), "Healthy!", Toast.LENGTH_SHORT).show();
				boost_counter++;

			} else if (boost_counter == 6) {
				Toast.makeText(getApplicationContext(), "Healthy!", Toast.LENGTH_SHORT).show();
				boost_counter=0;

			}

			break;
		default:
			break;

		}
	}

	// set brightness
	private void setBrightness(int counter) {
		// Case 3 (automatic) sets no level: it leaves the stored manual brightness and hands this
		// window's brightness back to the system.
		float BackLightValue = 0.5f;

		switch (counter) {
		case 0:
			BackLightValue = 0.0f;
			shread_pref.setBrightness(0);
			brightness_image.setBackgroundResource(R.mipmap.ic_brightness_low);
			break;

		case 1:
			BackLightValue = 0.5f;
			shread_pref.setBrightness(1);
			brightness_image
					.setBackgroundResource(R.mipmap.ic_brightness_half);
			break;

		case 2:
			BackLightValue = 1.0f;
			shread_pref.setBrightness(2);
			brightness_image
					.setBackgroundResource(R.mipmap.ic_brightness_full);
			break;

		case 3:
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			shread_pref.setBrightness(3);
			brightness_image
					.setBackgroundResource(R.mipmap.ic_brightness_auto);
			BackLightValue = LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
			break;
		}

		// Worked values: 0.0f gives 0, 0.5f gives 127 (127.5 truncated) and 1.0f gives 255. In
		// automatic mode the override is -1, giving -255, and the check below keeps that out of
		// the setting.
		int SysBackLightValue = (int) (BackLightValue * 255);

		// A manual level also turns automatic mode off again.
		if (BackLightValue >= 0) {
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
		}
		// The window override takes effect on this screen at once; 0.0f through 1.0f sets a level
		// and the override-none value returns control to the system.
		LayoutParams layoutParamsControl = getWindow().getAttributes();
		layoutParamsControl.screenBrightness = BackLightValue;
		getWindow().setAttributes(layoutParamsControl);
	}

	// method used to set Timeout
	private void setTimeout(int screenOffTimeout) {

		// An index outside 0 to 5 matches no case and writes -1 to the timeout setting, leaving
		// the stored index and the icon unchanged.
		int time = -1;

		switch (screenOffTimeout) {
		case 0:
			// time = 15 seconds.
			time = 15000;
			shread_pref.setTimeout(0);
			time_out.setBackgroundResource(R.mipmap.ic_screen_15s);
			break;
		case 1:
			// time = 30 seconds.
			time = 30000;
			shread_pref.setTimeout(1);
			time_out.setBackgroundResource(R.mipmap.ic_screen_30s);
			break;
		case 2:
			// time = 1 Minute.
			time = 60000;
			shread_pref.setTimeout(2);
			time_out.setBackgroundResource(R.mipmap.ic_screen_1m);
			break;
		case 3:
			// time = 2 Minutes.
			time = 120000;
			shread_pref.setTimeout(3);
			time_out.setBackgroundResource(R.mipmap.ic_screen_2m);
			break;
		case 4:
			// time = 5 Minutes.
			time = 300000;
			shread_pref.setTimeout(4);
			time_out.setBackgroundResource(R.mipmap.ic_screen_5m);
			break;
		case 5:
			// time = 10 Minutes.
			time = 600000;
			shread_pref.setTimeout(5);
			time_out.setBackgroundResource(R.mipmap.ic_screen_10m);
			break;
		}
		// Written in milliseconds, for example index 3 gives 120000, which is two minutes.
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, time);
	}

	// this method used to get Mobile Data
	private Boolean isMobileDataEnabled() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Stays the stored flag if the reflective lookup or call throws.
		Boolean b = shread_pref.getMobileData();
		try {
			// getDeclaredMethod finds only methods declared on the manager's runtime class itself,
			// not inherited ones; if none is found, the catch keeps the stored flag.
			Class<?> c = Class.forName(cm.getClass().getName());
			Method m = c.getDeclaredMethod("getMobileDataEnabled");
			m.setAccessible(true);
			b = (Boolean) m.invoke(cm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	// show the preferences dialog
	private void showPreferencesDialog() {
		// get preferences.xml view
		View promptsView = LayoutInflater.from(this).inflate(
				R.layout.preferences, null);

		// The dialog is inflated and built again on every call, so its views and listeners are new
		// each time.
		AlertDialog.Builder alertdialogbulder = new AlertDialog.Builder(this);

		// set preferences.xml to alertdialog builder
		alertdialogbulder.setView(promptsView);

		final Button close_button = (Button) promptsView
				.findViewById(R.id.close);
		final LinearLayout more_button = (LinearLayout) promptsView
				.findViewById(R.id.moreapps);
		final LinearLayout rate_app = (LinearLayout) promptsView
				.findViewById(R.id.rateapp);
		// Kept in a field so the checked-change listener can compare its buttonView against this
		// box.
		fully_charged = (CheckBox) promptsView.findViewById(R.id.fully_charged);

		// if button is checked then
		if (shread_pref.getChargeState() == true) {
			fully_charged.setChecked(true);
		} else {
			fully_charged.setChecked(false);
		}
		final AlertDialog alertDialog = alertdialogbulder.create();
		// A touch outside does not close the dialog; the close button and the two link rows
		// dismiss it.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();

		close_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		more_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent moreapps = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Apps&hl=en"));
				startActivity(moreapps);
				alertDialog.dismiss();
			}
		});

		rate_app.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent moreapps = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.batterysaver&hl=en"));
				startActivity(moreapps);
				alertDialog.dismiss();
			}
		});

		fully_charged.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (buttonView == fully_charged) {

					if (isChecked) {
						// The full-charge flag is saved as soon as the box changes, not when the
						// dialog closes.
						shread_pref.setChargeStates(true);
						System.out.println("State" + shread_pref.getChargeState());
					} else {
						shread_pref.setChargeStates(false);
						System.out.println("State" + shread_pref.getChargeState());
					}
				}
			}
		});

	}

	/**
	 * Makes the "Privacy policy" words a link. A tap closes the policy dialog, opens
	 * PrivacyPolicyActivity and finishes this activity, so the read flag is not stored on this
	 * path.
	 */
	private class MyClickableSpan extends ClickableSpan {

		@Override
		public void onClick(View textView) {
			myDialog.dismiss();
			Intent iPolicy = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
			startActivity(iPolicy);
			finish();
		}

		@Override
		public void updateDrawState(TextPaint textPaint) {
			textPaint.setColor(Color.BLUE);
			textPaint.setUnderlineText(true);
		}
	}

	@SuppressLint("InlinedApi")
	private void policyAlert(){
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.policy_dialog);
		// The user cannot dismiss the dialog with Back or an outside tap; it closes through
		// accept, decline or the policy link.
		myDialog.setCancelable(false);
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
		Window window = myDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final CheckBox dontShowAgain = (CheckBox) myDialog.findViewById(R.id.dontshowagainpolicy);
		TextView policyRead = (TextView) myDialog.findViewById(R.id.policy_tv);
		String text = "When you click on advertisements delivered by Example Apps, you will be directed to a third partys webpage and we may pass certain of your information to the third parties operating or hosting these pages, including your email address, phone number and a list of the apps on your device. This policy will tell you what data we collect and how we use it for our games and apps. For more information on how we collect, use and share your data please read Privacy policy. If you do not wish to receive these ads delivered by Example Apps you can delete the apps any time.";
		// 14 is the length of "Privacy policy", so the spans cover exactly that phrase. The phrase
		// must stay in the text spelled exactly like this: if indexOf returns -1, setSpan rejects
		// the range.
		int start = text.indexOf("Privacy policy");
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new MyClickableSpan(), start, start + 14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
		spannableString.setSpan(italicSpan, start, start + 14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
		spannableString.setSpan(boldSpan, start, start + 14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		policyRead.setText(spannableString);
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
		policyRead.setMovementMethod(LinkMovementMethod.getInstance());
		
		final Button accept = (Button)myDialog.findViewById(R.id.acceptPolicy);
		accept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				// Accepting without the box ticked closes the dialog for now, and onCreate shows
				// it again next time.
				if(dontShowAgain.isChecked()){
					shread_pref.setPolicyRead(true);
				}
			}
		});
		final Button decline = (Button)myDialog.findViewById(R.id.declinePolicy);
		decline.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				// Declining closes the dialog and ends this activity.
				finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver in onCreate; without it the receiver would leak and keep
		// updating views after the activity is gone.
		unregisterReceiver(batteryInfoReceiver);

	}
}
