/*
 * Shows a full-screen dialog listing member cards fetched through B2CUsers, with an alphabet fast
 * scroller beside the list. Constructing the dialog starts the request. On success, the result is
 * saved in the cache repository, the alphabet index is built from it, and then the list is bound.
 * On error, a toast is shown and the list stays unbound. Tapping a card dismisses the dialog and
 * then hands that card to the callback.
 */
package com.vn.pelrira.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.MemberCard;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.repository.GTCacheRepository;
import com.vn.pelrira.lib.viewadapters.AlphabetItem;
import com.vn.pelrira.lib.viewadapters.CardMemberAdapter;
import com.vn.pelrira.lib.viewadapters.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.List;

public class GTAirCardPicker extends Dialog {


    /**
     * Holds one entry per distinct first character of the card descriptions, paired with the
     * position of the first card that starts with it.
     */
    private List<AlphabetItem> mAlphabetItems;

    RecyclerView mRecyclerView;
    TextView header_title;
    ImageView close_button;
    List<MemberCard> memberCardList;
    RecyclerViewFastScroller fastScroller;
    OnActionClickedListener mCallback;

    public interface OnActionClickedListener {
        void ActionCallBack(MemberCard memberCard);
    }

    public GTAirCardPicker(Context context, OnActionClickedListener mCallback) {
        super(context, R.style.AppThemeWhite);
        // Asks for dark status bar icons so they stay visible against this light-themed window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.dialog_layout_alphabet);
        header_title = findViewById(R.id.header_title);
        close_button = findViewById(R.id.close_button);
        mRecyclerView = findViewById(R.id.my_recycler_view);
        fastScroller = findViewById(R.id.fast_scroller);
        // The request starts before mCallback is assigned. This order works because mCallback is
        // read only inside the tap lambda, after the list is shown.
        loadData();

        this.mCallback = mCallback;
        header_title.setText(R.string.select_card_title);
        close_button.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Builds the index by scanning cards in order and keeping only the first card for each
     * starting character. For example, "Alpha", "Beta", "Apex" give (0,"A") and (1,"B"); "Apex" is
     * skipped because "A" is already present. The comparison is case-sensitive, so "a" and "A" get
     * separate entries.
     */
    protected void initialiseData() {
        mAlphabetItems = new ArrayList<>();
        List<String> strAlphabets = new ArrayList<>();
        for (int i = 0; i < memberCardList.size(); i++) {
            String description = memberCardList.get(i).description;
            // Blank or null descriptions are skipped, but i still counts them, so the stored
            // positions stay aligned with memberCardList. The first character comes from the
            // untrimmed text, so a leading space gives the key " ".
            if (description == null || description.trim().isEmpty()) continue;
            String nameIndex = description.substring(0, 1);

            if (!strAlphabets.contains(nameIndex)) {
                strAlphabets.add(nameIndex);
                mAlphabetItems.add(new AlphabetItem(i, nameIndex, false));
            }
        }
    }

    /**
     * Must run after initialiseData, because it reads both memberCardList and mAlphabetItems.
     */
    protected void initialiseUI() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new CardMemberAdapter(memberCardList, memberCard -> {
            // The dialog closes before the callback runs, so the callback can open another screen
            // without this one on top.
            dismiss();
            mCallback.ActionCallBack(memberCard);
        }));
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setUpAlphabet(mAlphabetItems);
    }


    private void loadData() {
        B2CUsers.getMemberCardList("air_member_card", "", new APIListener<List<MemberCard>>() {
            @Override
            public void onRequestSuccess(List<MemberCard> result) {
                // Keeps the fetched cards in the shared cache repository as well as in this
                // dialog's own list.
                GTCacheRepository.Ins().userMemberCards = result;
                memberCardList = result;
                initialiseData();
                initialiseUI();
            }

            @Override
            public void onRequestError(int code, String message) {
                Toast.makeText(getContext(), R.string.error_try_again, Toast.LENGTH_LONG).show();
            }
        });
    }
}
