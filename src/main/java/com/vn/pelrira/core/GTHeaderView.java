/*
 * A reusable header bar with a title, an optional subtitle, and left and right image buttons.
 * initView inflates the layout and caches each child view, so all other methods depend on it
 * having run. Callers then set text, icons, click handlers, visibility and button size through
 * these methods.
 */
package com.vn.pelrira.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vn.pelrira.core.ui.GTBaseView;

public class GTHeaderView extends GTBaseView {

  private ImageView btnLeft;
  private RelativeLayout leftLL;
  private LinearLayout vLeftButton,vRightButton;

  private RelativeLayout rightLL;
  private ImageView btnRightImage;

  private TextView tvHeaderTitle;

  private TextView subTitle;

  public GTHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GTHeaderView(Context context) {
   super(context);
  }

  /**
   * The lookups must follow setContentView, because findViewById only finds children once the
   * layout is inflated.
   */
  @Override protected void initView() {
    super.initView();

    setContentView(R.layout.gtd_header_default);

    vLeftButton = findViewById(R.id.vLeftButton);
    vRightButton = findViewById(R.id.vRightButton);
    leftLL = findViewById(R.id.leftLL);
    btnLeft = findViewById(R.id.btnLeft);
    rightLL = findViewById(R.id.rightLL);
    btnRightImage = findViewById(R.id.btnRightImage);

    tvHeaderTitle = findViewById(R.id.tvHeaderTitle);

    subTitle = findViewById(R.id.subTitle);
  }


  /**
   * Both image buttons get the same width and height, resolved from dimension resources to whole
   * pixels. The casts assume each button's parent is a FrameLayout; any other parent makes the
   * cast throw ClassCastException.
   */
  public void applyDimensionForImageButton(int dimenWidthId, int dimenHeighId) {
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) btnLeft.getLayoutParams();
    lp.width = getContext().getResources().getDimensionPixelOffset(dimenWidthId);
    lp.height = getContext().getResources().getDimensionPixelOffset(dimenHeighId);
    // setLayoutParams is called again so the view requests a new layout with the changed size.
    btnLeft.setLayoutParams(lp);

    FrameLayout.LayoutParams lpRight = (FrameLayout.LayoutParams) btnRightImage.getLayoutParams();
    lpRight.width = getContext().getResources().getDimensionPixelOffset(dimenWidthId);
    lpRight.height = getContext().getResources().getDimensionPixelOffset(dimenHeighId);
    btnRightImage.setLayoutParams(lpRight);
  }

  public void setTitle(int resid) {
    setTitle(getContext().getString(resid));
  }

  public void setSubTitle(int resid) {
    setSubTitle(getContext().getString(resid));
  }

  public void setTitle(CharSequence titleString) {
    tvHeaderTitle.setText(titleString);
  }

  /**
   * Each call makes the subtitle visible.
   */
  public void setSubTitle(CharSequence titleString) {
    subTitle.setVisibility(VISIBLE);
    subTitle.setText(titleString);
  }

  public ImageView getBtnRightImage() {
    return btnRightImage;
  }

  /**
   * GONE both hides the container and removes its space, so the title can use the freed width.
   */
  public void setLeftButtonInvisible(){
    leftLL.setVisibility(GONE);
  }

  public void setLeftButtonVisible(){
    leftLL.setVisibility(VISIBLE);
  }

  /**
   * The listener goes on the leftLL container rather than on the image, so the whole left area
   * responds to taps.
   */
  public void setLeftButton(int imageId, View.OnClickListener onClickListener) {
    btnLeft.setImageResource(imageId);
    leftLL.setOnClickListener(onClickListener);
  }

  public void setRightButtonVisible(boolean visible){
    rightLL.setVisibility(visible ? VISIBLE : GONE);
  }
}
