/*
 * Turns this layout's child views into a single-choice group. After inflation each child gets a
 * click listener that selects it through switchViewTo. That call marks the child selected,
 * unselects the previous one, and passes the position to the listener. _views holds the options in
 * order, _selectView the selected option and _index its position. Clicks and setCurrentOption
 * notify the listener, while setInitOptionDefault and setSelectOption change the selection
 * silently. The first child starts out selected.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vn.pelrira.lib.GTLogger;

import java.util.ArrayList;
import java.util.List;

public class GTSwichView extends LinearLayout {

	View _views[];
	View _selectView;
	int _index = 0;

	GTSwichListener _listener;

	public void setGTSwitchListener(GTSwichListener listener) {
		this._listener = listener;
	}

	public interface GTSwichListener {
		/**
		 * @param pos
		 *            : pos view on click
		 */
		void onOptionChange(int pos);
	}

	public GTSwichView(Context context) {
		super(context);
	}

	public GTSwichView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final int childs = this.getChildCount();
		if (childs == 0) {
			return;
		}
		_views = new View[childs];

		for (int i = 0; i < childs; i++) {
			_views[i] = this.getChildAt(i);
			_views[i].setSelected(false);
			// The loop index is copied into a final local so that each listener captures its own
			// position.
			final int position = i;
			_views[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					switchViewTo(position);
				}
			});
		}
		_views[0].setSelected(true);
		_selectView = _views[0];
	}

	public View getSelectedViewItem(int t) {
		return _views[_index];
	}

	/**
	 * Only children whose tag equals tag, ignoring case, get new listeners. They are numbered by
	 * their order among the matches, so the third child may become position 0. Children that don't
	 * match keep their earlier listeners.
	 */
	public void setItembyTag(String tag) {
		final int childs = this.getChildCount();
		if (childs == 0) {
			return;
		}
		List<View> list = new ArrayList<View>();

		int index = 0;
		for (int i = 0; i < childs; i++) {
			// A break on this label skips the rest of the block for a child with no tag, which
			// works like continue.
			idx: {
				View child = this.getChildAt(i);
				if (child.getTag() == null) {

					break idx;
				}
				if (child.getTag().toString().equalsIgnoreCase(tag)) {
					list.add(child);
					final int position = index;
					child.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							switchViewTo(position);
						}
					});

					index++;
				}
			}
		}
		// Matches overwrite _views from index 0. With fewer matches than slots, later slots keep
		// their old views; with more matches, _views is replaced by the matches.
		View[] matched = list.toArray(new View[list.size()]);
		if (matched.length > _views.length) {
			_views = matched;
		} else {
			System.arraycopy(matched, 0, _views, 0, matched.length);
		}
	}

	/**
	 * This reports _index rather than a position of its own, so the caller sets _index first.
	 * Selecting the view that is already selected returns without notifying.
	 */
	private void switchViewTo(View view) {
		if (_selectView != null) {
			if (view.equals(_selectView)) {
				return;
			}
			_selectView.setSelected(false);
		}
		view.setSelected(true);
		_selectView = view;
		if (_listener != null) {
			_listener.onOptionChange(_index);
		}
	}

	/**
	 * _index is set before the same-view check. A click on the already selected option therefore
	 * returns early without notifying, and _index still holds that position.
	 */
	private void switchViewTo(int i) {
		this._index = i;
		View view = _views[i];
		if (_selectView != null) {
			if (view.equals(_selectView)) {
				return;
			}
			_selectView.setSelected(false);
		}
		view.setSelected(true);
		_selectView = view;
		if (_listener != null) {
			_listener.onOptionChange(_index);
		}
	}

	/**
	 * Out-of-range indexes are ignored. Selection changes without calling the listener.
	 */
	public void setInitOptionDefault(int index) {
		if (index < 0 || index >= _views.length) {
			return;
		}
		_index = index;
		if (_selectView != null) {
			_selectView.setSelected(false);
		}
		_selectView = _views[index];
		_selectView.setSelected(true);
	}

	/**
	 * If the index equals the current one, nothing happens. For example, at 2, setCurrentOption(2)
	 * returns, while setCurrentOption(1) sets _index to 1 and the listener receives 1.
	 */
	public void setCurrentOption(int index) {
		GTLogger.log("set index:" + index);
		if (index < 0 || index >= _views.length) {
			return;
		}
		if (_index == index) {
			return;
		}
		_index = index;
		if (_views != null && _index < _views.length) {

			View view = _views[_index];
			switchViewTo(view);
		}
	}

	public void setSelectOption(int index) {
		GTLogger.log("set index:" + index);
		// An index of -1 clears the selection entirely and leaves _index at -1. Other indexes are
		// used without a bounds check, and the listener is never called.
		if (index == -1) {
			_index = index;
			if (_selectView != null) {
				_selectView.setSelected(false);
			}
			_selectView = null;
			return;
		}
		if (_index == index) {
			return;
		}
		_index = index;
		View view = _views[_index];
		if (_selectView != null) {
			if (view.equals(_selectView)) {
				return;
			}
			_selectView.setSelected(false);
		}
		view.setSelected(true);
		_selectView = view;

	}

	/**
	 * Rebuilds the options from the current children and re-attaches their listeners, then selects
	 * the first. Unlike onFinishInflate it does not unselect the other children, and _index is
	 * left unchanged.
	 */
	public void updateSwitch() {
		final int childs = this.getChildCount();
		if (childs == 0) {
			return;
		}
		_views = new View[childs];
		for (int i = 0; i < childs; i++) {
			_views[i] = this.getChildAt(i);
			final int position = i;
			_views[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					switchViewTo(position);
				}
			});
		}
		_views[0].setSelected(true);
		_selectView = _views[0];
	}

	public int getCurrentOption() {
		return _index;
	}
}
