package cn.dalsafen.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher that remembers which row (watcher id) and view it is attached to, and reports each
 * change together with them.
 */
public abstract class ViewTextWatcher implements TextWatcher {
    private int watcherId;
    private View view;

    public void setWatcherId(int watcherId) {
        this.watcherId = watcherId;
    }

    public void setView(View view) {
        this.view = view;
    }

    public abstract void onWatchedTextChanged(int index, View view, CharSequence text, int start, int lengthBefore, int lengthAfter);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onWatchedTextChanged(watcherId, view, s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
