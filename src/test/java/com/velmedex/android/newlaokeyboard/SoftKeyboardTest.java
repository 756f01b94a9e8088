/*
 * Tests the keyboard service under Robolectric against a real EditText. Setup starts input on the
 * field, gives the input window a token, shows the window and runs the main looper, then takes the
 * keyboard view out of the input area. Helpers find a key by its first code and tap the middle of
 * it with touch events. The tests check the manifest entry, the typed text, long press on cancel,
 * and the colours that are drawn.
 */
package com.velmedex.android.newlaokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {

	private SoftKeyboard service;
	private EditText field;
	private LatinKeyboardView view;

	@Before
	public void startOnTextField() {
		service = Robolectric.setupService(SoftKeyboard.class);
		field = new EditText(service);
		EditorInfo info = new EditorInfo();
		InputMethod method = service.onCreateInputMethodInterface();
		// Binding the field's connection here makes getCurrentInputConnection in onKey write into
		// this field.
		method.startInput(field.onCreateInputConnection(info), info);
		// The system hands the keyboard's window its token before it shows it; here the test does.
		ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken", ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
		service.showWindow(true);
		// Running pending main-thread work lets the input view be created before it is looked up
		// below.
		shadowOf(Looper.getMainLooper()).idle();
		view = (LatinKeyboardView) ((ViewGroup) service.getWindow().findViewById(android.R.id.inputArea)).getChildAt(0);
	}

	private Keyboard.Key key(int code) {
		for (Keyboard.Key key : view.getKeyboard().getKeys()) {
			// Only the first code of each key is compared, and the first match in layout order
			// wins. An absent code fails the test with that code in the message.
			if (key.codes[0] == code) {
				return key;
			}
		}
		throw new AssertionError("no key " + code);
	}

	private void press(int code) {
		Keyboard.Key key = key(code);
		// Taps the middle of the key, so a key at x 0 with width 100 is hit at x 50.
		int x = key.x + key.width / 2;
		int y = key.y + key.height / 2;
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 10 ms after the down event at the same spot, so the pair acts as one
		// tap.
		view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void typesKeysIntoTheField() {
		// The first service found for the input method action must be this class, and it must
		// require the bind permission.
		List<ResolveInfo> found = service.getPackageManager().queryIntentServices(new Intent("android.view.InputMethod"), PackageManager.GET_META_DATA);
		assertEquals(SoftKeyboard.class.getName(), found.get(0).serviceInfo.name);
		assertEquals("android.permission.BIND_INPUT_METHOD", found.get(0).serviceInfo.permission);
		// The field text goes "hix", then delete gives "hi", code 32 gives "hi ", 'z' gives "hi
		// z", and code 10 adds the final newline.
		for (int code : new int[] { 'h', 'i', 'x', Keyboard.KEYCODE_DELETE, 32, 'z', 10 }) {
			press(code);
		}
		assertEquals("hi z\n", field.getText().toString());
	}

	@Test
	public void longPressOnCancelIsConsumedAndTypesNothing() {
		// A long press on cancel returns true and leaves the field empty, while a long press on a
		// letter returns false.
		assertTrue(view.onLongPress(key(Keyboard.KEYCODE_CANCEL)));
		assertEquals("", field.getText().toString());
		assertFalse(view.onLongPress(key('q')));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void drawsHighlightUnderSpecialKeys() {
		// Native graphics mode is needed so that drawing to the bitmap produces real pixel
		// colours.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int highlight = Color.rgb(0xFF, 0xE0, 0x82);
		Keyboard.Key cancel = key(Keyboard.KEYCODE_CANCEL);
		Keyboard.Key delete = key(Keyboard.KEYCODE_DELETE);
		Keyboard.Key letter = key('q');
		// One pixel inside the top-left corner shows the highlight on the delete key and not on a
		// letter key.
		assertEquals(highlight, bitmap.getPixel(delete.x + 1, delete.y + 1));
		assertNotEquals(highlight, bitmap.getPixel(letter.x + 1, letter.y + 1));
		// The icon is drawn over the highlight, and so is the label, in black.
		assertEquals(Color.rgb(0xD3, 0x2F, 0x2F), bitmap.getPixel(delete.x + delete.width / 2, delete.y + delete.height / 2));
		int black = 0;
		// Scans every pixel of the cancel key, and any black pixel there passes the check below.
		for (int x = cancel.x; x < cancel.x + cancel.width; x++) {
			for (int y = cancel.y; y < cancel.y + cancel.height; y++) {
				if (bitmap.getPixel(x, y) == Color.BLACK) {
					black++;
				}
			}
		}
		assertTrue(black > 0);
	}
}
