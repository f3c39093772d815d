/*
 * Binds facility groups to rows of item_facilities, each with a heading, an HTML-formatted body
 * and an icon. The heading comes from getStringResourceByName, which turns a Contants key into its
 * string resource and falls back to showing the raw key.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.gtdhotel.model.HotelRoom;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;

public class FacilitiesListApter extends RecyclerView.Adapter<FacilitiesListApter.ViewHolder> {
    private Context context;
    private ArrayList<HotelRoom.Facilities> data;
    private int selectedPosition = -1;

    public FacilitiesListApter(ArrayList<HotelRoom.Facilities> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public FacilitiesListApter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_facilities, viewGroup, false);
        return new FacilitiesListApter.ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull FacilitiesListApter.ViewHolder viewHolder, final int position) {

        // groupName must not be null: a switch on a null String throws NullPointerException inside
        // getStringResourceByName.
        viewHolder.tvNameGroup.setText(getStringResourceByName(context,data.get(position).groupName));
        // value is parsed as HTML so markup such as bold or line-break tags renders as styling
        // instead of showing as literal text.
        viewHolder.tvContent.setText(Html.fromHtml(data.get(position).value));
        viewHolder.ivIcon.setImageResource(data.get(position).drw);

    }


    /**
     * Finds a string resource whose name equals aString in the app's own package; getIdentifier
     * returns 0 when no such resource exists, and the input is then returned as is. For example
     * "txt_services" yields that resource's text, while "POOL" yields "POOL".
     */
    private String getStringResourceByName1(Context aContext, String aString) {
        String packageName = aContext.getPackageName();
        int resId = aContext.getResources().getIdentifier(aString, "string", packageName);
        if (resId == 0) {
            return aString;
        } else {
            return aContext.getString(resId);
        }
    }

    // Maps a facility group key to its localized label; unknown keys are returned unchanged
    private String getStringResourceByName(Context context, String key) {
        // A String switch compares with equals, and its labels must be compile-time constants,
        // which the static final fields in Contants are. For example "RECREATION" returns the
        // txt_recr text, while "SPA" matches no case and reaches the final return.
        switch (key) {
            case Contants.SERVICES:
                return context.getString(R.string.txt_services);
            case Contants.RECREATION:
                return context.getString(R.string.txt_recr);
            case Contants.POPULAR_FACILITIES:
                return context.getString(R.string.txt_pop);
            case Contants.FOOD_AND_DRINK:
                return context.getString(R.string.txt_food_and_drink);
            case Contants.PARKING_AND_TRANSPORT:
                return context.getString(R.string.txt_parking);
            case Contants.ENTERTAINMENT:
                return context.getString(R.string.txt_enter);
            case Contants.CONVENIENCES:
                return context.getString(R.string.txt_convi);
            case Contants.BUSINESS_SERVICE:
                return context.getString(R.string.txt_busniness);
            case Contants.FITNESS_AND_SPA:
                return context.getString(R.string.txt_fit_and_spa);

        }
        return key;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the three child views once per inflated row so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameGroup,tvContent;
        ImageView ivIcon;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvNameGroup = itemView.findViewById(R.id.tvNameGroup);
            tvContent = itemView.findViewById(R.id.tvContent);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
