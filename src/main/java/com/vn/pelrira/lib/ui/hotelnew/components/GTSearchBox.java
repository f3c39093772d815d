/*
 * Search input that passes the trimmed query to a GTSearchListener on every text edit and again
 * whenever an editor action fires, such as the keyboard's enter key. isEnterKeyDown tells the
 * listener which of the two made the call: the text watcher clears it and the editor-action
 * handler sets it before calling. A clear button empties the field and is visible only while the
 * trimmed text is non-empty.
 */
package com.vn.pelrira.lib.ui.hotelnew.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;

public class GTSearchBox extends GTBaseView<String> {

    private EditText edtSearch;
    private View btClearText;
    private GTSearchListener _listener;
    /**
     * Public so a listener can read it during onSearchChange; it stays true until the next text
     * change.
     */
    public boolean isEnterKeyDown = false;

    public GTSearchBox(Context context) {
        super(context);
    }

    public GTSearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearhListener(GTSearchListener listener) {
        this._listener = listener;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.hotel_search_box);
        btClearText = findViewById(R.id.btClearText);
        // edtSearch is assigned further down, but a click can only arrive after initView has
        // finished, so the lambda sees it set.
        if (btClearText != null) {
            btClearText.setOnClickListener(v -> {
                edtSearch.setText("");
            });
        }
        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.fg_hotel_place_search_title));
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reset before the listener is notified, so a typed change is never reported as an
                // enter press.
                isEnterKeyDown = false;
                String key = s.toString().trim();
                // Text made only of whitespace counts as empty and hides the clear button.
                if (TextUtils.isEmpty(key)) {
                    btClearText.setVisibility(View.GONE);
                } else {
                    btClearText.setVisibility(View.VISIBLE);
                }
                if (_listener != null)
                    _listener.onSearchChange(GTSearchBox.this, key);
            }
        });
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            String string = edtSearch.getText().toString().trim();
            isEnterKeyDown = true;
            if (_listener != null) {
                _listener.onSearchChange(this, string);
            }
            GTLogger.e(actionId + "");
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the listener.
            return false;
        });
        // Starts hidden because an empty field fires no text change that would hide it.
        btClearText.setVisibility(View.GONE);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        if (edtSearch != null) {
            // setText triggers afterTextChanged, so setting a value also notifies the search
            // listener and clears isEnterKeyDown.
            edtSearch.setText(value);
        }
    }


    public interface GTSearchListener {
        void onSearchChange(GTSearchBox view, String search);
    }
}
