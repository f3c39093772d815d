/*
 * Backs a RecyclerView list of member cards: each row shows the card's description, a tap hands
 * that card to the supplied listener, and the fast scroller's bubble shows the first letter of the
 * card type. All three operations index the same list given to the constructor, which is held by
 * reference rather than copied.
 */
package com.vn.pelrira.lib.viewadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.MemberCard;

import java.util.List;

/**
 * Recyclerview adapter for member cards
 *
 */
public class CardMemberAdapter extends RecyclerView.Adapter<CardMemberAdapter.ViewHolder>
    implements RecyclerViewFastScroller.BubbleTextGetter {

  private List<MemberCard> mDataArray;
  OnActionClickedListener mCallback;

  /**
   * member card adapter
   *
   * @param membercards card list
   * @param listener click card listener
   */
  public CardMemberAdapter(List<MemberCard> membercards, OnActionClickedListener listener) {
    mDataArray = membercards;
    mCallback = listener;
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
    holder.mTextView.setText(mDataArray.get(position).description);
    // The item is looked up when the row is tapped, using the position captured when this row was
    // bound.
    holder.itemView.setOnClickListener(view -> mCallback.ActionCallBack(mDataArray.get(position)));
  }

  @Override public String getTextToShowInBubble(int pos) {
    // Bubble text is the first character of cardType, e.g. "Gold" gives "G"; an out-of-range
    // position, a null type or an empty type returns null.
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
   * member card viewholder
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    TextView mTextView;

    public ViewHolder(View itemView) {
      super(itemView);
      mTextView = itemView.findViewById(R.id.tv_alphabet);
    }
  }
}
