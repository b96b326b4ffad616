/*
 * Shows the current GPS speed as three seven-segment digits painted on a full-screen SurfaceView,
 * and keeps a trip meter, a total distance and a maximum speed. A location listener turns fixes
 * into distance and km/h speed. A status thread polls permission and GPS-provider state every 50
 * ms and posts numbered messages to a main-looper handler, which updates the overlay views,
 * requests location updates and refreshes the stats dialog. A render thread reads the shared
 * fields and redraws about every 50 ms. onResume starts both threads; onPause saves the counters,
 * then stops and joins the threads.
 */
package oops.hudspeedometer.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Map;

import oops.hudspeedometer.R;

import rb.j_2;
import rb.w_2;

/**
 * The activity acts as a click listener only for the stats dialog's cancel button. Every other
 * control gets its own anonymous listener in onCreate.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {
	public HudView hudView;
	public LocationManager locationManager;
	public boolean hudMode;
	/**
	 * Trip distance in whole metres. Each fix adds its truncated leg length here and to
	 * totalDistance. Both values are loaded from preferences in onCreate and written back in
	 * onPause. No method in this class sets either one back to zero.
	 */
	public long tripMeter;
	public long totalDistance;
	public String accentColor;
	public String dimColor;
	/**
	 * Highest speed seen, always in km/h whatever unit is selected. Only the render thread raises
	 * it, through setMaxSpeed. The stats dialog converts it when it is shown, and onPause persists
	 * it.
	 */
	public int maxSpeed;
	/**
	 * True only between a successful requestLocationUpdates in message 5 and the matching
	 * removeUpdates in onPause. It guards the removal, so a session that never got permission
	 * skips it.
	 */
	public boolean locationRequested;
	public ImageView gpsButton;
	public Button hudButton;
	public Button kilometerButton;
	public TextView maxSpeedText;
	public Button mileButton;
	public Button knotButton;
	public Dialog statsDialog;
	public TextView tripMeterText;
	public TextView totalDistanceText;
	/**
	 * Set in onPause before the status thread is joined. Both loops of that thread test this flag
	 * to exit, so join only returns once the flag is true.
	 */
	public boolean paused;
	public double latitude;
	public double longitude;
	public double lastLatitude;
	public double lastLongitude;
	public double prevLatitude;
	public double prevLongitude;
	/**
	 * Allocated in onCreate with two slots. Location.distanceBetween writes the distance in metres
	 * into slot 0 and the initial bearing into slot 1. Only slot 0 is read.
	 */
	public float[] distanceResults;
	/**
	 * Unit code: 1 is km/h and km, 2 is mph and mi, 3 is knots and nmi. The default is 1. Any
	 * other stored value shows raw km/h on the gauge and leaves both unit suffixes empty in the
	 * stats dialog.
	 */
	public int unit;
	/**
	 * Written by the status thread and read by the render thread. 0 means fine location permission
	 * is missing; 1 means the GPS provider is on but no new fix arrived in the last check window;
	 * 2 means the provider is off; 3 means the provider is on and fixes are arriving. Only states
	 * 1 and 2 draw an overlay.
	 */
	public int gpsState;
	/**
	 * Count of fixes processed by the listener. Every 50 ticks the status thread compares it with
	 * lastUpdateCount to decide the moving flag.
	 */
	public long updateCount = 0;
	/**
	 * Speed of the latest fix, in whole km/h with the fraction truncated. When fixes stop arriving
	 * it keeps its last value, so the gauge holds the last reading.
	 */
	public int speed;
	public ImageView permissionButton;
	public TextView permissionMessage;
	/**
	 * True from the moment the statistics button builds the dialog until the cancel button
	 * dismisses it. statusHandler writes the three dialog text views only while this is set,
	 * because those views exist only once a dialog has been built.
	 */
	public boolean statsOpen = false;
	public Button statisticsButton;
	public StatusThread statusThread;
	public ImageView exitButton;
	/**
	 * Any message re-hides the navigation bar. The insets and visibility listeners in onCreate
	 * post with a delay, so bars the user swipes in stay visible for a few seconds.
	 */
	public final Handler hideUiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			// The message code is ignored; every delivered message re-applies the hidden-bar
			// state.
			StartActivity.this.hideSystemUi();
		}
	};
	/**
	 * Receives the what-0 message that onTouchEvent posts six seconds after revealing the
	 * controls.
	 */
	public final Handler hideControlsHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(final Message message) {
			if (message.what == 0) {
				// Clearing the flag before hiding lets the next ACTION_DOWN reveal the controls
				// again and schedule a new hide.
				StartActivity.this.controlsVisible = false;
				StartActivity.this.hideControls();
			}
		}
	};
	/**
	 * Guards onTouchEvent. A touch while the controls are showing neither reshows them nor queues
	 * another hide, so the six-second timer is not extended.
	 */
	public boolean controlsVisible = false;
	/**
	 * True until the first fix is handled and never set back. After a pause and resume, the first
	 * new fix is therefore measured from the last point stored before the pause, and that leg is
	 * added to the counters.
	 */
	public boolean firstFix = true;
	public final LocationListener locationListener = new LocationListener() {
		// Runs on the main thread, because updates are requested from statusHandler, whose looper
		// is the main looper. Any exception in the body is swallowed, so a bad fix leaves the
		// counters unchanged. A null location is ignored.
		@Override
		public void onLocationChanged(final Location location) {
			try {
				if (location != null) {
					// On the first fix the previous point is set to the same point.
					// distanceBetween then returns 0, so the counters do not jump by the distance
					// from the zero-initialised coordinates.
					if (StartActivity.this.firstFix && StartActivity.this.updateCount >= 0) {
						StartActivity.this.latitude = location.getLatitude();
						StartActivity.this.longitude = location.getLongitude();
						StartActivity.this.prevLatitude = StartActivity.this.latitude;
						StartActivity.this.prevLongitude = StartActivity.this.longitude;
						StartActivity.this.firstFix = false;
					} else {
						StartActivity.this.latitude = location.getLatitude();
						StartActivity.this.longitude = location.getLongitude();
						// On later fixes the previous point is the one stored by the prior fix,
						// and the current point becomes the new last point below. Each call
						// therefore measures exactly one leg. Example: two fixes 120.7 m apart add
						// 120 to both counters.
						StartActivity.this.prevLatitude = StartActivity.this.lastLatitude;
						StartActivity.this.prevLongitude = StartActivity.this.lastLongitude;
					}
					StartActivity.this.lastLatitude = StartActivity.this.latitude;
					StartActivity.this.lastLongitude = StartActivity.this.longitude;
					// distanceBetween fills distanceResults in place, which is why the array must
					// exist before the first fix. It is created in onCreate, which runs before
					// onResume starts the status thread that triggers the request.
					Location.distanceBetween(StartActivity.this.prevLatitude, StartActivity.this.prevLongitude, StartActivity.this.lastLatitude, StartActivity.this.lastLongitude, StartActivity.this.distanceResults);
					// The cast truncates each leg to whole metres. A 12.9 m leg adds 12, and any
					// leg shorter than one metre adds nothing.
					final long value = (long) StartActivity.this.distanceResults[0];
					StartActivity.this.totalDistance += value;
					StartActivity.this.tripMeter += value;
					// Only this counter tells the status thread that fixes are still arriving; the
					// speed value plays no part in the moving check.
					++StartActivity.this.updateCount;
					// getSpeed is in metres per second, and multiplying by 3600/1000 gives km/h,
					// truncated to an int. Example: 13.9 m/s gives 50.04, shown as 50. A fix with
					// no speed reports 0.
					StartActivity.this.speed = (int) (location.getSpeed() * 3600.0f / 1000.0f);
				}
			} catch (Exception ex) {
			}
		}

		// Both provider callbacks are empty. Provider on/off state is instead polled by
		// StatusThread through isProviderEnabled on every tick.
		@Override
		public void onProviderDisabled(final String provider) {
		}

		@Override
		public void onProviderEnabled(final String provider) {
		}
	};
	/**
	 * Starts true in the constructor and is re-evaluated once per 50-tick window. It chooses
	 * gpsState 3 (true) or 1 (false) while the provider is enabled.
	 */
	public boolean moving;
	/**
	 * Counts status-loop sleeps from 1 to 50. Because it is a field rather than a local, the count
	 * carries over when a new status thread starts after a resume.
	 */
	public int statusTicks = 0;
	/**
	 * Value of updateCount at the last window check. A larger current count means at least one fix
	 * arrived during the window.
	 */
	public long lastUpdateCount = 0;
	public final Handler statusHandler = new Handler(Looper.getMainLooper()) {
		// Handles the status thread's messages on the main looper, so every view change here
		// happens on the UI thread. Codes: 0 coarse only, 1 no permission, 2 fine granted, 3
		// provider off, 4 provider on, 5 request updates.
		@Override
		public void handleMessage(final Message message) {
			switch (message.what) {
				// Sent when coarse permission is granted but fine is not. It shows a message and
				// the button that opens this app's settings page.
				case 0: {
					StartActivity.this.permissionMessage.setText(StartActivity.this.getString(R.string.locationpermission2));
					StartActivity.this.permissionMessage.setBackgroundColor(Color.parseColor("#d5ffffff"));
					StartActivity.this.permissionButton.setVisibility(View.VISIBLE);
					break;
				}
				// Sent when neither location permission is granted. From Android 12 on it shows
				// the same text as case 0; earlier versions get a different string.
				case 1: {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
						StartActivity.this.permissionMessage.setText(StartActivity.this.getString(R.string.locationpermission));
					} else {
						StartActivity.this.permissionMessage.setText(StartActivity.this.getString(R.string.locationpermission2));
					}
					StartActivity.this.permissionMessage.setBackgroundColor(Color.parseColor("#d5ffffff"));
					StartActivity.this.permissionButton.setVisibility(View.VISIBLE);
					break;
				}
				// Sent once per status-thread run when fine permission is granted. It clears the
				// text and background and hides the settings button.
				case 2: {
					StartActivity.this.permissionMessage.setText("");
					StartActivity.this.permissionMessage.setBackgroundColor(Color.parseColor("#00000000"));
					StartActivity.this.permissionButton.setVisibility(View.INVISIBLE);
					break;
				}
				// Case 4 arrives on every tick while the GPS provider is enabled and hides the GPS
				// button. Case 3 arrives on every tick while the provider is off and shows it.
				case 4: {
					StartActivity.this.gpsButton.setVisibility(View.INVISIBLE);
					break;
				}
				case 3: {
					StartActivity.this.gpsButton.setVisibility(View.VISIBLE);
					break;
				}
				case 5: {
					// Permission is re-checked here because it can change between the moment the
					// status thread posts the message and the moment it is handled. Calling
					// requestLocationUpdates without permission would throw a SecurityException.
					final boolean coarseGranted = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
					final boolean fineGranted = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
					if (coarseGranted || fineGranted) {
						// A zero minimum time and zero minimum distance ask for every fix the GPS
						// provider produces.
						StartActivity.this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, StartActivity.this.locationListener);
						StartActivity.this.locationRequested = true;
						break;
					}
					// Returning here also skips the stats refresh below for this message. Every
					// other code falls through to it.
					return;
				}
			}
			// Runs after every handled message, so an open dialog refreshes at the status loop's
			// rate of about twenty times a second.
			if (StartActivity.this.statsOpen) {
				int maxSpeed = StartActivity.this.maxSpeed;
				String distanceUnit = "";
				// Converts metres to kilometres with one decimal, truncated. Example: 12345 m
				// gives 123.45, cast to 123, divided back to 12.3 km.
				double tripMeter = (long) (StartActivity.this.tripMeter / 1000.0 * 10.0) / 10.0;
				double totalDistance = (long) (StartActivity.this.totalDistance / 1000.0 * 10.0) / 10.0;
				String speedUnit;
				if (StartActivity.this.unit == 1) {
					speedUnit = "kmh";
					distanceUnit = "km";
				} else {
					speedUnit = "";
					if (StartActivity.this.unit == 2) {
						// The conversion is applied to the already-truncated kilometre figure and
						// then truncated again. Example: 12.3 km times 0.621371 times 10 gives
						// 76.43, so 7.6 mi is shown; a 120 km/h maximum shows as 74 mph.
						maxSpeed = (int) (maxSpeed * 0.621371);
						tripMeter = (long) (tripMeter * 0.621371 * 10.0) / 10.0;
						totalDistance = (long) (totalDistance * 0.621371 * 10.0) / 10.0;
						speedUnit = "mph";
						distanceUnit = "mi";
					} else if (StartActivity.this.unit == 3) {
						// Knots work the same way as miles. Example: 12.3 km gives 66.41, so 6.6
						// nmi is shown; a 120 km/h maximum shows as 64 kts.
						maxSpeed = (int) (maxSpeed * 0.539957);
						tripMeter = (long) (tripMeter * 0.539957 * 10.0) / 10.0;
						totalDistance = (long) (totalDistance * 0.539957 * 10.0) / 10.0;
						speedUnit = "kts";
						distanceUnit = "nmi";
					}
				}
				StartActivity.this.tripMeterText.setText("Trip Meter : " + tripMeter + distanceUnit);
				StartActivity.this.totalDistanceText.setText("Total Distance : " + totalDistance + distanceUnit);
				StartActivity.this.maxSpeedText.setText("Max Speed : " + maxSpeed + speedUnit);
			}
		}
	};
	/**
	 * Registered while the activity is being constructed, since registerForActivityResult must be
	 * called before the activity reaches the started state. The callback is empty because the
	 * status thread polls permission state and reacts within one tick of a grant.
	 */
	public final ActivityResultLauncher<String[]> permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
		@Override
		public void onActivityResult(final Map<String, Boolean> result) {
		}
	});

	/**
	 * Resets every counter and view reference. moving starts true, so once the provider is on the
	 * gauge shows state 3, with no overlay, until the first window check.
	 */
	public StartActivity() {
		this.hudMode = false;
		this.tripMeter = 0L;
		this.totalDistance = 0L;
		this.maxSpeed = 0;
		this.locationRequested = false;
		this.gpsButton = null;
		this.hudButton = null;
		this.kilometerButton = null;
		this.maxSpeedText = null;
		this.mileButton = null;
		this.knotButton = null;
		this.statsDialog = null;
		this.tripMeterText = null;
		this.totalDistanceText = null;
		this.paused = false;
		this.latitude = 0.0;
		this.longitude = 0.0;
		this.lastLatitude = 0.0;
		this.lastLongitude = 0.0;
		this.prevLatitude = 0.0;
		this.prevLongitude = 0.0;
		this.gpsState = 0;
		this.statusTicks = 0;
		this.lastUpdateCount = 0L;
		this.moving = true;
	}

	/**
	 * Static accessors on the activity's fields. The render thread uses them to read and raise the
	 * shared maximum speed and to read the accent colour string.
	 */
	public static int getMaxSpeed(final StartActivity startActivity) {
		return startActivity.maxSpeed;
	}

	public static String getColor(final StartActivity startActivity) {
		return startActivity.accentColor;
	}

	public static void setMaxSpeed(final StartActivity startActivity, final int maxSpeed) {
		startActivity.maxSpeed = maxSpeed;
	}

	/**
	 * Returns the display's full real size in pixels, system decorations included. On Android 11
	 * and later it uses the context's own display; earlier versions fall back to the window
	 * manager's default display.
	 */
	public static Point getScreenSize(final Context context) {
		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			display = context.getDisplay();
		} else {
			display = windowManager.getDefaultDisplay();
		}
		final Point outSize = new Point();
		display.getRealSize(outSize);
		return outSize;
	}

	/**
	 * Hides the six control buttons. It runs at startup and when hideControlsHandler fires.
	 * INVISIBLE keeps their layout space, so nothing shifts when they reappear.
	 */
	public final void hideControls() {
		this.statisticsButton.setVisibility(View.INVISIBLE);
		this.kilometerButton.setVisibility(View.INVISIBLE);
		this.mileButton.setVisibility(View.INVISIBLE);
		this.knotButton.setVisibility(View.INVISIBLE);
		this.hudButton.setVisibility(View.INVISIBLE);
		this.exitButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * On Android 11 and later, content is laid out behind the system bars and only the navigation
	 * bar is hidden. A swipe then shows the bars temporarily instead of permanently. Older
	 * versions set a single combined legacy flag value on the decor view.
	 */
	public final void hideSystemUi() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			this.getWindow().setDecorFitsSystemWindows(false);
			final WindowInsetsController insetsController = this.getWindow().getInsetsController();
			if (insetsController != null) {
				insetsController.hide(WindowInsets.Type.navigationBars());
				insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			}
		} else {
			this.getWindow().getDecorView().setSystemUiVisibility(3846);
		}
	}

	/**
	 * Builds the window in layers: the HUD surface first, then the inflated control layout added
	 * on top at full size, so the buttons float over the digits. It then restores preferences and
	 * wires every control. No thread starts here; onResume does that.
	 */
	@Override
	public final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.hudView = new HudView(this);
		// The array must exist before the first fix reaches onLocationChanged, which can only
		// happen after onResume.
		this.distanceResults = new float[2];
		final Window window = this.getWindow();
		// The no-title feature must be requested before any content is attached, which is why it
		// comes before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setContentView(this.hudView);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			window.setDecorFitsSystemWindows(false);
			final WindowInsetsController insetsController = window.getInsetsController();
			if (insetsController != null) {
				insetsController.hide(WindowInsets.Type.statusBars());
			}
		} else {
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		final LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		window.addContentView(layoutInflater != null ? layoutInflater.inflate(R.layout.activity_start, null) : null, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Keeps the display awake while this window is visible, so the gauge does not time out
		// while driving.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// Preferences file shared by onCreate, the three unit buttons, the HUD button and onPause.
		// Every place must use the same file name and keys for values to survive restarts.
		final SharedPreferences sharedPreferences = this.getSharedPreferences("SaveSate", Context.MODE_PRIVATE);
		this.unit = sharedPreferences.getInt("unitofmeasurement", 1);
		this.tripMeter = sharedPreferences.getLong("tripmeter", 0L);
		this.totalDistance = sharedPreferences.getLong("totaldistance", 0L);
		this.maxSpeed = sharedPreferences.getInt("maxspeed", 0);
		// Parsed with Color.parseColor when buttons are coloured and on every render frame. The
		// default is used only when no colour has been stored.
		this.accentColor = sharedPreferences.getString("color", "#00FF00");
		this.dimColor = "#696969";
		// Read by the render thread on every frame to choose between the two segment tables.
		this.hudMode = sharedPreferences.getBoolean("ishudmode", false);
		this.permissionMessage = this.findViewById(R.id.permissionmessage);
		(this.permissionButton = this.findViewById(R.id.permissionbutton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// Opens the system application-details screen for this package, where the user can
				// grant location permission. The status thread notices the grant within one tick.
				final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.fromParts("package", StartActivity.this.getPackageName(), null));
				StartActivity.this.startActivity(intent);
			}
		});
		// Stays hidden until statusHandler message 0 or 1 reports missing permission.
		this.permissionButton.setVisibility(View.INVISIBLE);
		(this.gpsButton = this.findViewById(R.id.gpsonbutton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				j_2.z.getClass();
				j_2.a_2.a().h();
				// Opens the system location-source settings so the user can turn GPS on. The
				// status thread hides this button on the first tick the provider reports enabled.
				StartActivity.this.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
			}
		});
		// Stays hidden until statusHandler message 3 reports the provider is disabled.
		this.gpsButton.setVisibility(View.INVISIBLE);
		(this.exitButton = this.findViewById(R.id.exitbutton)).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// Routes through the back dispatcher, so the exit button runs the same callback as
				// the system back gesture, registered at the end of onCreate.
				StartActivity.this.getOnBackPressedDispatcher().onBackPressed();
			}
		});
		(this.statisticsButton = this.findViewById(R.id.statistics)).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// Builds a new translucent dialog on every press and points the three text fields
				// at the new dialog's views. The next status message fills them in.
				StartActivity.this.statsOpen = true;
				(StartActivity.this.statsDialog = new Dialog(StartActivity.this, android.R.style.Theme_Translucent)).requestWindowFeature(Window.FEATURE_NO_TITLE);
				StartActivity.this.statsDialog.setCancelable(true);
				StartActivity.this.statsDialog.setContentView(R.layout.dialog);
				StartActivity.this.tripMeterText = StartActivity.this.statsDialog.findViewById(R.id.dialogtripmeter);
				StartActivity.this.totalDistanceText = StartActivity.this.statsDialog.findViewById(R.id.dialogtotaldistance);
				StartActivity.this.maxSpeedText = StartActivity.this.statsDialog.findViewById(R.id.dialogmaxspeed);
				// The cancel button is handled by the activity's own onClick, which clears
				// statsOpen and dismisses the dialog.
				StartActivity.this.statsDialog.findViewById(R.id.cancelbutton).setOnClickListener(StartActivity.this);
				StartActivity.this.statsDialog.show();
			}
		});
		(this.kilometerButton = this.findViewById(R.id.kilometer)).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// Each unit button highlights itself, dims the other two and stores the unit at
				// once with apply, which writes asynchronously. The render thread uses the new
				// unit from its next frame.
				StartActivity.this.kilometerButton.setTextColor(Color.parseColor(StartActivity.this.accentColor));
				StartActivity.this.mileButton.setTextColor(Color.parseColor(StartActivity.this.dimColor));
				StartActivity.this.knotButton.setTextColor(Color.parseColor(StartActivity.this.dimColor));
				StartActivity.this.unit = 1;
				final SharedPreferences.Editor edit = StartActivity.this.getSharedPreferences("SaveSate", Context.MODE_PRIVATE).edit();
				edit.putInt("unitofmeasurement", StartActivity.this.unit);
				edit.apply();
			}
		});
		(this.mileButton = this.findViewById(R.id.mile)).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				StartActivity.this.kilometerButton.setTextColor(Color.parseColor(StartActivity.this.dimColor));
				StartActivity.this.mileButton.setTextColor(Color.parseColor(StartActivity.this.accentColor));
				StartActivity.this.knotButton.setTextColor(Color.parseColor(StartActivity.this.dimColor));
				StartActivity.this.unit = 2;
				final SharedPreferences.Editor edit = StartActivity.this.getSharedPreferences("SaveSate", Context.MODE_PRIVATE).edit();
				edit.putInt("unitofmeasurement", StartActivity.this.unit);
				edit.apply();
			}
		});
		(this.knotButton = this.findViewById(R.id.knot)).setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				StartActivity.this.kilometerButton.setTextColor(Color.parseColor(StartActivity.this.dimColor));
				StartActivity.this.mileButton.setTextColor(Color.parseColor(StartActivity.this.dimColor));
				StartActivity.this.knotButton.setTextColor(Color.parseColor(StartActivity.this.accentColor));
				StartActivity.this.unit = 3;
				final SharedPreferences.Editor edit = StartActivity.this.getSharedPreferences("SaveSate", Context.MODE_PRIVATE).edit();
				edit.putInt("unitofmeasurement", StartActivity.this.unit);
				edit.apply();
			}
		});
		(this.hudButton = this.findViewById(R.id.hud)).setOnClickListener(new View.OnClickListener() {
			// Toggles HUD mode, recolours the button to match and persists the choice. The render
			// thread switches segment tables on its next frame.
			public void onClick(final View view) {
				if (StartActivity.this.hudMode) {
					StartActivity.this.hudMode = false;
					StartActivity.this.hudButton.setTextColor(Color.parseColor(StartActivity.this.dimColor));
				} else {
					StartActivity.this.hudMode = true;
					StartActivity.this.hudButton.setTextColor(Color.parseColor(StartActivity.this.accentColor));
				}
				final SharedPreferences.Editor edit = StartActivity.this.getSharedPreferences("SaveSate", Context.MODE_PRIVATE).edit();
				edit.putBoolean("ishudmode", StartActivity.this.hudMode);
				edit.apply();
			}
		});
		// Restores button colours from the loaded preferences. For the unit, only the selected
		// button is recoloured; the other two keep the colour set in the layout.
		if (this.hudMode) {
			this.hudButton.setTextColor(Color.parseColor(this.accentColor));
		} else {
			this.hudButton.setTextColor(Color.parseColor(this.dimColor));
		}
		if (this.unit == 1) {
			this.kilometerButton.setTextColor(Color.parseColor(this.accentColor));
		} else if (this.unit == 2) {
			this.mileButton.setTextColor(Color.parseColor(this.accentColor));
		} else if (this.unit == 3) {
			this.knotButton.setTextColor(Color.parseColor(this.accentColor));
		}
		// Runtime permission requests exist from Android 6. The request is made only when neither
		// permission is granted, and it asks for both, leaving the choice of precision to the
		// user.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final boolean coarseGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
			final boolean fineGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
			if (!coarseGranted && !fineGranted) {
				this.permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
			}
		}
		// The app starts with the bars and the controls hidden. The first touch reveals the
		// controls.
		this.hideSystemUi();
		this.hideControls();
		final View decorView = this.getWindow().getDecorView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// On Android 11 and later, whenever the insets report the navigation bar visible, a
			// re-hide is scheduled three seconds later. The insets are returned unchanged, so
			// layout is unaffected.
			decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				public WindowInsets onApplyWindowInsets(final View view, final WindowInsets windowInsets) {
					if (windowInsets.isVisible(WindowInsets.Type.navigationBars())) {
						StartActivity.this.hideUiHandler.sendEmptyMessageDelayed(0, 3000L);
					}
					return windowInsets;
				}
			});
		} else {
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				public void onSystemUiVisibilityChange(final int visibility) {
					// On older versions a visibility value of 0 means no hiding flag is set any
					// more. A re-hide is then scheduled four seconds later.
					if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
						StartActivity.this.hideUiHandler.sendEmptyMessageDelayed(0, 4000L);
					}
				}
			});
		}
		this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			// Sets a flag on the object returned by j_2.a_2.a(), then registers lifecycle
			// callbacks on the Application. Those callbacks carry this activity, its simple class
			// name and a w_2 built from that object. The callback then disables itself, so any
			// later back press takes the default path, and finishes the activity.
			@Override
			public final void handleOnBackPressed() {
				final StartActivity activity = StartActivity.this;
				final j_2 helper = j_2.a_2.a();
				helper.l.g = true;
				final w_2 action = new w_2(helper);
				final String activityName = activity.getClass().getSimpleName();
				activity.getApplication().registerActivityLifecycleCallbacks(new com.zipoapps.premiumhelper.util.d_2(activity, activityName, action));
				this.setEnabled(false);
				activity.finish();
			}
		});
	}

	/**
	 * onStart, onSaveInstanceState, onStop, onRestart and onDestroy only delegate to the
	 * superclass. Thread and location work happens in onResume and onPause.
	 */
	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSaveInstanceState(final Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	/**
	 * Saves the three counters, then tears down in a fixed order. Stop and join the status thread,
	 * stop and join the render thread, and finally remove location updates. Because joins are
	 * used, when this returns no background thread is running or touching the bitmaps.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		final SharedPreferences.Editor edit = this.getSharedPreferences("SaveSate", Context.MODE_PRIVATE).edit();
		// Distances are stored in metres and the maximum in km/h, matching how onCreate reads them
		// back.
		edit.putLong("totaldistance", this.totalDistance);
		edit.putLong("tripmeter", this.tripMeter);
		edit.putInt("maxspeed", this.maxSpeed);
		edit.apply();
		// Must come before the join, because the status thread's loops exit only when they see
		// this flag. The join then waits for at most about one 50 ms sleep.
		this.paused = true;
		while (true) {
			try {
				this.statusThread.join();
			} catch (Exception ex) {
				// An interrupted join loops back and joins again, so this method never moves on
				// while the status thread is alive.
				continue;
			}
			// Ends the draw loop. The render thread's last step is recycling every bitmap, so
			// after this join nothing holds or draws them.
			this.hudView.running = false;
			while (true) {
				try {
					this.hudView.renderThread.join();
				} catch (Exception ex) {
					continue;
				}
				if (this.locationRequested) {
					// Unregistering the listener stops fixes from changing the counters after they
					// were saved above.
					this.locationManager.removeUpdates(this.locationListener);
					this.locationRequested = false;
				}
				return;
			}
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onRestart() {
		super.onRestart();
	}

	/**
	 * Thread objects cannot be restarted, so both threads are created anew on every resume. The
	 * status thread is a daemon, so it cannot keep the process alive. Clearing locationRequested
	 * lets the new status thread request updates again through message 5 once GPS is enabled.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		this.paused = false;
		this.locationRequested = false;
		(this.statusThread = new StatusThread()).setDaemon(true);
		this.statusThread.start();
		// running is set before the render thread starts. If it were still false, the thread would
		// load the bitmaps, skip the draw loop and recycle them at once.
		this.hudView.running = true;
		(this.hudView.renderThread = new Thread(this.hudView)).start();
	}

	/**
	 * Touches reach here only when no view has consumed them, so taps on the buttons themselves do
	 * not count. The first ACTION_DOWN while the controls are hidden shows all six and schedules
	 * the hide six seconds later.
	 */
	@Override
	public final boolean onTouchEvent(final MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !this.controlsVisible) {
			this.controlsVisible = true;
			this.statisticsButton.setVisibility(View.VISIBLE);
			this.kilometerButton.setVisibility(View.VISIBLE);
			this.mileButton.setVisibility(View.VISIBLE);
			this.knotButton.setVisibility(View.VISIBLE);
			this.hudButton.setVisibility(View.VISIBLE);
			this.exitButton.setVisibility(View.VISIBLE);
			this.hideControlsHandler.sendEmptyMessageDelayed(0, 6000L);
		}
		return super.onTouchEvent(motionEvent);
	}

	/**
	 * Only the stats dialog's cancel button is registered with this listener; its id check ignores
	 * any other view.
	 */
	@Override
	public void onClick(final View view) {
		if (view.getId() == R.id.cancelbutton) {
			this.statsOpen = false;
			this.statsDialog.dismiss();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A SurfaceView whose run method is the render thread's body. All geometry is in units of
	 * gaugeSize/14: each digit is 4 units wide with a 1-unit gap, giving 14 units across, and 7
	 * units tall.
	 */
	public final class HudView extends SurfaceView implements Runnable {
		public final Context context;
		public final SurfaceHolder holder;
		public Thread renderThread;
		/**
		 * Volatile because the main thread writes it in onResume and onPause while the render
		 * thread reads it on every loop pass.
		 */
		public volatile boolean running = false;
		public int screenWidth;
		public int screenHeight;
		/**
		 * Screen height as a double. It is used only to compute offsetY.
		 */
		public double displayHeight;
		/**
		 * Pixel width of the three-digit block, which spans 14 units. Its value depends on the
		 * j_2.a_2.a().g() result when run starts.
		 */
		public double gaugeSize;
		/**
		 * Horizontal segments (top, middle, bottom) are 4 units wide and 1 unit tall. Example:
		 * gaugeSize 945 gives 270 by 67 pixels.
		 */
		public int bigCellWidth;
		public int bigCellHeight;
		/**
		 * Vertical segments are 1 unit wide and as tall as a horizontal segment is wide, so 4
		 * units. Example: 67 by 270 pixels.
		 */
		public int smallCellWidth;
		public int smallCellHeight;
		/**
		 * Kept as a double, so segment origins are computed as (int)(k * unitSize) without
		 * rounding drift. Example: 67.5 puts the tens digit at x 337.
		 */
		public double unitSize;
		/**
		 * Top edge of the digit block in pixels. It is added to every segment's y coordinate.
		 */
		public int offsetY;
		// Segments lit per digit in normal mode; row 10 blanks the digit
		public final boolean[][] singleDigitMask = new boolean[][]{
				{true, true, true, false, true, true, true},
				{false,false,true, false, false,true, false},
				{true, false,true, true, true, false,true},
				{true, false,true, true, false,true, true},
				{false,true, true, true, false,true, false},
				{true, true, false,true, false,true, true},
				{true, true, false,true, true, true, true},
				{true, true, true, false,false,true, false},
				{true, true, true, true, true, true, true},
				{true, true, true, true, false,true, false},
				{false,false,false,false,false,false,false}
		};
		// Segments lit per digit in HUD mode; row 10 blanks the digit
		public final boolean[][] dualDigitMask = new boolean[][]{
				{true, true, true, false, true, true, true},
				{false,false,true, false, false,true, false},
				{true, true, false,true, false,true, true},
				{true, false,true, true, false,true, true},
				{false,false,true, true, true, true, false},
				{true, false,true, true, true, false,true},
				{true, true, true, true, true, false,true},
				{false,false,true, false,true, true, true},
				{true, true, true, true, true, true, true},
				{false,false,true, true, true, true, true},
				{false,false,false,false,false,false,false}
		};
		/**
		 * Counts frames drawn while gpsState is 1. It cycles from 1 to 20 and is not reset when
		 * the state changes, so the animation resumes mid-cycle.
		 */
		public int animationFrame = 0;
		/**
		 * Every message bitmap is scaled to half the screen width and 0.4 of its height, then
		 * drawn centred at messageX and messageY.
		 */
		public int messageWidth;
		public int messageHeight;
		public int messageX;
		public int messageY;
		/**
		 * Drawn while gpsState is 2, meaning the GPS provider is disabled.
		 */
		public Bitmap messageGps;
		/**
		 * Each segment position of each digit has its own on and off bitmaps. The three digits'
		 * copies are decoded separately from the same drawables and scaled to the same size.
		 */
		public Bitmap hundredsTopOff;
		public Bitmap hundredsUpperLeftOff;
		public Bitmap hundredsUpperRightOff;
		public Bitmap hundredsMiddleOff;
		public Bitmap hundredsLowerLeftOff;
		public Bitmap hundredsLowerRightOff;
		public Bitmap hundredsBottomOff;
		public Bitmap hundredsTopOn;
		public Bitmap hundredsUpperLeftOn;
		public Bitmap hundredsUpperRightOn;
		public Bitmap hundredsMiddleOn;
		public Bitmap hundredsLowerLeftOn;
		public Bitmap hundredsLowerRightOn;
		public Bitmap hundredsBottomOn;
		public Bitmap tensTopOff;
		public Bitmap tensUpperLeftOff;
		public Bitmap tensUpperRightOff;
		public Bitmap tensUpperRightOn;
		public Bitmap tensMiddleOff;
		public Bitmap tensMiddleOn;
		public Bitmap tensLowerLeftOff;
		public Bitmap tensLowerRightOff;
		public Bitmap tensBottomOff;
		public Bitmap tensTopOn;
		public Bitmap tensUpperLeftOn;
		public Bitmap tensLowerLeftOn;
		public Bitmap tensLowerRightOn;
		public Bitmap tensBottomOn;
		public Bitmap unitsTopOff;
		public Bitmap unitsUpperLeftOff;
		public Bitmap unitsUpperRightOff;
		public Bitmap unitsMiddleOff;
		public Bitmap unitsLowerLeftOff;
		public Bitmap unitsLowerRightOff;
		public Bitmap unitsBottomOff;
		public Bitmap unitsTopOn;
		public Bitmap unitsUpperLeftOn;
		public Bitmap unitsUpperRightOn;
		public Bitmap unitsMiddleOn;
		public Bitmap unitsLowerLeftOn;
		public Bitmap unitsLowerRightOn;
		public Bitmap unitsBottomOn;
		/**
		 * The four frames shown in turn while gpsState is 1, five frames each.
		 */
		public Bitmap message1;
		public Bitmap message2;
		public Bitmap message3;
		public Bitmap message4;

		/**
		 * Keeps the holder and the context only. All sizing and bitmap loading wait until run,
		 * when the screen size is read.
		 */
		public HudView(final Context context) {
			super(context);
			this.holder = this.getHolder();
			this.context = context;
		}

		/**
		 * Runs on the render thread. It loads and scales the bitmaps once, draws until running
		 * turns false, then recycles the bitmaps. Any failure during setup is swallowed, and the
		 * draw loop still starts.
		 */
		@Override
		public final void run() {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					// Android 11 and later use the maximum window bounds. Earlier versions use the
					// display's real size through getScreenSize.
					final Rect bounds = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getMaximumWindowMetrics().getBounds();
					this.screenWidth = bounds.width();
					this.screenHeight = bounds.height();
				} else {
					final DisplayMetrics displayMetrics = new DisplayMetrics();
					StartActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					this.screenWidth = getScreenSize(this.context).x;
					this.screenHeight = getScreenSize(this.context).y;
				}
				this.displayHeight = this.screenHeight;
				// A true result makes the block 87.5% of the screen width and centres it
				// vertically. Otherwise the block is 1.15 times smaller and sits a tenth of the
				// spare height below the top. Example at 1080 px wide: 945 against 821.7 pixels.
				if (j_2.a_2.a().g()) {
					this.gaugeSize = (int) (this.screenWidth * 0.875);
				} else {
					this.gaugeSize = (int) (this.screenWidth * 0.875) / 1.15;
				}
				// Example with gaugeSize 945: big cells 270 by 67, small cells 67 by 270, unitSize
				// 67.5. The int casts truncate, so cells can be a pixel smaller than whole units.
				this.bigCellWidth = (int) ((4.0 / 14.0) * this.gaugeSize);
				this.bigCellHeight = (int) ((1.0 / 14.0) * this.gaugeSize);
				this.smallCellWidth = (int) ((1.0 / 14.0) * this.gaugeSize);
				this.smallCellHeight = this.bigCellWidth;
				this.unitSize = this.gaugeSize / 14.0;
				if (j_2.a_2.a().g()) {
					// The block is 7 units tall, so this centres it. Example: screen height 2400
					// and gaugeSize 945 give (2400 − 472.5)/2, truncated to 963.
					this.offsetY = (int) ((this.displayHeight - (this.gaugeSize / 14.0 * 7.0)) / 2.0);
				} else {
					this.offsetY = (int) ((this.displayHeight - (this.gaugeSize / 14.0 * 7.0)) / 10.0);
				}

				this.hundredsTopOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo1);
				// The decoded image is replaced by its scaled copy. Filtering is off, so scaling
				// uses nearest-neighbour sampling. Horizontal segments get big-cell size and
				// vertical ones small-cell size.
				this.hundredsTopOff = Bitmap.createScaledBitmap(this.hundredsTopOff, this.bigCellWidth, this.bigCellHeight, false);

				this.hundredsTopOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo11);
				this.hundredsTopOn = Bitmap.createScaledBitmap(this.hundredsTopOn, this.bigCellWidth, this.bigCellHeight, false);

				this.hundredsUpperLeftOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero2);
				this.hundredsUpperLeftOff = Bitmap.createScaledBitmap(this.hundredsUpperLeftOff, this.smallCellWidth, this.smallCellHeight, false);

				this.hundredsUpperLeftOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero22);
				this.hundredsUpperLeftOn = Bitmap.createScaledBitmap(this.hundredsUpperLeftOn, this.smallCellWidth, this.smallCellHeight, false);

				this.hundredsUpperRightOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero3);
				this.hundredsUpperRightOff = Bitmap.createScaledBitmap(this.hundredsUpperRightOff, this.smallCellWidth, this.smallCellHeight, false);

				this.hundredsUpperRightOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero33);
				this.hundredsUpperRightOn = Bitmap.createScaledBitmap(this.hundredsUpperRightOn, this.smallCellWidth, this.smallCellHeight, false);

				this.hundredsMiddleOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo4);
				this.hundredsMiddleOff = Bitmap.createScaledBitmap(this.hundredsMiddleOff, this.bigCellWidth, this.bigCellHeight, false);

				this.hundredsMiddleOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo44);
				this.hundredsMiddleOn = Bitmap.createScaledBitmap(this.hundredsMiddleOn, this.bigCellWidth, this.bigCellHeight, false);

				this.hundredsLowerLeftOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero5);
				this.hundredsLowerLeftOff = Bitmap.createScaledBitmap(this.hundredsLowerLeftOff, this.smallCellWidth, this.smallCellHeight, false);

				this.hundredsLowerLeftOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero55);
				this.hundredsLowerLeftOn = Bitmap.createScaledBitmap(this.hundredsLowerLeftOn, this.smallCellWidth, this.smallCellHeight, false);

				this.hundredsLowerRightOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero6);
				this.hundredsLowerRightOff = Bitmap.createScaledBitmap(this.hundredsLowerRightOff, this.smallCellWidth, this.smallCellHeight, false);

				this.hundredsLowerRightOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero66);
				this.hundredsLowerRightOn = Bitmap.createScaledBitmap(this.hundredsLowerRightOn, this.smallCellWidth, this.smallCellHeight, false);

				this.hundredsBottomOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo7);
				this.hundredsBottomOff = Bitmap.createScaledBitmap(this.hundredsBottomOff, this.bigCellWidth, this.bigCellHeight, false);

				this.hundredsBottomOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo77);
				this.hundredsBottomOn = Bitmap.createScaledBitmap(this.hundredsBottomOn, this.bigCellWidth, this.bigCellHeight, false);

				this.tensTopOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo1);
				this.tensTopOff = Bitmap.createScaledBitmap(this.tensTopOff, this.bigCellWidth, this.bigCellHeight, false);

				this.tensTopOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo11);
				this.tensTopOn = Bitmap.createScaledBitmap(this.tensTopOn, this.bigCellWidth, this.bigCellHeight, false);

				this.tensUpperLeftOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero2);
				this.tensUpperLeftOff = Bitmap.createScaledBitmap(this.tensUpperLeftOff, this.smallCellWidth, this.smallCellHeight, false);

				this.tensUpperLeftOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero22);
				this.tensUpperLeftOn = Bitmap.createScaledBitmap(this.tensUpperLeftOn, this.smallCellWidth, this.smallCellHeight, false);

				this.tensUpperRightOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero3);
				this.tensUpperRightOff = Bitmap.createScaledBitmap(this.tensUpperRightOff, this.smallCellWidth, this.smallCellHeight, false);

				this.tensUpperRightOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero33);
				this.tensUpperRightOn = Bitmap.createScaledBitmap(this.tensUpperRightOn, this.smallCellWidth, this.smallCellHeight, false);

				this.tensMiddleOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo4);
				this.tensMiddleOff = Bitmap.createScaledBitmap(this.tensMiddleOff, this.bigCellWidth, this.bigCellHeight, false);

				this.tensMiddleOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo44);
				this.tensMiddleOn = Bitmap.createScaledBitmap(this.tensMiddleOn, this.bigCellWidth, this.bigCellHeight, false);

				this.tensLowerLeftOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero5);
				this.tensLowerLeftOff = Bitmap.createScaledBitmap(this.tensLowerLeftOff, this.smallCellWidth, this.smallCellHeight, false);

				this.tensLowerLeftOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero55);
				this.tensLowerLeftOn = Bitmap.createScaledBitmap(this.tensLowerLeftOn, this.smallCellWidth, this.smallCellHeight, false);

				this.tensLowerRightOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero6);
				this.tensLowerRightOff = Bitmap.createScaledBitmap(this.tensLowerRightOff, this.smallCellWidth, this.smallCellHeight, false);

				this.tensLowerRightOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero66);
				this.tensLowerRightOn = Bitmap.createScaledBitmap(this.tensLowerRightOn, this.smallCellWidth, this.smallCellHeight, false);

				this.tensBottomOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo7);
				this.tensBottomOff = Bitmap.createScaledBitmap(this.tensBottomOff, this.bigCellWidth, this.bigCellHeight, false);

				this.tensBottomOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo77);
				this.tensBottomOn = Bitmap.createScaledBitmap(this.tensBottomOn, this.bigCellWidth, this.bigCellHeight, false);

				this.unitsTopOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo1);
				this.unitsTopOff = Bitmap.createScaledBitmap(this.unitsTopOff, this.bigCellWidth, this.bigCellHeight, false);

				this.unitsTopOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo11);
				this.unitsTopOn = Bitmap.createScaledBitmap(this.unitsTopOn, this.bigCellWidth, this.bigCellHeight, false);

				this.unitsUpperLeftOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero2);
				this.unitsUpperLeftOff = Bitmap.createScaledBitmap(this.unitsUpperLeftOff, this.smallCellWidth, this.smallCellHeight, false);

				this.unitsUpperLeftOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero22);
				this.unitsUpperLeftOn = Bitmap.createScaledBitmap(this.unitsUpperLeftOn, this.smallCellWidth, this.smallCellHeight, false);

				this.unitsUpperRightOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero3);
				this.unitsUpperRightOff = Bitmap.createScaledBitmap(this.unitsUpperRightOff, this.smallCellWidth, this.smallCellHeight, false);

				this.unitsUpperRightOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero33);
				this.unitsUpperRightOn = Bitmap.createScaledBitmap(this.unitsUpperRightOn, this.smallCellWidth, this.smallCellHeight, false);

				this.unitsMiddleOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo4);
				this.unitsMiddleOff = Bitmap.createScaledBitmap(this.unitsMiddleOff, this.bigCellWidth, this.bigCellHeight, false);

				this.unitsMiddleOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo44);
				this.unitsMiddleOn = Bitmap.createScaledBitmap(this.unitsMiddleOn, this.bigCellWidth, this.bigCellHeight, false);

				this.unitsLowerLeftOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero5);
				this.unitsLowerLeftOff = Bitmap.createScaledBitmap(this.unitsLowerLeftOff, this.smallCellWidth, this.smallCellHeight, false);

				this.unitsLowerLeftOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero55);
				this.unitsLowerLeftOn = Bitmap.createScaledBitmap(this.unitsLowerLeftOn, this.smallCellWidth, this.smallCellHeight, false);

				this.unitsLowerRightOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero6);
				this.unitsLowerRightOff = Bitmap.createScaledBitmap(this.unitsLowerRightOff, this.smallCellWidth, this.smallCellHeight, false);

				this.unitsLowerRightOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.sero66);
				this.unitsLowerRightOn = Bitmap.createScaledBitmap(this.unitsLowerRightOn, this.smallCellWidth, this.smallCellHeight, false);

				this.unitsBottomOff = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo7);
				this.unitsBottomOff = Bitmap.createScaledBitmap(this.unitsBottomOff, this.bigCellWidth, this.bigCellHeight, false);

				this.unitsBottomOn = BitmapFactory.decodeResource(StartActivity.this.getResources(), R.drawable.garo77);
				this.unitsBottomOn = Bitmap.createScaledBitmap(this.unitsBottomOn, this.bigCellWidth, this.bigCellHeight, false);

				// Example on a 1080 by 2400 screen: message bitmaps are 540 by 960, placed at x
				// 270 and y 720.
				this.messageWidth = (int) (this.screenWidth * 0.5);
				this.messageHeight = (int) (this.screenHeight * 0.4);
				this.message1 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.message1);
				this.message1 = Bitmap.createScaledBitmap(this.message1, this.messageWidth, this.messageHeight, false);

				this.message2 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.message2);
				this.message2 = Bitmap.createScaledBitmap(this.message2, this.messageWidth, this.messageHeight, false);

				this.message3 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.message3);
				this.message3 = Bitmap.createScaledBitmap(this.message3, this.messageWidth, this.messageHeight, false);

				this.message4 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.message4);
				this.message4 = Bitmap.createScaledBitmap(this.message4, this.messageWidth, this.messageHeight, false);

				this.messageGps = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.messagegps);
				this.messageGps = Bitmap.createScaledBitmap(this.messageGps, this.messageWidth, this.messageHeight, false);

				// Only message1's size is used to centre the messages. This works because every
				// message bitmap is scaled to the same width and height.
				this.messageX = this.screenWidth / 2 - this.message1.getWidth() / 2;
				this.messageY = this.screenHeight / 2 - this.message1.getHeight() / 2;
			} catch (Exception ex) {
			}

			// One Paint object is reused for every rectangle on every frame.
			final Paint paint = new Paint();
			while (this.running) {
				try {
					// lockCanvas returns null while the surface is not yet created or already
					// destroyed. That frame is then skipped, but the 50 ms sleep still happens.
					final Canvas lockCanvas = this.holder.lockCanvas();
					if (lockCanvas != null) {
						try {
							synchronized (this.holder) {
								paint.setColor(Color.BLACK);
								// The whole screen is cleared to black each frame before anything
								// is drawn.
								lockCanvas.drawRect(0.0f, 0.0f, this.screenWidth, this.screenHeight, paint);
								paint.setColor(Color.parseColor(getColor(StartActivity.this)));
								// Each of the 21 segment cells is filled with the accent colour at
								// the same origin and size its bitmap will use below. The colour
								// therefore shows wherever the drawn bitmap is transparent.
								lockCanvas.drawRect((int) (0.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, (int) (0.0 * this.unitSize) + this.bigCellWidth, (int) (0.0 * this.unitSize) + this.bigCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (0.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, (int) (0.0 * this.unitSize) + this.smallCellWidth, (int) (0.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (3.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, (int) (3.0 * this.unitSize) + this.smallCellWidth, (int) (0.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (0.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, (int) (0.0 * this.unitSize) + this.bigCellWidth, (int) (3.0 * this.unitSize) + this.bigCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (0.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, (int) (0.0 * this.unitSize) + this.smallCellWidth, (int) (3.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (3.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, (int) (3.0 * this.unitSize) + this.smallCellWidth, (int) (3.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (0.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, (int) (0.0 * this.unitSize) + this.bigCellWidth, (int) (6.0 * this.unitSize) + this.bigCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (5.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, (int) (5.0 * this.unitSize) + this.bigCellWidth, (int) (0.0 * this.unitSize) + this.bigCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (5.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, (int) (5.0 * this.unitSize) + this.smallCellWidth, (int) (0.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (8.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, (int) (8.0 * this.unitSize) + this.smallCellWidth, (int) (0.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (5.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, (int) (5.0 * this.unitSize) + this.bigCellWidth, (int) (3.0 * this.unitSize) + this.bigCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (5.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, (int) (5.0 * this.unitSize) + this.smallCellWidth, (int) (3.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (8.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, (int) (8.0 * this.unitSize) + this.smallCellWidth, (int) (3.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (5.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, (int) (5.0 * this.unitSize) + this.bigCellWidth, (int) (6.0 * this.unitSize) + this.bigCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (10.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, (int) (10.0 * this.unitSize) + this.bigCellWidth, (int) (0.0 * this.unitSize) + this.bigCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (10.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, (int) (10.0 * this.unitSize) + this.smallCellWidth, (int) (0.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (13.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, (int) (13.0 * this.unitSize) + this.smallCellWidth, (int) (0.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (10.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, (int) (10.0 * this.unitSize) + this.bigCellWidth, (int) (3.0 * this.unitSize) + this.bigCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (10.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, (int) (10.0 * this.unitSize) + this.smallCellWidth, (int) (3.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (13.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, (int) (13.0 * this.unitSize) + this.smallCellWidth, (int) (3.0 * this.unitSize) + this.smallCellHeight + this.offsetY, paint);
								lockCanvas.drawRect((int) (10.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, (int) (10.0 * this.unitSize) + this.bigCellWidth, (int) (6.0 * this.unitSize) + this.bigCellHeight + this.offsetY, paint);
								// Max speed is kept in km/h; only the shown value is converted
								final int speed = StartActivity.this.speed;
								// Converts for display only. Example: 100 km/h shows as 62 in
								// miles mode and as 53 in knots mode.
								int shownSpeed = speed;
								if (StartActivity.this.unit == 2) {
									shownSpeed = (int) (speed * 0.621371);
								} else if (StartActivity.this.unit == 3) {
									shownSpeed = (int) (speed * 0.539957);
								}
								// The raw km/h speed is compared, not the shown value, so the
								// stored maximum is always in km/h whatever unit is selected. The
								// stats dialog converts it when it is shown.
								if (getMaxSpeed(StartActivity.this) < speed) {
									// The update is not atomic with the read, but the render
									// thread is the only writer, so maximum updates cannot race.
									setMaxSpeed(StartActivity.this, speed);
								}
								int hundredsDigit;
								int tensDigit;
								int unitsDigit;
								// Index 10 is the all-off row, giving leading blanks. Speeds of
								// 1000 or more clamp to 999. Examples: 125 gives 1, 2, 5; 57 gives
								// blank, 5, 7; 7 gives blank, blank, 7; a negative value blanks
								// all three.
								if (shownSpeed >= 1000) {
									hundredsDigit = 9;
									tensDigit = 9;
									unitsDigit = 9;
								} else if (shownSpeed >= 100) {
									hundredsDigit = shownSpeed / 100;
									final int belowHundred = shownSpeed - hundredsDigit * 100;
									tensDigit = belowHundred / 10;
									unitsDigit = belowHundred % 10;
								} else if (shownSpeed >= 10) {
									hundredsDigit = 10;
									tensDigit = shownSpeed / 10;
									unitsDigit = shownSpeed % 10;
								} else if (shownSpeed >= 0) {
									hundredsDigit = 10;
									tensDigit = 10;
									unitsDigit = shownSpeed;
								} else {
									hundredsDigit = 10;
									tensDigit = 10;
									unitsDigit = 10;
								}
								// Mask columns are 0 top, 1 upper-left, 2 upper-right, 3 middle, 4
								// lower-left, 5 lower-right, 6 bottom. Their origins in units are
								// (x,0), (x,0), (x+3,0), (x,3), (x,3), (x+3,3) and (x,6), with x
								// 0, 5 or 10. Each dualDigitMask row is its singleDigitMask row
								// flipped vertically: top swaps with bottom and upper verticals
								// with lower ones. Digit order is unchanged.
								if (StartActivity.this.hudMode) {
									if (this.dualDigitMask[hundredsDigit][0]) {
										lockCanvas.drawBitmap(this.hundredsTopOn, (int) (0.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsTopOff, (int) (0.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[hundredsDigit][1]) {
										lockCanvas.drawBitmap(this.hundredsUpperLeftOn, (int) (0.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsUpperLeftOff, (int) (0.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[hundredsDigit][2]) {
										lockCanvas.drawBitmap(this.hundredsUpperRightOn, (int) (3.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsUpperRightOff, (int) (3.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[hundredsDigit][3]) {
										lockCanvas.drawBitmap(this.hundredsMiddleOn, (int) (0.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsMiddleOff, (int) (0.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[hundredsDigit][4]) {
										lockCanvas.drawBitmap(this.hundredsLowerLeftOn, (int) (0.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsLowerLeftOff, (int) (0.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[hundredsDigit][5]) {
										lockCanvas.drawBitmap(this.hundredsLowerRightOn, (int) (3.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsLowerRightOff, (int) (3.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[hundredsDigit][6]) {
										lockCanvas.drawBitmap(this.hundredsBottomOn, (int) (0.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsBottomOff, (int) (0.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[tensDigit][0]) {
										lockCanvas.drawBitmap(this.tensTopOn, (int) (5.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensTopOff, (int) (5.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[tensDigit][1]) {
										lockCanvas.drawBitmap(this.tensUpperLeftOn, (int) (5.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensUpperLeftOff, (int) (5.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[tensDigit][2]) {
										lockCanvas.drawBitmap(this.tensUpperRightOn, (int) (8.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensUpperRightOff, (int) (8.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[tensDigit][3]) {
										lockCanvas.drawBitmap(this.tensMiddleOn, (int) (5.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensMiddleOff, (int) (5.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[tensDigit][4]) {
										lockCanvas.drawBitmap(this.tensLowerLeftOn, (int) (5.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensLowerLeftOff, (int) (5.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[tensDigit][5]) {
										lockCanvas.drawBitmap(this.tensLowerRightOn, (int) (8.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensLowerRightOff, (int) (8.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[tensDigit][6]) {
										lockCanvas.drawBitmap(this.tensBottomOn, (int) (5.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensBottomOff, (int) (5.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[unitsDigit][0]) {
										lockCanvas.drawBitmap(this.unitsTopOn, (int) (10.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsTopOff, (int) (10.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[unitsDigit][1]) {
										lockCanvas.drawBitmap(this.unitsUpperLeftOn, (int) (10.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsUpperLeftOff, (int) (10.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[unitsDigit][2]) {
										lockCanvas.drawBitmap(this.unitsUpperRightOn, (int) (13.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsUpperRightOff, (int) (13.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[unitsDigit][3]) {
										lockCanvas.drawBitmap(this.unitsMiddleOn, (int) (10.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsMiddleOff, (int) (10.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[unitsDigit][4]) {
										lockCanvas.drawBitmap(this.unitsLowerLeftOn, (int) (10.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsLowerLeftOff, (int) (10.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[unitsDigit][5]) {
										lockCanvas.drawBitmap(this.unitsLowerRightOn, (int) (13.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsLowerRightOff, (int) (13.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.dualDigitMask[unitsDigit][6]) {
										lockCanvas.drawBitmap(this.unitsBottomOn, (int) (10.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsBottomOff, (int) (10.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									}
								} else {
									// Normal mode draws the same bitmaps at the same positions,
									// selected from singleDigitMask instead.
									if (this.singleDigitMask[hundredsDigit][0]) {
										lockCanvas.drawBitmap(this.hundredsTopOn, (int) (0.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsTopOff, (int) (0.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[hundredsDigit][1]) {
										lockCanvas.drawBitmap(this.hundredsUpperLeftOn, (int) (0.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsUpperLeftOff, (int) (0.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[hundredsDigit][2]) {
										lockCanvas.drawBitmap(this.hundredsUpperRightOn, (int) (3.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsUpperRightOff, (int) (3.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[hundredsDigit][3]) {
										lockCanvas.drawBitmap(this.hundredsMiddleOn, (int) (0.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsMiddleOff, (int) (0.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[hundredsDigit][4]) {
										lockCanvas.drawBitmap(this.hundredsLowerLeftOn, (int) (0.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsLowerLeftOff, (int) (0.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[hundredsDigit][5]) {
										lockCanvas.drawBitmap(this.hundredsLowerRightOn, (int) (3.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsLowerRightOff, (int) (3.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[hundredsDigit][6]) {
										lockCanvas.drawBitmap(this.hundredsBottomOn, (int) (0.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.hundredsBottomOff, (int) (0.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[tensDigit][0]) {
										lockCanvas.drawBitmap(this.tensTopOn, (int) (5.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensTopOff, (int) (5.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[tensDigit][1]) {
										lockCanvas.drawBitmap(this.tensUpperLeftOn, (int) (5.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensUpperLeftOff, (int) (5.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[tensDigit][2]) {
										lockCanvas.drawBitmap(this.tensUpperRightOn, (int) (8.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensUpperRightOff, (int) (8.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[tensDigit][3]) {
										lockCanvas.drawBitmap(this.tensMiddleOn, (int) (5.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensMiddleOff, (int) (5.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[tensDigit][4]) {
										lockCanvas.drawBitmap(this.tensLowerLeftOn, (int) (5.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensLowerLeftOff, (int) (5.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[tensDigit][5]) {
										lockCanvas.drawBitmap(this.tensLowerRightOn, (int) (8.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensLowerRightOff, (int) (8.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[tensDigit][6]) {
										lockCanvas.drawBitmap(this.tensBottomOn, (int) (5.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.tensBottomOff, (int) (5.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[unitsDigit][0]) {
										lockCanvas.drawBitmap(this.unitsTopOn, (int) (10.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsTopOff, (int) (10.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[unitsDigit][1]) {
										lockCanvas.drawBitmap(this.unitsUpperLeftOn, (int) (10.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsUpperLeftOff, (int) (10.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[unitsDigit][2]) {
										lockCanvas.drawBitmap(this.unitsUpperRightOn, (int) (13.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsUpperRightOff, (int) (13.0 * this.unitSize), (int) (0.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[unitsDigit][3]) {
										lockCanvas.drawBitmap(this.unitsMiddleOn, (int) (10.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsMiddleOff, (int) (10.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[unitsDigit][4]) {
										lockCanvas.drawBitmap(this.unitsLowerLeftOn, (int) (10.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsLowerLeftOff, (int) (10.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[unitsDigit][5]) {
										lockCanvas.drawBitmap(this.unitsLowerRightOn, (int) (13.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsLowerRightOff, (int) (13.0 * this.unitSize), (int) (3.0 * this.unitSize) + this.offsetY, null);
									}
									if (this.singleDigitMask[unitsDigit][6]) {
										lockCanvas.drawBitmap(this.unitsBottomOn, (int) (10.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									} else {
										lockCanvas.drawBitmap(this.unitsBottomOff, (int) (10.0 * this.unitSize), (int) (6.0 * this.unitSize) + this.offsetY, null);
									}
								}
								// Frames 1–5 show message1, 6–10 message2, 11–15 message3 and
								// 16–20 message4, then the counter wraps. At a 50 ms sleep one
								// cycle lasts about a second plus drawing time.
								if (StartActivity.this.gpsState == 1) {
									++this.animationFrame;
									if (this.animationFrame <= 5) {
										lockCanvas.drawBitmap(this.message1, this.messageX, this.messageY, null);
									} else if (this.animationFrame <= 10) {
										lockCanvas.drawBitmap(this.message2, this.messageX, this.messageY, null);
									} else if (this.animationFrame <= 15) {
										lockCanvas.drawBitmap(this.message3, this.messageX, this.messageY, null);
									} else if (this.animationFrame <= 20) {
										lockCanvas.drawBitmap(this.message4, this.messageX, this.messageY, null);
										if (this.animationFrame == 20) {
											this.animationFrame = 0;
										}
									}
								} else if (StartActivity.this.gpsState == 2) {
									lockCanvas.drawBitmap(this.messageGps, this.messageX, this.messageY, null);
								}
							}
						} finally {
							// Posting in finally releases the canvas even when drawing throws. A
							// locked canvas that was never posted would leave the surface locked.
							this.holder.unlockCanvasAndPost(lockCanvas);
						}
					}
					// Paces the loop to roughly twenty frames a second. The sleep is skipped when
					// the frame threw an exception.
					Thread.sleep(50L);
				} catch (Exception ex) {
				}
			}
			// Recycling happens on this same thread after the loop has ended, so no draw call can
			// use a recycled bitmap.
			try {
				this.recycleBitmaps();
			} catch (Exception ex) {
			}
		}

		/**
		 * The null and isRecycled checks let this run when setup stopped partway and some fields
		 * were never assigned. Nulling each field drops the reference once its pixels are freed.
		 * run loads fresh bitmaps on the next resume.
		 */
		public final void recycleBitmaps() {
			if (this.hundredsTopOff != null && !this.hundredsTopOff.isRecycled()) {
				this.hundredsTopOff.recycle();
				this.hundredsTopOff = null;
			}
			if (this.hundredsUpperLeftOff != null && !this.hundredsUpperLeftOff.isRecycled()) {
				this.hundredsUpperLeftOff.recycle();
				this.hundredsUpperLeftOff = null;
			}
			if (this.hundredsUpperRightOff != null && !this.hundredsUpperRightOff.isRecycled()) {
				this.hundredsUpperRightOff.recycle();
				this.hundredsUpperRightOff = null;
			}
			if (this.hundredsMiddleOff != null && !this.hundredsMiddleOff.isRecycled()) {
				this.hundredsMiddleOff.recycle();
				this.hundredsMiddleOff = null;
			}
			if (this.hundredsLowerLeftOff != null && !this.hundredsLowerLeftOff.isRecycled()) {
				this.hundredsLowerLeftOff.recycle();
				this.hundredsLowerLeftOff = null;
			}
			if (this.hundredsLowerRightOff != null && !this.hundredsLowerRightOff.isRecycled()) {
				this.hundredsLowerRightOff.recycle();
				this.hundredsLowerRightOff = null;
			}
			if (this.hundredsBottomOff != null && !this.hundredsBottomOff.isRecycled()) {
				this.hundredsBottomOff.recycle();
				this.hundredsBottomOff = null;
			}
			if (this.hundredsTopOn != null && !this.hundredsTopOn.isRecycled()) {
				this.hundredsTopOn.recycle();
				this.hundredsTopOn = null;
			}
			if (this.hundredsUpperLeftOn != null && !this.hundredsUpperLeftOn.isRecycled()) {
				this.hundredsUpperLeftOn.recycle();
				this.hundredsUpperLeftOn = null;
			}
			if (this.hundredsUpperRightOn != null && !this.hundredsUpperRightOn.isRecycled()) {
				this.hundredsUpperRightOn.recycle();
				this.hundredsUpperRightOn = null;
			}
			if (this.hundredsMiddleOn != null && !this.hundredsMiddleOn.isRecycled()) {
				this.hundredsMiddleOn.recycle();
				this.hundredsMiddleOn = null;
			}
			if (this.hundredsLowerLeftOn != null && !this.hundredsLowerLeftOn.isRecycled()) {
				this.hundredsLowerLeftOn.recycle();
				this.hundredsLowerLeftOn = null;
			}
			if (this.hundredsLowerRightOn != null && !this.hundredsLowerRightOn.isRecycled()) {
				this.hundredsLowerRightOn.recycle();
				this.hundredsLowerRightOn = null;
			}
			if (this.hundredsBottomOn != null && !this.hundredsBottomOn.isRecycled()) {
				this.hundredsBottomOn.recycle();
				this.hundredsBottomOn = null;
			}
			if (this.tensTopOff != null && !this.tensTopOff.isRecycled()) {
				this.tensTopOff.recycle();
				this.tensTopOff = null;
			}
			if (this.tensUpperLeftOff != null && !this.tensUpperLeftOff.isRecycled()) {
				this.tensUpperLeftOff.recycle();
				this.tensUpperLeftOff = null;
			}
			if (this.tensMiddleOff != null && !this.tensMiddleOff.isRecycled()) {
				this.tensMiddleOff.recycle();
				this.tensMiddleOff = null;
			}
			if (this.tensUpperRightOff != null && !this.tensUpperRightOff.isRecycled()) {
				this.tensUpperRightOff.recycle();
				this.tensUpperRightOff = null;
			}
			if (this.tensLowerLeftOff != null && !this.tensLowerLeftOff.isRecycled()) {
				this.tensLowerLeftOff.recycle();
				this.tensLowerLeftOff = null;
			}
			if (this.tensLowerRightOff != null && !this.tensLowerRightOff.isRecycled()) {
				this.tensLowerRightOff.recycle();
				this.tensLowerRightOff = null;
			}
			if (this.tensBottomOff != null && !this.tensBottomOff.isRecycled()) {
				this.tensBottomOff.recycle();
				this.tensBottomOff = null;
			}
			if (this.tensTopOn != null && !this.tensTopOn.isRecycled()) {
				this.tensTopOn.recycle();
				this.tensTopOn = null;
			}
			if (this.tensUpperLeftOn != null && !this.tensUpperLeftOn.isRecycled()) {
				this.tensUpperLeftOn.recycle();
				this.tensUpperLeftOn = null;
			}
			if (this.tensUpperRightOn != null && !this.tensUpperRightOn.isRecycled()) {
				this.tensUpperRightOn.recycle();
				this.tensUpperRightOn = null;
			}
			if (this.tensMiddleOn != null && !this.tensMiddleOn.isRecycled()) {
				this.tensMiddleOn.recycle();
				this.tensMiddleOn = null;
			}
			if (this.tensLowerLeftOn != null && !this.tensLowerLeftOn.isRecycled()) {
				this.tensLowerLeftOn.recycle();
				this.tensLowerLeftOn = null;
			}
			if (this.tensLowerRightOn != null && !this.tensLowerRightOn.isRecycled()) {
				this.tensLowerRightOn.recycle();
				this.tensLowerRightOn = null;
			}
			if (this.tensBottomOn != null && !this.tensBottomOn.isRecycled()) {
				this.tensBottomOn.recycle();
				this.tensBottomOn = null;
			}
			if (this.unitsTopOff != null && !this.unitsTopOff.isRecycled()) {
				this.unitsTopOff.recycle();
				this.unitsTopOff = null;
			}
			if (this.unitsUpperLeftOff != null && !this.unitsUpperLeftOff.isRecycled()) {
				this.unitsUpperLeftOff.recycle();
				this.unitsUpperLeftOff = null;
			}
			if (this.unitsUpperRightOff != null && !this.unitsUpperRightOff.isRecycled()) {
				this.unitsUpperRightOff.recycle();
				this.unitsUpperRightOff = null;
			}
			if (this.unitsMiddleOff != null && !this.unitsMiddleOff.isRecycled()) {
				this.unitsMiddleOff.recycle();
				this.unitsMiddleOff = null;
			}
			if (this.unitsLowerLeftOff != null && !this.unitsLowerLeftOff.isRecycled()) {
				this.unitsLowerLeftOff.recycle();
				this.unitsLowerLeftOff = null;
			}
			if (this.unitsLowerRightOff != null && !this.unitsLowerRightOff.isRecycled()) {
				this.unitsLowerRightOff.recycle();
				this.unitsLowerRightOff = null;
			}
			if (this.unitsBottomOff != null && !this.unitsBottomOff.isRecycled()) {
				this.unitsBottomOff.recycle();
				this.unitsBottomOff = null;
			}
			if (this.unitsTopOn != null && !this.unitsTopOn.isRecycled()) {
				this.unitsTopOn.recycle();
				this.unitsTopOn = null;
			}
			if (this.unitsUpperLeftOn != null && !this.unitsUpperLeftOn.isRecycled()) {
				this.unitsUpperLeftOn.recycle();
				this.unitsUpperLeftOn = null;
			}
			if (this.unitsUpperRightOn != null && !this.unitsUpperRightOn.isRecycled()) {
				this.unitsUpperRightOn.recycle();
				this.unitsUpperRightOn = null;
			}
			if (this.unitsMiddleOn != null && !this.unitsMiddleOn.isRecycled()) {
				this.unitsMiddleOn.recycle();
				this.unitsMiddleOn = null;
			}
			if (this.unitsLowerLeftOn != null && !this.unitsLowerLeftOn.isRecycled()) {
				this.unitsLowerLeftOn.recycle();
				this.unitsLowerLeftOn = null;
			}
			if (this.unitsLowerRightOn != null && !this.unitsLowerRightOn.isRecycled()) {
				this.unitsLowerRightOn.recycle();
				this.unitsLowerRightOn = null;
			}
			if (this.unitsBottomOn != null && !this.unitsBottomOn.isRecycled()) {
				this.unitsBottomOn.recycle();
				this.unitsBottomOn = null;
			}
			if (this.message1 != null && !this.message1.isRecycled()) {
				this.message1.recycle();
				this.message1 = null;
			}
			if (this.message2 != null && !this.message2.isRecycled()) {
				this.message2.recycle();
				this.message2 = null;
			}
			if (this.message3 != null && !this.message3.isRecycled()) {
				this.message3.recycle();
				this.message3 = null;
			}
			if (this.message4 != null && !this.message4.isRecycled()) {
				this.message4.recycle();
				this.message4 = null;
			}
			if (this.messageGps != null && !this.messageGps.isRecycled()) {
				this.messageGps.recycle();
				this.messageGps = null;
			}
		}
	}

	/**
	 * Runs in two phases. First it waits for fine location permission, reporting the state each
	 * tick. Then it watches the GPS provider, requests updates once and tracks whether fixes keep
	 * arriving. Both phases end as soon as paused is seen.
	 */
	public final class StatusThread extends Thread {
		@Override
		public final void run() {
			while (true) {
				final boolean coarseGranted = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
				final boolean fineGranted = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
				// Fine permission moves the thread to the provider phase. Coarse permission alone
				// keeps it here, so location updates are requested only once fine permission is
				// granted.
				if (fineGranted) {
					StartActivity.this.statusHandler.sendEmptyMessage(2);
					break;
				}
				// State 0 makes the render thread draw no overlay while permission is missing.
				StartActivity.this.gpsState = 0;
				if (coarseGranted) {
					StartActivity.this.statusHandler.sendEmptyMessage(0);
				} else {
					StartActivity.this.statusHandler.sendEmptyMessage(1);
				}
				// The flag is checked after posting. An exit here also skips the second phase,
				// whose loop condition is already false.
				if (StartActivity.this.paused) {
					break;
				}
				try {
					Thread.sleep(50L);
				} catch (InterruptedException ex) {
					// An interrupted sleep is only logged. The loop goes on, and paused still
					// decides when it ends.
					ex.printStackTrace();
				}
			}
			// requestUpdates sends message 5 once per thread run, on the first tick where the GPS
			// provider is enabled. If GPS is off at resume, the request waits until it is switched
			// on.
			boolean requestUpdates = true;
			// The message-5 request is sent only on the first tick in a run where the provider is
			// enabled. If GPS is off at resume, the request waits until it is turned on.
			while (!StartActivity.this.paused) {
				if (StartActivity.this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					if (requestUpdates) {
						requestUpdates = false;
						StartActivity.this.statusHandler.sendEmptyMessage(5);
					}
					// Chooses between the moving state (3, no overlay) and the waiting state (1,
					// animated overlay).
					if (StartActivity.this.moving) {
						StartActivity.this.gpsState = 3;
					} else {
						StartActivity.this.gpsState = 1;
					}
					// Sent on every tick while the provider is enabled, so the GPS button stays
					// hidden.
					StartActivity.this.statusHandler.sendEmptyMessage(4);
				} else {
					StartActivity.this.gpsState = 2;
					StartActivity.this.statusHandler.sendEmptyMessage(3);
				}
				// Every 50 ticks, check whether new location fixes arrived
				if (StartActivity.this.statusTicks == 50) {
					// Example: if updateCount went from 40 to 43 during the window, moving becomes
					// true and 43 is remembered. If no fix arrived in about 2.5 seconds, moving
					// becomes false and the overlay appears.
					if (StartActivity.this.lastUpdateCount < StartActivity.this.updateCount) {
						StartActivity.this.lastUpdateCount = StartActivity.this.updateCount;
						StartActivity.this.moving = true;
					} else {
						StartActivity.this.moving = false;
					}
				}
				try {
					Thread.sleep(50L);
					// The counter is reset to 0 and then incremented to 1 after a check. Each
					// window is therefore exactly 50 sleeps, about 2.5 seconds plus processing
					// time.
					if (StartActivity.this.statusTicks == 50) {
						StartActivity.this.statusTicks = 0;
					}
					StartActivity.this.statusTicks++;
				} catch (InterruptedException ex2) {
					ex2.printStackTrace();
				}
			}
		}
	}
}
