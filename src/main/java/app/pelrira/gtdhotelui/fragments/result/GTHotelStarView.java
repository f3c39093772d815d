/*
 * Turns a row of five toggleable star views into a minimum and maximum star rating, and back
 * again. initView wires one shared listener to all five views; a tap flips that view's selection,
 * then upateRange rescans the array, stores the lowest and highest selected positions and notifies
 * the action listener. The setMinStar and setMaxStar overloads go the other way: they store a
 * bound and redraw with updateLayout. viewStars is filled only in initView outside edit mode, and
 * the range and layout methods index into it.
 */
package app.pelrira.gtdhotelui.fragments.result;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.lib.GTLogger;

public class GTHotelStarView extends GTBaseView<Integer>{
    /**
     * Index i holds the view for an i+1 star rating.
     */
    View[] viewStars;

    public GTHotelStarView(Context context) {
        super(context);
    }

    public GTHotelStarView(Context context, AttributeSet ats) {
        super(context, ats);
    }

    /**
     * Both bounds are 1-based; a rescan that finds nothing selected sets both to 0.
     */
    private int minStar = 1;
    private int maxStar = 5;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.hotel_star_view);
        if (isInEditMode())
            return;
        // One listener serves all five stars, and the range is rebuilt from every view's state,
        // not only the tapped one.
        View.OnClickListener clickListener = (v)->{
            v.setSelected(!v.isSelected());
            upateRange();
        };
        viewStars= new View[5];
        viewStars[0]=findViewById(R.id.star1);
        viewStars[1]=findViewById(R.id.star2);
        viewStars[2]=findViewById(R.id.star3);
        viewStars[3]=findViewById(R.id.star4);
        viewStars[4]=findViewById(R.id.star5);
        sTap(R.id.star1, clickListener);
        sTap(R.id.star2, clickListener);
        sTap(R.id.star3, clickListener);
        sTap(R.id.star4, clickListener);
        sTap(R.id.star5, clickListener);

    }

    /**
     * Example: stars 2 and 4 selected gives min 2 and max 4. l counts the selected views so that
     * the first one seeds both bounds.
     */
    private void upateRange() {
        this.minStar=0; maxStar=0;
        int l =0;
        for(int i=0;i<viewStars.length;i++){
            if(viewStars[i].isSelected()){
                if(l==0)
                    this.minStar=this.maxStar=i+1;
                else {
                    if (this.minStar > i + 1)
                        this.minStar = i + 1;
                    if (this.maxStar < i + 1)
                        this.maxStar = i + 1;
                }
                l++;
            }
        }
        if(getActionListener()!=null)
            getActionListener().onViewAction(0,0);
        GTLogger.e("min:"+this.minStar +","+this.maxStar);
    }

    @Override
    public void setValue(Integer value) {
        super.setValue(value);
    }

    /**
     * Clears every view, then selects only the views at positions minStar and maxStar, so min 2
     * and max 4 leave star 3 unselected; a bound outside 1 to 5 matches no view.
     */
    private void updateLayout() {
        for(int i=0;i<viewStars.length;i++){
            viewStars[i].setSelected(false);
            if(i+1==this.minStar)
                viewStars[i].setSelected(true);
            if(i+1==this.maxStar)
                viewStars[i].setSelected(true);
        }
    }

    public void setMinStar(int minStar) {
        this.minStar = minStar;
        updateLayout();
    }

    /**
     * Empty input changes nothing; a parse failure keeps the old bound but still redraws.
     */
    public void setMaxStar(String maxStar) {
        if(TextUtils.isEmpty(maxStar))
            return;
        try {
            this.maxStar = Integer.parseInt(maxStar);

        }catch (Exception e){e.printStackTrace();}
        updateLayout();
    }
    public void setMinStar(String value) {
        if(TextUtils.isEmpty(value))
            return;
        try {
            this.minStar = Integer.parseInt(value);

        }catch (Exception e){e.printStackTrace();}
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
