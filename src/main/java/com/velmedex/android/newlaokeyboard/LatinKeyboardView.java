/*
 * Draws a keyboard whose special keys, chosen by their first code, are repainted after the default
 * drawing with a highlight background and either a bold black label or a centered icon. A long
 * press on the cancel key is reported to the listener as the options code.
 */
package com.velmedex.android.newlaokeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;

import java.util.List;

public class LatinKeyboardView extends KeyboardView {
	
	/**
	 * Sent to the listener instead of the normal long-press behavior.
	 */
	static final int KEYCODE_OPTIONS = -100;
	private Context context;

	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Kept so onDraw can load the highlight drawable.
		this.context=context;
	}
	
	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	@Override
	protected boolean onLongPress(Keyboard.Key key) {
		// Returning true marks the press handled and skips the superclass handling.
		if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
			getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
			return true;
		} else {
			return super.onLongPress(key);
		}
	}


    @Override
    public void onDraw(Canvas canvas) {
    	// The default keyboard is drawn first, so the loop below paints over the matched keys.
    	super.onDraw(canvas);
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for(int i=0; i<keys.size(); i++) {
			if ( keys.get(i).codes[0] == 55006 ||  keys.get(i).codes[0] == 55005 ||  keys.get(i).codes[0] == 55004 ||  keys.get(i).codes[0] == 55003 ||  keys.get(i).codes[0] == 55002 ||  keys.get(i).codes[0] == Keyboard.KEYCODE_SHIFT ||  keys.get(i).codes[0] == Keyboard.KEYCODE_MODE_CHANGE || 
					keys.get(i).codes[0] == Keyboard.KEYCODE_DELETE || keys.get(i).codes[0] == Keyboard.KEYCODE_ALT || keys.get(i).codes[0] == -999 || keys.get(i).codes[0] == 10 || keys.get(i).codes[0] == Keyboard.KEYCODE_CANCEL || keys.get(i).codes[0] == -222  || keys.get(i).codes[0] == -333  || keys.get(i).codes[0] == -444   ) {
				Drawable dr = context.getResources().getDrawable(R.drawable.color_key); // highlight color for a key
				// The background reaches past the key by 3 px left and top, 4 px right and 5 px
				// bottom. For example, x=10 and width=40 gives 7 to 54.
				dr.setBounds(keys.get(i).x - 3,keys.get(i).y - 3,keys.get(i).x + keys.get(i).width + 4, keys.get(i).y + keys.get(i).height + 5);
				dr.draw(canvas);
				Paint paint = new Paint();
				paint.setTextAlign(Align.CENTER);
				paint.setTextSize(16);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setColor(Color.BLACK);
				// If the icon is null, the call throws and 42 is kept.
				int width = 42;
				try {
					width = keys.get(i).icon.getIntrinsicWidth();
				}catch ( Exception e ) {
					Log.d("witdh",width+"");
				}
				int height = 42;
				try {
					height = keys.get(i).icon.getIntrinsicHeight();
				}catch ( Exception e ) {
					Log.d("height",height+"");
				}
				// A label takes precedence over an icon. The text is drawn 8 px below the key's
				// middle.
				if (keys.get(i).label != null ) {
					canvas.drawText(keys.get(i).label.toString(), keys.get(i).x + (keys.get(i).width / 2), keys.get(i).y + (keys.get(i).height / 2) + 8, paint);
				} else if(keys.get(i).icon != null) {
					// This centers the icon. For example, key width 60 and icon 42 give left = 30
					// - 21 = 9.
					int left = keys.get(i).width/2 - width/2;
					int top = keys.get(i).height/2 - height/2;
					keys.get(i).icon.setBounds(keys.get(i).x + left, keys.get(i).y + top,keys.get(i).x + left + width, keys.get(i).y + top + height);
					keys.get(i).icon.draw(canvas);
					
				}
			}
		}
	}
}
