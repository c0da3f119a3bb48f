/* Stand-in for the red-packet SDK UI (not served): a TextWatcher whose methods do nothing, for subclasses that need only one. */
package com.easemob.redpacketui.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Adapter for {@link TextWatcher}: override only the callbacks you need.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
