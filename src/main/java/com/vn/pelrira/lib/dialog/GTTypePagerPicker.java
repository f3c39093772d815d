/*
 * Full-window dialog that lists member cards with an alphabet fast scroller beside the list. The
 * constructor takes the cards and a callback, builds the letter index from the card types, then
 * wires the adapter and scroller. Tapping a card closes the dialog and passes that card to the
 * callback. The close button only dismisses the dialog.
 */
package com.vn.pelrira.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.MemberCard;
import com.vn.pelrira.lib.viewadapters.AlphabetItem;
import com.vn.pelrira.lib.viewadapters.CardTypeAdapter;
import com.vn.pelrira.lib.viewadapters.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.List;

public class GTTypePagerPicker extends Dialog {


    /**
     * One entry per distinct first letter, holding the list index where that letter first appears.
     */
    private List<AlphabetItem> mAlphabetItems;
    RecyclerViewFastScroller fastScroller;
    RecyclerView mRecyclerView;

    //data
    List<MemberCard> memberCardList;
    OnActionClickedListener mCallback;
    TextView header_title;
    ImageView close_button;
    public GTTypePagerPicker(Context context, List<MemberCard> list, OnActionClickedListener mCallback) {
        super(context, R.style.AppThemeWhite);
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
        setContentView(R.layout.dialog_layout_alphabet);

        header_title  = findViewById(R.id.header_title);
        close_button  = findViewById(R.id.close_button);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        fastScroller  = findViewById(R.id.fast_scroller);

        this.memberCardList = list;
        this.mCallback = mCallback;

        header_title.setText(R.string.pagger_select_title);

        // Must run before initialiseUI, because setUpAlphabet reads mAlphabetItems.
        initialiseData();
        initialiseUI();


        close_button.setOnClickListener(v -> this.dismiss());
    }

    /**
     * Walks the cards in list order and records each new first letter with its index. For example,
     * types "Bravo", "Beta", "Alpha" give (0, "B") and (2, "A"). Letters keep list order, not
     * alphabetical order, and matching is case-sensitive.
     */
    protected void initialiseData() {
        mAlphabetItems = new ArrayList<>();
        List<String> strAlphabets = new ArrayList<>();
        for (int i = 0; i < memberCardList.size(); i++) {
            String name = memberCardList.get(i).cardType;
            // Null or blank types are skipped and get no letter entry, but they still count for
            // the index i.
            if(name == null || name.trim().isEmpty()) continue;
            // The first character of the untrimmed name is taken, so a leading space becomes its
            // own letter entry.
            String word = name.substring(0, 1);
            if (!strAlphabets.contains(word)) {
                strAlphabets.add(word);
                AlphabetItem mAlphabetItem = new AlphabetItem(i, word, false);
                mAlphabetItems.add(mAlphabetItem);
            }
        }
    }

    protected void initialiseUI() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new CardTypeAdapter(memberCardList,  (new CardTypeAdapter.OnActionClickedListener() {
            @Override
            public void ActionCallBack(MemberCard card) {
                // Dismisses before calling back, so the caller's handler runs with the dialog
                // already closing.
                dismiss();
                mCallback.ActionCallBack(card);
            }
        })));
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setUpAlphabet(mAlphabetItems);
    }

    /**
     * Receives the card the user tapped.
     */
    public interface OnActionClickedListener {
        void ActionCallBack(MemberCard card);
    }
}
