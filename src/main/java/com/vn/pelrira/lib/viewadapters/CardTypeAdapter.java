/*
 * Backs a RecyclerView list of card types with the same row layout as the member card adapter, but
 * each row shows the card's cardType instead of its description. A tap passes the bound MemberCard
 * to the listener, and the fast-scroll bubble shows the first letter of the type. The holder's
 * text view is injected by ButterKnife instead of being looked up with findViewById.
 */
package com.vn.pelrira.lib.viewadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.MemberCard;

import java.util.List;

/**
 * Recyclerview adapter for card types
 *
 */
public class CardTypeAdapter extends RecyclerView.Adapter<CardTypeAdapter.ViewHolder>
    implements RecyclerViewFastScroller.BubbleTextGetter {

  private List<MemberCard> mDataArray;
  OnActionClickedListener mCallback;

  /**
   * member card adapter
   *
   * @param memberCards card list
   * @param callback click card listener
   */
  public CardTypeAdapter(List<MemberCard> memberCards, OnActionClickedListener callback) {
    mDataArray = memberCards;
    mCallback = callback;
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows.
    if (mDataArray == null) {
      return 0;
    }
    return mDataArray.size();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_recycler_view_layout, parent, false);
    return new ViewHolder(v);
  }

  @Override public void onBindViewHolder(ViewHolder holder, final int position) {
    holder.mTextView.setText(mDataArray.get(position).cardType);
    // The click handler reads the list at tap time, at the position captured when this row was
    // bound.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mCallback.ActionCallBack(mDataArray.get(position));
      }
    });
  }

  @Override public String getTextToShowInBubble(int pos) {
    // Returns the first character of cardType, e.g. "Silver" gives "S"; a position outside the
    // list, a null type or an empty type gives null.
    if (pos < 0 || pos >= mDataArray.size() || mDataArray.get(pos).cardType == null || mDataArray.get(pos)
        .cardType.length() < 1){
      return null;
    }else {
      return mDataArray.get(pos).cardType.substring(0, 1);
    }
  }

  /**
   * callback
   */
  public interface OnActionClickedListener {
    void ActionCallBack(MemberCard memberCard);
  }

  /**
   * Cardtype view holder
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled by ButterKnife.bind in the constructor; ButterKnife requires this field to be
     * non-private.
     */
    @Bind(R.id.tv_alphabet) TextView mTextView;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
