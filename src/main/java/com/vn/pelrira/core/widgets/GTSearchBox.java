/*
 * Search field built from the gtd_search_box layout: each edit to the EditText is trimmed and
 * passed to the registered GTSearchListener, and a clear button is shown only while the trimmed
 * text is non-empty. Clearing and setValue both go through setText, so they trigger the same
 * watcher and also notify the listener.
 */
package com.vn.pelrira.core.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.ui.GTBaseView;

public class GTSearchBox extends GTBaseView<String> {
    private GTSearchListener  _listener;
    public interface GTSearchListener {
        void onSearchChange(GTSearchBox sender, String textSearch);
    }

    public void setSearhListener(GTSearchListener listener) {
        _listener = listener;
    }


    public GTSearchBox(Context context) {
        super(context);
    }

    public GTSearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public EditText edtSearch;
    private View btClearText;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.gtd_search_box);

        btClearText = findViewById(R.id.btClearText);
        if (btClearText != null)
            btClearText.setOnClickListener(v -> edtSearch.setText(""));

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty: a few spaces hide the clear
                // button and are reported as an empty string.
                String query = s.toString().trim();
                if (TextUtils.isEmpty(query)) {
                    btClearText.setVisibility(View.GONE);
                } else {
                    btClearText.setVisibility(View.VISIBLE);
                }
                if (_listener != null)
                    _listener.onSearchChange(GTSearchBox.this, query);

            }
        });
        // Starts hidden because the field is empty until the user types or setValue is called.
        btClearText.setVisibility(View.GONE);
    }

    public void setSearchHint(String searchHint) {
        if(edtSearch!=null)
            edtSearch.setHint(searchHint);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // A call made before initView has set edtSearch only updates the base value.
        if(edtSearch!=null)
            edtSearch.setText(value);
    }
}
