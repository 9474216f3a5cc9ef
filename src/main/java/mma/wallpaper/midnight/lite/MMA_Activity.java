/*
 * An activity whose whole content is an empty LinearLayout.
 */
package mma.wallpaper.midnight.lite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class MMA_Activity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    LinearLayout l = new LinearLayout(this);
	    setContentView(l);
	}
}
