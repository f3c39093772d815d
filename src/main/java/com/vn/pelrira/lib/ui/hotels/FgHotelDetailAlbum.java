/*
 * Shows a hotel's photo album: a header with the hotel name, a large image with its caption and a
 * "position/ total" counter, and a horizontal strip of rounded thumbnails. The static show method
 * sets the name and image list, and onViewLoaded builds the strip and shows the first image.
 * Tapping a thumbnail goes through onItemClick to updateView, which redraws the large image,
 * caption and counter.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vn.pelrira.gtdhotel.model.HotelImage;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;

import java.util.ArrayList;

/**
 * This is the Fragment class for album view on hotel details screen
 */
public class FgHotelDetailAlbum extends FgBase {

    /**
     * Set only through show and read when the view loads. It must be non-null and hold at least
     * one image, because onViewLoaded shows element 0 at once.
     */
    private ArrayList<HotelImage> hotelImages = null;
    private String hotelName = "";

    /**
     * Builds the fragment and assigns its fields directly, so call it before the fragment's view
     * is loaded; onViewLoaded reads these fields.
     */
    public static FgHotelDetailAlbum show(String hotelName, ArrayList<HotelImage> hotelImages) {
        FgHotelDetailAlbum f = new FgHotelDetailAlbum();
        f.hotelImages = hotelImages;
        f.hotelName = hotelName;
        return f;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_hotel_detail_album;
    }

    @Override
    public void onViewLoaded() {
        sText(R.id.tv_hotel_detail_album_header, hotelName);
        // Horizontal and not reversed, so thumbnails run left to right in list order.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = fV(R.id.rcl_hotel_detail_image_album);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given the same list object the fragment holds, so the strip length
        // matches the counter total.
        AlbumAdapter aAdapter = new AlbumAdapter(hotelImages);
        recyclerView.setAdapter(aAdapter);
        // Starts on the first image so the large view and counter are filled before any tap; with
        // an empty list, get(0) throws IndexOutOfBoundsException.
        updateView(0, hotelImages.get(0));
        sTap(R.id.btnClose, view -> getGTActivity().onBackPressed());
    }


    /**
     * This method is used to handle view click action
     *
     * @param index Index of image item
     * @param image {@link HotelImage}
     */
    private void onItemClick(int index, HotelImage image) {
        updateView(index, image);
    }

    /**
     * This method is used to update view with given input values
     * @param index Curernt Index of image in list
     * @param image Image details {@link HotelImage}
     */
    private void updateView(int index, HotelImage image) {
        int size = hotelImages.size();
        // The counter is 1-based: index 2 in a list of 5 images gives "3/ 5".
        sText(R.id.tv_hotel_detail_album_number, (index + 1) + "/ " + size);
        setText(R.id.tv_hotel_detail_album_image_name, image.caption);
        ImageView imageView = fV(R.id.img_hotel_detail_album_full_image);
        // Loads the full-size image scaled to fit inside the view without cropping, and shows the
        // not_found drawable until it arrives.
        Glide.with(getContext())
                .load(image.orginal)
                .fitCenter()
                .placeholder(R.drawable.not_found)
                .into(imageView);
    }

    /**
     * This class is used as adapter for album recyclerview
     */
    class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

        ArrayList<HotelImage> hotelImages;

        AlbumAdapter(ArrayList<HotelImage> hotelImages) {
            this.hotelImages = hotelImages;
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hotel_detail_image_album, parent, false);

            return new AlbumViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, int position) {
            HotelImage image = hotelImages.get(position);
            // Thumbnails load from the same image field as the large view, clipped to 14-pixel
            // rounded corners.
            Glide.with(holder.itemView)
                    .load(image.orginal)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                    .placeholder(R.drawable.not_found)
                    .into(holder.imageView);
            // The listener keeps the position and image from this bind, and a tap passes them to
            // the fragment so updateView can redraw the large image.
            holder.itemView.setOnClickListener(v -> onItemClick(position, image));
        }

        @Override
        public int getItemCount() {
            // Equals the list size, so an empty list gives zero rows.
            return hotelImages.size() > 0 ? hotelImages.size() : 0;
        }
    }

    /**
     * Finds the thumbnail ImageView once when the holder is created, so binding does not search
     * the layout again.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View itemView;

        AlbumViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_hotel_detail_album_image);
            this.itemView = itemView;
        }
    }

}
