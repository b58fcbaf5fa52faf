/*
 * Lets the user choose a destination on a map, draw a circle around it whose radius follows a seek
 * bar, and then start a geofence for it. A destination can come from a long press, the place
 * picker, a saved favorite or the device's own location fix. Each of these paths ends in
 * markTheLocation, which replaces mCurrentWakeUpLocation, redraws the marker and circle, and
 * slides the wake button into view. mGoogleMap is null until onMapReady runs, so marking and the
 * long-press listener depend on the map having loaded first.
 */
package pelvarix.com.wakemeup.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import pelvarix.com.wakemeup.R;
import pelvarix.com.wakemeup.WakeMeUpApp;
import pelvarix.com.wakemeup.data.WakeUpLocation;
import pelvarix.com.wakemeup.data.source.WakeMeUpRepository;
import pelvarix.com.wakemeup.location.AddressFinder;
import pelvarix.com.wakemeup.location.GoogleClientController;
import pelvarix.com.wakemeup.location.LocationFinder;
import pelvarix.com.wakemeup.location.NamedFence;
import pelvarix.com.wakemeup.main.favorite.DialogFavorite;
import pelvarix.com.wakemeup.main.locationname.DialogLocationName;
import pelvarix.com.wakemeup.preference.SeekBarPreference;
import pelvarix.com.wakemeup.preference.SettingsActivity;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback,
		LocationFinder.OnNewLocationFoundListener {

	private static final String TAG = "Main";
	private LinearLayout mainLayoutWakeMe;
	private LocationFinder mLocationFinder;
	private GoogleMap mGoogleMap;
	private LinearLayout done;
	private ProgressDialog mProgressDialog;
	private Animation zoomin;
	private Animation zoomout;
	/**
	 * Request code used to start the place picker, which onActivityResult checks to recognise the
	 * picker's result.
	 */
	private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
	private SeekBar mSeekBar;
	private TextView text_seekbar;
	private CheckBox mFavorite;
	private TextView txtSelectedLocation;
	/**
	 * Null until the first location is marked; moveText resizes this circle while the bar moves,
	 * and markTheLocation replaces it on each new mark.
	 */
	private Circle circle;

	private static final int MIN_RADIUS = 100;

	/**
	 * The destination on screen, or null before any is marked; the favorite checkbox and the wake
	 * button both read it.
	 */
	private WakeUpLocation mCurrentWakeUpLocation;

	private WakeMeUpRepository meUpRepository;

	// Listeners
	private SeekBar.OnSeekBarChangeListener onSeekBarChanged = new SeekBar
			.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// moveText also clamps the progress, so it runs for programmatic changes as well as
			// drags.
			moveText(seekBar, progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	};

	private GoogleMap.OnMapLongClickListener onLongClickListener = new GoogleMap
			.OnMapLongClickListener() {

		@Override
		public void onMapLongClick(LatLng latLng) {
			if (latLng != null) {
				// A freshly pressed point is not a saved favorite yet, so the star is cleared
				// before marking.
				mFavorite.setChecked(false);
				markTheLocation(latLng, null, null);
			}
		}
	};

	private View.OnClickListener onFavoriteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// A CheckBox toggles before onClick runs, so isChecked already reports the new state:
			// unchecked means the user is removing the favorite, which is deleted by its name.
			if (!mFavorite.isChecked()) {
				if (mCurrentWakeUpLocation != null) {
					meUpRepository.deleteLocation(mCurrentWakeUpLocation.getLocationName());
				}
			} else {

				if (mCurrentWakeUpLocation != null) {
					// The location may have been built with an older radius, so the bar's current
					// value is copied in before saving.
					mCurrentWakeUpLocation.setRadius(mSeekBar.getProgress());
					DialogLocationName dialogLocationName = new DialogLocationName();
					dialogLocationName.setWakeMeUpLocation(mCurrentWakeUpLocation);
					dialogLocationName.setOnDialogFavoriteListener(new DialogLocationName
							.OnDialogFavoriteListener() {
						@Override
						public void onFavorited(boolean success) {
							// The dialog reports whether saving worked; a failed or dismissed save
							// unchecks the star again.
							mFavorite.setChecked(success);
						}
					});
					dialogLocationName.show(getSupportFragmentManager(), "locatioName");
				}
			}

		}
	};

	private Animation.AnimationListener zoominListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Zooming in chains straight into zooming out, and zoomOutListener hides the view at
			// the end.
			done.startAnimation(zoomout);

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	};

	/**
	 * Keeps the label and the map circle in step with the bar. Any progress at or below MIN_RADIUS
	 * is pushed back up to it, so 100 m is the smallest radius the bar can hold.
	 */
	private void moveText(SeekBar seekBar, int progress) {
		// Clamping on the bar itself, not only the local value, keeps the saved radius and the
		// fence at 100 or more.
		if (progress <= MIN_RADIUS) {
			seekBar.setProgress(MIN_RADIUS);
			progress = MIN_RADIUS;
		}

		String text = String.valueOf(progress) + "m";
		Paint textPaint = text_seekbar.getPaint();
		float textWidth = textPaint.measureText(text);

		int width = seekBar.getWidth()
				- seekBar.getPaddingLeft()
				- seekBar.getPaddingRight();

		// Integer maths with the multiplication first: with a 500 px track, progress 250 and max
		// 1000, the thumb sits at 250*500/1000 = 125 px past the left padding.
		int thumbPos = seekBar.getPaddingLeft()
				+ seekBar.getProgress() * width
				/ seekBar.getMax();

		// Center the label above the thumb
		text_seekbar.setX(thumbPos - textWidth / 2.0f);
		text_seekbar.setText(text);
		if (circle != null) {
			// The circle follows the bar live, so the user sees the radius before starting the
			// fence.
			circle.setRadius(progress);
		}
	}

	private Animation.AnimationListener zoomOutListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			done.clearAnimation();
			done.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

		// Shared repository for favorites and the active fence.
		meUpRepository = WakeMeUpRepository.getInstance();

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.msg_retriving));

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		text_seekbar = findViewById(R.id.text_seekbar);
		mSeekBar = findViewById(R.id.seekBar);
		mSeekBar.setOnSeekBarChangeListener(onSeekBarChanged);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(WakeMeUpApp
				.getInstance());
		int radius = pref.getInt("SEEKBAR_VALUE", SeekBarPreference.DEFAULT_RADIUS);

		// Sweeps the bar from 0 up to the saved radius, which defaults to 150 when none is stored.
		// Values under MIN_RADIUS are clamped by moveText, so the bar holds at 100 until the sweep
		// passes it.
		ValueAnimator anim = ValueAnimator.ofInt(0, radius);
		anim.setDuration(1000);

		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animProgress = (Integer) animation.getAnimatedValue();
				// Each animated value passes through onSeekBarChanged and moveText, so the label
				// and clamp follow the sweep.
				mSeekBar.setProgress(animProgress);
			}
		});

		anim.start();
		mFavorite = findViewById(R.id.mFavorite);
		mFavorite.setOnClickListener(onFavoriteClickListener);
		mainLayoutWakeMe = findViewById(R.id.btnWakeMe);
		// The wake button starts pushed 400 px down and stays there until showWakeUpButton(true)
		// slides it back to 0.
		mainLayoutWakeMe.setTranslationY(400);
		txtSelectedLocation = findViewById(R.id.txtSelectedLocation);
		done = findViewById(R.id.done);
		done.setAnimation(zoomin);

		// The activity acts both as the context and as the listener that receives fixes through
		// onNewLocationFound and onFailedLocation.
		mLocationFinder = new LocationFinder(this, this);

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);

		// The map arrives later in onMapReady; until then mGoogleMap stays null.
		mapFragment.getMapAsync(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed on first, so LocationFinder can handle requests of its own before
		// the picker check.
		mLocationFinder.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				Place place = PlaceAutocomplete.getPlace(this, data);
				Log.i(TAG, "Place: " + place.getName());
				markTheLocation(place);
			} else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
				Status status = PlaceAutocomplete.getStatus(this, data);
				Log.i(TAG, status.getStatusMessage());
			} else if (resultCode == RESULT_CANCELED) {
				// The user canceled the operation.
				if (mCurrentWakeUpLocation != null) {
					// onSearchClick hid the button; a cancelled pick brings it back only if a
					// destination was already marked.
					showWakeUpButton(true);
				}
			}
		}
	}

	private void markTheLocation(Place place) {
		if (place != null) {
			mFavorite.setChecked(false);
			// Only the place name is passed, and the null city forces markTheLocation to geocode.
			markTheLocation(place.getLatLng(),
					place.getName() == null ? null : place.getName().toString(),
					// The locale is a language, not a city, so geocoding finds the city.
					null);
		}
	}

	/**
	 * Needs mGoogleMap to be set. The name and city are optional; if either is null, they are
	 * filled in asynchronously from a reverse-geocoded address.
	 */
	private void markTheLocation(final LatLng latLng, final String locationName, final String city) {

		// Removes the previous marker and circle so that only one destination is ever drawn.
		mGoogleMap.clear();

		mCurrentWakeUpLocation = new WakeUpLocation();
		mCurrentWakeUpLocation.setLatitude(latLng.latitude);
		mCurrentWakeUpLocation.setLongitude(latLng.longitude);
		mCurrentWakeUpLocation.setRadius(mSeekBar.getProgress());

		// Geocoding runs only when a value is missing; a favorite that supplies both name and city
		// skips it.
		if (locationName == null || city == null) {
			// Captured so the callback can tell whether this is still the destination on screen
			// when the address arrives.
			final WakeUpLocation wakeUpLocation = mCurrentWakeUpLocation;
			AddressFinder addressFinder = new AddressFinder(this, new AddressFinder
					.OnAddressFindListener() {
				@Override
				public void onAddressFound(Address address) {
					// An address found after another place was marked belongs to no current place.
					if (wakeUpLocation != mCurrentWakeUpLocation) {
						return;
					}

					if (address != null) {
						if (city == null) {
							// The city falls back from locality to sublocality to admin area, then
							// to an empty string, so it is never null when an address exists.
							mCurrentWakeUpLocation.setCity(address.getLocality() != null ? address
									.getLocality() : address.getSubLocality() != null ? address
									.getSubLocality() : address.getAdminArea() == null ? "" :
									address.getAdminArea());
						} else {
							mCurrentWakeUpLocation.setCity(city);
						}

						if (locationName == null) {
							// The name tries the feature name first, then the same chain as the
							// city; for example, an address with no feature name but locality
							// "Riverton" is named "Riverton".
							mCurrentWakeUpLocation.setLocationName(address.getFeatureName() !=
									null ? address.getFeatureName() : address.getLocality() != null
									? address.getLocality() : address.getSubLocality() != null
									? address.getSubLocality() : address.getAdminArea() == null ? ""
									: address.getAdminArea());
						} else {
							mCurrentWakeUpLocation.setLocationName(locationName);
						}
					} else {
						// With no address, a location with no given name takes its coordinates,
						// so it is never unnamed.
						mCurrentWakeUpLocation.setLocationName(locationName != null ? locationName :
								"Location " + latLng.latitude + ", " + latLng.longitude);

					}
					// The label changes only when the address arrives, so it shows the previous
					// name until then.
					txtSelectedLocation.setText(mCurrentWakeUpLocation.getLocationName());

				}
			});

			// Runs in the background and reports back through onAddressFound.
			addressFinder.execute(latLng);
		} else {
			mCurrentWakeUpLocation.setLocationName(locationName);
			mCurrentWakeUpLocation.setCity(city);
			txtSelectedLocation.setText(mCurrentWakeUpLocation.getLocationName());
		}

		showWakeUpButton(true);
		Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(latLng).title
				(locationName));
		CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16)
				.bearing(90).build();
		marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_marker_96));
		mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		// The radius comes from the bar at marking time; the colour string is in ARGB form with a
		// leading alpha byte, so the fill is translucent over the map.
		circle = mGoogleMap.addCircle(new CircleOptions().center(latLng).radius(mSeekBar
				.getProgress()).strokeWidth(2).strokeColor(ContextCompat.getColor(this, R.color
				.colorPrimary)).fillColor(Color.parseColor("#500084d3")));
	}

	private void showWakeUpButton(boolean status) {

		// Showing slides the button to 0 over 500 ms; hiding slides it down by its own height at
		// the default duration. AnimListener makes it visible when a show starts and GONE when a
		// hide ends.
		if (status) {
			mainLayoutWakeMe
					.animate()
					.translationY(0)
					.setDuration(500)
					.setListener(new AnimListener(status));
		} else {
			mainLayoutWakeMe
					.animate()
					.translationY(mainLayoutWakeMe.getHeight())
					.setListener(new AnimListener(status));
		}

	}

	/**
	 * Requires a marked destination; the button is only slid into view after markTheLocation or
	 * when one already exists.
	 */
	public void onWakeMeUpClick(View view) {

		NamedFence namedFence = new NamedFence();
		namedFence.setDwellingTime(3000);
		// Every fence gets this same fixed key.
		namedFence.setFenceKey("Location_Reached");
		namedFence.setLatitude(mCurrentWakeUpLocation.getLatitude());
		namedFence.setLongitude(mCurrentWakeUpLocation.getLongitude());
		namedFence.setFenceType(0);
		// The radius is read from the bar, not from mCurrentWakeUpLocation, so changes made after
		// marking still count.
		namedFence.setRadius(mSeekBar.getProgress());
		GoogleClientController.getInstance().startMonitoringGeoFence(namedFence);

		// The fence is stored alongside starting it, so the repository holds the one being
		// monitored.
		meUpRepository.saveCurrentFence(namedFence);

		done.setVisibility(View.VISIBLE);
		// The listeners are attached only here, so the zoom-in, zoom-out, hide chain runs only
		// after a fence is started.
		zoomin.setAnimationListener(zoominListener);
		zoomout.setAnimationListener(zoomOutListener);
		done.startAnimation(zoomin);

	}

	public void onPreferenceClick(View view) {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mGoogleMap = googleMap;
		// The location layer needs the permission, which enableMyLocation asks for on first start.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			// The blue-dot layer is enabled only when permission is already granted; otherwise the
			// request made by enableMyLocation handles it.
			mGoogleMap.setMyLocationEnabled(true);
		}
		mGoogleMap.setOnMapLongClickListener(onLongClickListener);

		// Each time the map becomes ready, a fresh fix is requested, which also replaces any fix
		// that was skipped earlier.
		enableMyLocation();
	}

	private void enableMyLocation() {
		mLocationFinder.connectAndRequestLocation();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		mLocationFinder.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onNewLocationFound(Location location) {
		// Dismissed on every callback, whether or not the dialog was showing.
		mProgressDialog.dismiss();
		// A fix before the map is ready is skipped; onMapReady asks for a new one.
		if (location != null && mGoogleMap != null) {
			mFavorite.setChecked(false);
			// Updates stop after the first usable fix, so a single fix marks the map once.
			mLocationFinder.stopLocationUpdates();
			markTheLocation(new LatLng(location.getLatitude(), location.getLongitude()), null ,
					null);
		}
	}

	@Override
	public void onFailedLocation() {
		// Only the waiting dialog is cleared; the map and the current destination stay unchanged.
		mProgressDialog.dismiss();
	}

	public void onSearchClick(View view) {
		try {
			// The button is hidden while the picker is open and restored by onActivityResult if
			// the pick is cancelled.
			showWakeUpButton(false);
			PlacePicker.IntentBuilder builder = new
					PlacePicker.IntentBuilder();
			startActivityForResult(builder.build(this), PLACE_AUTOCOMPLETE_REQUEST_CODE);
		} catch (GooglePlayServicesRepairableException |
				GooglePlayServicesNotAvailableException e) {
			// No picker opened, so the wake button comes back as after a cancelled pick.
			Log.e(TAG, "No place picker", e);
			if (mCurrentWakeUpLocation != null) {
				showWakeUpButton(true);
			}
		}
	}

	/**
	 * Applies the visibility change that belongs to one direction of the wake button's slide.
	 */
	private class AnimListener implements Animator.AnimatorListener {

		boolean status;

		public AnimListener(boolean status) {
			this.status = status;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			if (status) {
				mainLayoutWakeMe.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (!status) {
				mainLayoutWakeMe.setVisibility(View.GONE);
			}
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

	}


	public void onMyLocationClick(View view) {
		// Clearing first removes the old marker and circle while the new fix is awaited; the
		// dialog closes in onNewLocationFound or onFailedLocation.
		clearMarkers();
		mProgressDialog.show();
		enableMyLocation();
	}


	public void onFavoriteClick(View view) {
		new DialogFavorite()
				.setLocationSelectedListener(new DialogFavorite.OnLocationSelectedListener() {
					@Override
					public void onItemSelected(WakeUpLocation wakeUpLocation) {

						if (wakeUpLocation != null) {
							// A location chosen from the saved list is already a favorite, so the
							// star is set.
							mFavorite.setChecked(true);
							mCurrentWakeUpLocation = wakeUpLocation;
							// The bar is set before marking, so the circle and the new
							// WakeUpLocation both take the saved radius, clamped to 100 by
							// moveText.
							mSeekBar.setProgress(wakeUpLocation.getRadius());
							LatLng latLng = new LatLng(wakeUpLocation.getLatitude(),
									wakeUpLocation.getLongitude());

							// When both the name and the city are non-null, no geocoding runs, and
							// markTheLocation builds a new WakeUpLocation in place of the one
							// assigned above.
							markTheLocation(latLng, wakeUpLocation.getLocationName(),
									wakeUpLocation.getCity());
						}

					}
				}).show(getSupportFragmentManager(), "Fav");
	}

	private void clearMarkers() {
		// Guarded because the button can be pressed before onMapReady has set the map.
		if (mGoogleMap != null) {
			mGoogleMap.clear();
		}
	}
}
