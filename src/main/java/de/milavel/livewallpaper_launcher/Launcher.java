/*
 * Shows a launcher screen whose buttons open web pages through view intents or open the system
 * wallpaper chooser. onCreate sets the theme, inflates the layout, looks up each button and
 * attaches a click handler that calls one of the open methods. Only the wallpaper button also
 * closes the activity.
 */
package de.milavel.livewallpaper_launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import de.milavel.wallpaperengine.R;

public class Launcher extends Activity {

	/**
	 * Fixed addresses opened by Open_Facebook and Open_Play_Store.
	 */
	private static String facebook_url = "https://www.facebook.com/Example.Studio?ref=hl";
	private static String market_url = "https://play.google.com/store/search?q=example-studio&c=apps";
	private String rate_url = "";

	Button b_facebook = null;
	Button b_play_store = null;
	Button b_set_wallpaper = null;
	Button b_News = null;
	Button b_MyAdd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views use it.
		setTheme(android.R.style.Theme_Black_NoTitleBar);
		setContentView(R.layout.activity_launcher);

		// Buttons
		b_facebook = (Button) findViewById(R.id.Button_Facebook); // Id von
																	// Button

		b_facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Open_Facebook();
			}
		});

		b_play_store = (Button) findViewById(R.id.Button_Google_Play);
		b_play_store.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Open_Play_Store();
			}
		});

		b_set_wallpaper = (Button) findViewById(R.id.Button_Set_wallpaper);
		b_set_wallpaper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Open_Wallpaper_Picker();
				// Finishes after starting the chooser, so leaving the wallpaper selection does not
				// return to this screen.
				Launcher.this.finish();
			}
		});

		b_MyAdd = (Button) findViewById(R.id.button_My_Add);
		b_MyAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Open_URL("https://play.google.com/store/apps/details?id=com.example.slidinggame");
			}
		});

	}

	// Öffnet die angegebene URL
	public void Open_URL(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// startActivity throws ActivityNotFoundException if no installed app handles the URI.
		startActivity(intent);
	}

	// Öffnet die Facebook-Seite
	public void Open_Facebook() {
		Uri uri = Uri.parse(facebook_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	// Öffnet die Suche im Play Store
	public void Open_Play_Store() {
		Uri uri = Uri.parse(market_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	// Öffnet die Wallpaper-Auswahl
	public void Open_Wallpaper_Picker() {
		Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
		// createChooser asks the user each time which wallpaper app to use, with the given title.
		startActivity(Intent.createChooser(intent, "Select Wallpaper"));
	}

}
