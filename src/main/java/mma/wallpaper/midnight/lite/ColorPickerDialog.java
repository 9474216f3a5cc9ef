/*
 * A color picker dialog. A touch on the color_all strip reads a pixel from a bundled image into
 * farbe, which repaints a 256x256 picker bitmap in that color with the black_white layer drawn
 * over it. A touch on the picker image maps the touch point to bitmap coordinates and samples
 * farbe2 there. Every touch reports farbe2 to the listener under mKey. The select button reports
 * farbe2 and the default button reports the default color, and each then cancels the dialog.
 * onCreate must run before any touch, because it creates the canvas, layer and buttons that the
 * handlers use.
 */
package mma.wallpaper.midnight.lite;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ColorPickerDialog extends Dialog implements View.OnTouchListener, View.OnClickListener
{
	public static interface OnColorChangedListener {
		void colorChanged(String bereich, int color);
	}
	private OnColorChangedListener mListener = null;
	private String mKey = null;
	/**
	 * farbe is the color taken from the strip and painted as the picker background; farbe2 is the
	 * color sampled from the picker and reported to the listener. Both start at startFarbe.
	 */
	private int farbe2 = 0 , farbe = 0 , defaultfarbe = Color.WHITE;

	/**
	 * The last touch point in picker-bitmap coordinates. It is kept between touches, so a strip
	 * touch re-samples the same spot from the newly painted picker.
	 */
	public int[] color_xy = new int[2];
	LinearLayout color_all = null;
	ImageView img = null;

	Bitmap bitmap_black_white = null;

	Button setColor = null, setDefColor = null;

	Bitmap bitmap = null, bitmap_col = null;
	Bitmap layer = null;
	Canvas c = null;
	Paint paint = new Paint();

	public ColorPickerDialog (DialogInterface.OnCancelListener cancel, Context context, OnColorChangedListener listener,
								String key, int startFarbe, int default_Farbe)
	{
		super(context);
		setOnCancelListener(cancel);

		mKey = key;
		mListener = listener;
		farbe = startFarbe;
		farbe2 = startFarbe;
		defaultfarbe = default_Farbe;
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
	}

	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.colorpicker);

		setTitle(R.string.settings_bg_color_dialog);

		img = (ImageView) findViewById(R.id.imageView1);
		img.setOnTouchListener(this);

		try
		{
			// The picker is fixed at 256x256 to match the scaling on touch, and the layer is
			// scaled to the same size so it covers the whole bitmap.
			bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
			bitmap_col = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.color_all);
			layer = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.black_white), 256, 256, true);
			c = new Canvas(bitmap);
			SetNewPickerColor(farbe);
			img.setImageBitmap(bitmap);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		color_all = (LinearLayout) findViewById(R.id.color_all);
		color_all.setOnTouchListener(this);

		setColor = (Button) findViewById(R.id.select_color);
		setColor.setOnClickListener(this);
		setColor.setBackgroundColor(farbe);

		setDefColor = (Button) findViewById(R.id.def_color);
		setDefColor.setOnClickListener(this);
		setDefColor.setBackgroundColor(defaultfarbe);

		// Each button's text gets contrast against its own background.
		SettextColor(setColor, farbe);
		SettextColor(setDefColor, defaultfarbe);

	}

	/**
	 * Fills the canvas and draws the layer over it; unlike the int overload, it does not hand the
	 * bitmap to the image view again.
	 */
	public void SetNewPickerColor (int alpha, int red, int green, int blue)
	{
		c.drawARGB(alpha, red, green, blue);
		c.drawBitmap(layer, 0, 0, paint);
	}

	public void SetNewPickerColor (int color)
	{
		// drawColor fills the whole bitmap, which also wipes any earlier marker, before the layer
		// is drawn over it.
		c.drawColor(color);
		c.drawBitmap(layer, 0, 0, paint);
		img.setImageBitmap(bitmap);
		Log.i("MMA", "COLORPICKER LEINWAND "+bitmap.getWidth()+" X "+bitmap.getHeight());		
		Log.i("MMA", "COLORPICKER imgview "+img.getWidth()+" X "+img.getHeight());		
	}

	/**
	 * Circle radius is height/30, about 8.5 px for 256. The crosshair lines span the full bitmap,
	 * drawn with the white stroke paint.
	 */
	public void Draw_Markierung ()
	{
		c.drawCircle(color_xy[0], color_xy[1], bitmap.getHeight() / 30.0f, paint);
		c.drawLine(color_xy[0], 0, color_xy[0], bitmap.getHeight(), paint);
		c.drawLine(0, color_xy[1], bitmap.getWidth(), color_xy[1], paint);

	}

	public boolean onTouch (View v, MotionEvent event)
	{
		if (bitmap == null) bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		if (v == color_all)
		{
			// getPixel throws for coordinates outside the bitmap, so touches beyond the strip
			// image's pixel size are ignored.
			if (event.getX() > 0 && event.getX() < bitmap_col.getWidth() && event.getY() > 0 && event.getY() < bitmap_col.getHeight())
			{
				farbe = bitmap_col.getPixel((int) event.getX(), (int) event.getY());

				SetNewPickerColor(farbe);
			}
		}
		else if (v == img)
		{
			// Repainting first erases the old marker, so the pixel sampled below comes from the
			// plain picker and not from the marker.
			SetNewPickerColor(farbe);
			
			// map the touch position on the view to the 256x256 picker bitmap
			color_xy[0] = (int)((event.getX()/img.getWidth())*256.0f);
			color_xy[1] = (int)((event.getY()/img.getHeight())*256.0f);
		}

		// The bounds are strict, so row and column 0 are never sampled; out of range, farbe2 keeps
		// its last value.
		if (color_xy[0] > 0 && color_xy[0] < bitmap.getWidth() && color_xy[1] > 0 && color_xy[1] < bitmap.getHeight())
		{
			farbe2 = bitmap.getPixel(color_xy[0], color_xy[1]);
			setColor.setBackgroundColor(farbe2);
		}
		// The marker is drawn only on release and after sampling, so it never colors farbe2.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			Draw_Markierung();
		}

		mListener.colorChanged(mKey, farbe2);
		SettextColor(setColor, farbe2);

		return true;
	}

	public void onClick (View v)
	{
		if (v == setColor)
		{
			mListener.colorChanged(mKey, farbe2);
			cancel();
		}
		else if (v == setDefColor)
		{
			mListener.colorChanged(mKey, defaultfarbe);
			cancel();
		}
	}

	/**
	 * White text only when all three channels are below 128. For example, (100,100,200) gets black
	 * text because blue is 128 or more.
	 */
	public void SettextColor (Button b, int color)
	{
		if (Color.red(color) < 128 && Color.green(color) < 128 && Color.blue(color) < 128)
		{
			b.setTextColor(Color.WHITE);
		}
		else
		{
			b.setTextColor(Color.BLACK);
		}
	}
}
