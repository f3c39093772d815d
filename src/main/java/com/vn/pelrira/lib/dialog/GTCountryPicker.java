/*
 * Shows a full-screen country list with an alphabet fast-scroller. The constructor inflates the
 * layout and finds the views. It then builds one index entry for each distinct first character of
 * a country name, which holds the position where that character first appears. Finally it wires
 * the adapter, so tapping a country dismisses the dialog and then passes that country to the
 * callback.
 */
package com.vn.pelrira.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.models.GTCountry;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.viewadapters.AlphabetItem;
import com.vn.pelrira.lib.viewadapters.RecyclerViewAdapter;
import com.vn.pelrira.lib.viewadapters.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.List;

public class GTCountryPicker extends Dialog {
    public static final int COUNTER_TRAVELLER = 1000;
    OnActionClickedListener mCallback;
    RecyclerView mRecyclerView;
    RecyclerViewFastScroller fastScroller;
    ImageView close_button;
    TextView header_title;

    List<GTCountry> gtCountryList;

    private List<AlphabetItem> mAlphabetItems;
    int selectPosition = 0;

    /**
     * The layout is set before the findViewById calls, because those lookups need the inflated
     * content.
     */
    public GTCountryPicker(Context context, List<GTCountry> list, OnActionClickedListener onActionClickedListener){
        super(context,  R.style.AppThemeWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.dialog_layout_alphabet);

        mRecyclerView = findViewById(R.id.my_recycler_view);
        fastScroller = findViewById(R.id.fast_scroller);
        close_button = findViewById(R.id.close_button);
        header_title = findViewById(R.id.header_title);
        this.gtCountryList =list;
        this.mCallback = onActionClickedListener;
        header_title.setText(R.string.select_country_title);
        initialiseData();
        initialiseUI();
        close_button.setOnClickListener(v -> dismiss());
    }

    /**
     * Index entries keep the list's own order and are case-sensitive. For example, "Albania",
     * "Algeria", "Brazil" give (0,"A") and (2,"B"). Names that are null or blank are skipped. With
     * a null or empty list, mAlphabetItems stays null.
     */
    protected void initialiseData() {
        if (gtCountryList == null || gtCountryList.size() == 0)
            return;
        mAlphabetItems = new ArrayList<>();
        List<String> strAlphabets = new ArrayList<>();
        for (int i = 0; i < gtCountryList.size(); i++) {
            String name = gtCountryList.get(i).name;
            if (name == null || name.trim().isEmpty())
                continue;

            String word = name.substring(0, 1);
            if (!strAlphabets.contains(word)) {
                strAlphabets.add(word);
                mAlphabetItems.add(new AlphabetItem(i, word, false));
            }
        }

    }

    protected void initialiseUI() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Dismissal happens before the callback, and the callback must be non-null or a tap
        // throws.
        mRecyclerView.setAdapter(new RecyclerViewAdapter(gtCountryList, gtCountry -> {
            dismiss();
            mCallback.ActionCallBack(gtCountry);
        }));
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setUpAlphabet(mAlphabetItems);
    }

    public interface OnActionClickedListener {
        void ActionCallBack(GTCountry gtCountry);
    }
}
