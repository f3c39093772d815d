/*
 * Helps screens fill and wire Android views by resource id. The nested ViewBuilder keeps one
 * parent view and offers chainable setters. Each setter finds its target under that parent and
 * does nothing when the id is not found. It then returns the builder, so calls can be strung
 * together after getViewBuilder. The static helpers inflate layouts, attach click listeners, build
 * list dividers, restrict name input, hand image URLs to ImageLoader, and fill fields marked with
 * BindWidget through reflection.
 */
package com.vn.pelrira.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.annotation.BindWidget;
import com.vn.pelrira.core.networking.ImageLoader;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewHelper {

    public static <T extends View> T fV(View view, int id) {
        // An id of -1 returns null without a lookup; the cast is unchecked, so a wrong target type
        // fails with ClassCastException where the caller assigns the result.
        return id == -1 ? null : (T) view.findViewById(id);
    }

    public static ViewHelper.ViewBuilder getViewBuilder(View view) {
        return new ViewHelper.ViewBuilder(view);
    }

    public static void loadImage(Context context, String url, int idImg, ImageView img, boolean isRadius) {
        ImageLoader.loadImage(img.getContext(), img, url);
    }
    public static void loadImage(ImageView img, String url) {
        ImageLoader.loadImage(img.getContext(), img, url);
    }

    public static class ViewBuilder {
        /**
         * Root view that every builder lookup searches; it is set once by the constructor and
         * never replaced.
         */
        View pView;

        public ViewBuilder(View parrentView) {
            pView = parrentView;
        }


        public ViewBuilder bind(View v, int id) {
            View fV = pView.findViewById(id);
            if (fV == null) {
                return this;
            }
            return this;
        }

        public ViewBuilder sTextGoneWhenEmpty(int id, String s) {
            // Empty or null text hides the view; otherwise sText fills it and also makes it
            // visible again, so the same id can switch between hidden and shown across rebinds.
            if (TextUtils.isEmpty(s)) {
                TextView tv = pView.findViewById(id);
                if (tv == null)
                    return this;
                tv.setVisibility(View.GONE);
            } else {
                sText(id, s);
            }
            return this;
        }

        public void displayUserImage() {
        }

        public ViewBuilder sText(int id, String s) {
            // Null or empty text becomes "" but the view is still shown, unlike sTextGoneWhenEmpty
            // and sTextIfNotEmpty, which hide it.
            if (TextUtils.isEmpty(s))
                s = "";

            TextView tv = pView.findViewById(id);
            if (tv == null)
                return this;
            tv.setVisibility(View.VISIBLE);
            tv.setText(s);
            return this;
        }

        public ViewBuilder sTextMidline(int id, String s) {
            if (TextUtils.isEmpty(s))
                s = "";

            TextView tv = pView.findViewById(id);
            if (tv == null)
                return this;
            tv.setVisibility(View.VISIBLE);
            tv.setText(s);
            // The strike-through flag is OR-ed into the view's paint and nothing here clears it,
            // so later text set on the same TextView, such as a reused list row, stays struck
            // through.
            tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            return this;
        }

        public ViewBuilder goneif(int id, boolean gone) {
            View v = pView.findViewById(id);
            // true hides the view with GONE and false shows it; goneOrVisible below behaves the
            // same way.
            if (v != null && gone) {
                v.setVisibility(View.GONE);
            } else if (v != null)
                v.setVisibility(View.VISIBLE);
            return this;
        }

        public ViewBuilder visibilityState(int id, int view) {
            View v = pView.findViewById(id);
            if (v != null) {
                // Takes a raw visibility constant such as View.INVISIBLE and applies it as given.
                v.setVisibility(view);
            }
            return this;
        }

        public ViewBuilder sTextDate(int id, Date d, String s) {
            // A null date leaves the view unchanged; s is the SimpleDateFormat pattern, and an
            // invalid pattern throws IllegalArgumentException out of this call.
            if (d == null)
                return this;
            TextView tv = pView.findViewById(id);
            if (tv != null)
                tv.setText(new SimpleDateFormat(s, GTSettings.getCurrentLocale()).format(d));
            return this;
        }

        public ViewBuilder sText(int id, int s) {
            // Values of 0 or less are skipped; a positive s is tried as a string resource id, and
            // if setText throws, for example Resources.NotFoundException for 5, the number itself
            // is shown as "5".
            if (s <= 0)
                return this;
            TextView tv = pView.findViewById(id);
            if (tv != null)
                try {
                    tv.setText(s);
                } catch (Exception e) {
                    tv.setText("" + s);
                }
            return this;
        }

        public ViewBuilder loadImageBase64(int id, String base64) {
            ImageView ivImage = pView.findViewById(id);
            // The view is looked up before this check, but nothing touches it when base64 is empty
            // or the view is missing.
            if (TextUtils.isEmpty(base64))
                return this;

            if (ivImage == null)
                return this;
            try {
                // Malformed Base64 throws IllegalArgumentException, which is caught; well-formed
                // bytes that are not an image make decodeByteArray return null, which clears the
                // ImageView.
                byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ivImage.setImageBitmap(decodedByte);
            } catch (Exception e) {
                e.printStackTrace();
                return this;
            }

            return this;
        }

        public ViewHelper.ViewBuilder loadImageBitMap(int resId, Bitmap url) {

            ImageView ivImage = pView.findViewById(resId);
            if (ivImage == null)
                return this;
            // A null bitmap keeps whatever image the view already shows.
            if (url == null)
                return this;
            try {
                ivImage.setImageBitmap(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        public ViewBuilder sTextAndColor(int id, int s, int color) {
            if (s <= 0)
                return this;
            TextView tv = pView.findViewById(id);
            if (tv == null)
                return this;
            // The color is set before the text; s must be a real string resource id, because
            // unlike sText(int, int) there is no fallback and a bad id throws out of the call.
            tv.setTextColor(color);
            tv.setText(s);

            return this;
        }

        public ViewBuilder sTextAndColor(int id, String s, int color) {
            // Empty text leaves both text and color unchanged, and visibility is never touched by
            // this method.
            if (TextUtils.isEmpty(s)) {
                return this;
            }
            TextView tv = pView.findViewById(id);
            if (tv == null)
                return this;
            tv.setTextColor(color);
            tv.setText(s);
            return this;
        }

        public ViewBuilder sTextAndDisplay(int id, String s) {
            if (TextUtils.isEmpty(s))
                s = "";
            TextView tv = pView.findViewById(id);
            if (tv == null)
                return this;
            tv.setVisibility(View.VISIBLE);
            tv.setText(s);
            return this;
        }


        public ViewBuilder sTextIfNotEmpty(int id, String txt) {
            TextView tv = pView.findViewById(id);
            // Any text containing "null" anywhere, such as "null null" or "nullable", counts as
            // empty and hides the view; a non-empty text sets the text but does not make a hidden
            // view visible again.
            if (TextUtils.isEmpty(txt) || txt.contains("null")) {
                if (tv != null)
                    tv.setVisibility(View.GONE);
                return this;

            }
            if (tv != null)
                tv.setText(txt);
            return this;
        }

        public ViewBuilder sText(int id, SpannableStringBuilder str) {
            TextView tv = pView.findViewById(id);
            if (tv != null)
                tv.setText(str, TextView.BufferType.SPANNABLE);
            return this;
        }

        public ViewBuilder sLogoUrl(int id, String url) {
            ImageView iv = pView.findViewById(id);

            if (iv != null) {
                // There is no empty check here, unlike loadImage below, so null or "" URLs go
                // straight to ImageLoader.
                ImageLoader.loadImage(iv.getContext(), iv, url);
            }
            return this;
        }

        public ViewBuilder loadImage(int id, String url) {
            // An empty URL leaves the current image in place.
            if (TextUtils.isEmpty(url))
                return this;
            ImageView iv = pView.findViewById(id);
            if (iv != null) {
                ViewHelper.loadImage(iv.getContext(), url, 0, iv, true);
            }
            return this;
        }

        public ViewBuilder loadDrawable(int resImage, int id) {
            // resImage is the ImageView's id and id is the drawable resource to show.
            ImageView iv = pView.findViewById(resImage);
            if (iv != null)
                iv.setImageResource(id);
            return this;
        }

        public ViewBuilder setBGColor(int idImage, int id) {
            View iv = pView.findViewById(idImage);
            if (iv != null) {
                Drawable background = iv.getBackground();
                if (background != null)
                    background.mutate().setColorFilter(id, PorterDuff.Mode.SRC_IN);
            }
            return this;
        }

        public ViewBuilder goneOrVisible(int idImage, boolean state) {
            View iv = pView.findViewById(idImage);
            if (iv != null) {
                // true hides with GONE, false shows.
                if (state)
                    iv.setVisibility(View.GONE);
                else
                    iv.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public ViewBuilder sTap(int id, View.OnClickListener li) {
            View view = pView.findViewById(id);
            if (view != null)
                view.setOnClickListener(li);
            return this;
        }

    }

    public static View getViewByInflate(Context context, int resId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout params of the inflated root are dropped and the view is not
        // attached to any parent.
        return inflater.inflate(resId, null);
    }

    public static View getViewByInflateByChild(Context context, int resId, int resView) {
        // The layout root must be a ViewGroup or the cast throws; the child is detached from its
        // freshly inflated parent so it can be added to another parent, and null is returned when
        // resView is absent.
        ViewGroup parentV = (ViewGroup) ViewHelper.getViewByInflate(context, resId);
        View view = parentV.findViewById(resView);
        if (view != null && view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    public static void sTap(AppCompatActivity activity, int id, View.OnClickListener listener) {
        View view = activity.findViewById(id);
        // The lookup covers the activity's whole content; a missing id leaves no listener
        // attached.
        if (view != null)
            view.setOnClickListener(listener);
    }


    public static void setBackGround(final View view, final int color) {
    }

    public static DividerItemDecoration getFlightItemDivider(Context context, int drawableId) {
        // Vertical orientation draws the divider between rows of a vertically scrolling list,
        // sized by the given drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, drawableId));
        return itemDecoration;
    }

    public static void bindText(int ids, String text) {
    }

    public static void bind(final Activity activity) {
        // Fields come from getDeclaredFields of the activity's own class only, so annotated fields
        // in superclasses are not bound; views are found under the decor view, so setContentView
        // must run first or the fields receive null.
        bindViews(activity, activity.getClass().getDeclaredFields(), activity.getWindow().getDecorView());
    }


    // Assigns each field annotated with @BindWidget the view with the annotated id
    public static void bindViews(final Object bindTarget, final Field[] fields, final View target) {
        for (Field field : fields) {
            BindWidget view = field.getAnnotation(BindWidget.class);

            if (view == null) continue;

            View annotationTarget = target.findViewById(view.value());

            try {
                // setAccessible lets private fields be set; an id missing from target stores null,
                // and a view whose type does not match the field throws IllegalArgumentException,
                // which this catch does not handle.
                field.setAccessible(true);
                field.set(bindTarget, annotationTarget);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setInputNameWithoutUnicode(EditText et) {
        // Only ASCII letters, space and apostrophe are accepted, so accented letters and digits
        // are rejected.
        String validateCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz '";
        et.setKeyListener(DigitsKeyListener.getInstance(validateCharacters));
        // This is set after the key listener because setKeyListener replaces the input type with
        // the listener's own; it restores a text keyboard for person names while keeping the
        // character filter.
        et.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
    }

    public static void bindImage(View view, int ids, String url) {
        final ImageView iLogo = view.findViewById(ids);
        // A missing view ends the call without loading anything.
        if (iLogo == null) {
            return;
        }
        ImageLoader.loadImage(view.getContext(), iLogo, url);
    }
}
