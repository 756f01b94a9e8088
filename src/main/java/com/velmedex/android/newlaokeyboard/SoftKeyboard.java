/*
 * Runs an Android input method: it inflates a LatinKeyboardView, gives it a keyboard built from
 * the qwerty XML layout and registers itself as the view's listener, so that taps on keys come
 * back to onKey. onKey turns each code into one edit on the field that currently has input:
 * delete, hide, opening the input method picker, or committing one character.
 */
package com.velmedex.android.newlaokeyboard;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

// The input method that Android starts: it creates the keyboard view and types its keys.
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

	@Override
	public View onCreateInputView() {
		// The view is inflated with no parent because the framework places the returned view in
		// the input window itself.
		LatinKeyboardView inputView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input, null);
		inputView.setOnKeyboardActionListener(this);
		inputView.setKeyboard(new Keyboard(this, R.xml.qwerty));
		return inputView;
	}

	public void onKey(int primaryCode, int[] keyCodes) {
		InputConnection ic = getCurrentInputConnection();
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// Removes one character before the cursor and none after it.
			ic.deleteSurroundingText(1, 0);
		} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			requestHideSelf(0);
		} else if (primaryCode == LatinKeyboardView.KEYCODE_OPTIONS) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
		} else {
			// The cast keeps only the low 16 bits of the code, so code 32 commits " " and code 10
			// commits a newline.
			ic.commitText(String.valueOf((char) primaryCode), 1);
		}
	}

	public void onText(CharSequence text) {
		getCurrentInputConnection().commitText(text, 1);
	}

	/**
	 * Press, release and the four swipes must exist for the listener interface, and they do
	 * nothing here.
	 */
	public void onPress(int primaryCode) {
	}

	public void onRelease(int primaryCode) {
	}

	public void swipeLeft() {
	}

	public void swipeRight() {
	}

	public void swipeDown() {
	}

	public void swipeUp() {
	}
}
