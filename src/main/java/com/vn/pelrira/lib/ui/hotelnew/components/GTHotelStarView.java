/*
 * Star filter made of five toggleable star views. Tapping a star flips its selected state, then
 * all stars are rescanned to find the lowest and highest selected star, and any action listener is
 * notified with (0, 0). The setters work the other way: they store a min or max and select only
 * the stars at those two positions, so a range of 2 to 4 lights stars 2 and 4 but not 3.
 * getMinStar and getMaxStar return whatever was last written, by a tap or by a setter.
 */
package com.vn.pelrira.lib.ui.hotelnew.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;

public class GTHotelStarView extends GTBaseView<Integer> {

    View[] viewStars;
    /**
     * The defaults of 1 and 5 cover the whole scale until a tap or a setter replaces them.
     */
    private int minStar = 1;
    private int maxStar = 5;

    public GTHotelStarView(Context context) {
        super(context);
    }

    public GTHotelStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.hotel_star_view);
        // In the layout editor the star lookups and click handlers are skipped, so viewStars stays
        // null there.
        if (isInEditMode()) return;
        OnClickListener onstarClick = v -> {
            v.setSelected(!v.isSelected());
            upateRange();
        };
        // Array index i holds star i+1; both upateRange and updateLayout rely on this to turn
        // positions into star numbers.
        viewStars = new View[5];
        viewStars[0] = findViewById(R.id.star1);
        viewStars[1] = findViewById(R.id.star2);
        viewStars[2] = findViewById(R.id.star3);
        viewStars[3] = findViewById(R.id.star4);
        viewStars[4] = findViewById(R.id.star5);
        sTap(R.id.star1, onstarClick);
        sTap(R.id.star2, onstarClick);
        sTap(R.id.star3, onstarClick);
        sTap(R.id.star4, onstarClick);
        sTap(R.id.star5, onstarClick);
    }

    private void upateRange() {
        // Both reset to 0, so a tap that leaves nothing selected reports 0/0. With stars 2 and 4
        // selected, the first hit sets min and max to 2 and the second widens max to 4.
        minStar = 0;
        maxStar = 0;
        int count = 0;
        for (int i = 0; i < viewStars.length; i++) {
            if (viewStars[i].isSelected()) {
                if (count == 0) {
                    minStar = i + 1;
                    maxStar = minStar;
                } else {
                    if (minStar > i + 1) minStar = i + 1;
                    if (maxStar < i + 1) maxStar = i + 1;
                }
                count++;
            }
        }
        if (getActionListener() != null) {
            getActionListener().onViewAction(0, 0);
        }
        GTLogger.e("min:" + minStar + "," + maxStar);
    }

    @Override
    public void setValue(Integer value) {
        super.setValue(value);
    }

    private void updateLayout() {
        for (int i = 0; i < viewStars.length; i++) {
            View star = viewStars[i];
            // Every star is cleared first and then only the min and max positions are reselected,
            // so a value outside 1..5 selects nothing for that end.
            star.setSelected(false);
            if ((i + 1) == minStar) {
                star.setSelected(true);
            }
            if ((i + 1) == maxStar) {
                star.setSelected(true);
            }
        }
    }

    public void setMinStar(int minStar) {
        this.minStar = minStar;
        updateLayout();
    }

    /**
     * Empty text leaves the current value and the layout untouched, while unparsable text keeps
     * the old value but still redraws.
     */
    public void setMaxStar(String maxStar) {
        if (TextUtils.isEmpty(maxStar)) return;
        try {
            this.maxStar = Integer.parseInt(maxStar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        updateLayout();
    }

    public void setMinStar(String minStar) {
        if (TextUtils.isEmpty(minStar)) return;
        try {
            this.minStar = Integer.parseInt(minStar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        updateLayout();
    }

    public void setMaxStar(int maxStar) {
        this.maxStar = maxStar;
        updateLayout();
    }

    public int getMinStar() {
        return minStar;
    }

    public int getMaxStar() {
        return maxStar;
    }
}
