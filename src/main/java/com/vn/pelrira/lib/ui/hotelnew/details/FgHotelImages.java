/*
 * Shows a full-screen album of a hotel's photos: a horizontal strip of rounded thumbnails, plus
 * one large image with a position counter and caption. show builds the fragment and opens it as a
 * full-screen dialog. onViewLoaded turns each image URL string into a HotelImage, gives the list
 * to AlbumAdapter and shows the first image. Tapping a thumbnail goes through onItemClick to
 * updateView, which swaps the large image and the counter. The close button closes the fragment.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vn.pelrira.gtdhotel.model.HotelImage;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;

import java.util.ArrayList;
import java.util.Objects;

public class FgHotelImages extends FgBase {


    /**
     * Shared by the adapter and updateView. The adapter is given this same list, and updateView
     * reads its size for the counter.
     */
    private ArrayList<HotelImage> hotelImages = new ArrayList<>();
    HotelModel _hotel;
    static public void show(Context context, HotelModel hotel) {
        FgHotelImages f = new FgHotelImages();
        f._hotel = hotel;
        f.showAsDialogFullScreen(context);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_detail_images;
    }

    @Override
    public void onViewLoaded() {

        sText(R.id.tv_hotel_detail_album_header,_hotel.name);

        // Each URL serves as both the original and the thumbnail. No caption is set here, so the
        // caption line shows whatever HotelImage holds by default.
        for (String image: _hotel.images){
            HotelImage hotelImage = new HotelImage();
            hotelImage.orginal = image;
            hotelImage.thumbnailImages = image;
            hotelImages.add(hotelImage);
        }

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        RecyclerView rclHotelImageAlbum = fV(R.id.rcl_hotel_detail_image_album);
        rclHotelImageAlbum.setLayoutManager(linearLayoutManager);
        AlbumAdapter hotelAlbumRecyclerAdapter = new AlbumAdapter(hotelImages);
        rclHotelImageAlbum.setAdapter(hotelAlbumRecyclerAdapter);

        // With an empty image list nothing is selected, so the large image and the counter keep
        // their layout defaults.
        if (hotelImages != null && hotelImages.size() > 0)
            updateView(0, hotelImages.get(0));
        sTap(R.id.btClosseScreen, v -> closeFragment());

    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View itemView;
        AlbumViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_hotel_detail_album_image);
            this.itemView = itemView;
        }
    }

    class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {
        ArrayList<HotelImage> hotelImages;

        AlbumAdapter(ArrayList<HotelImage> images) {
            hotelImages = images;
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hotel_detail_image_album, parent, false);
            return new AlbumViewHolder(view);
        }



        @Override
        public void onBindViewHolder(AlbumViewHolder holder, final int position) {
            HotelImage hotelImage = hotelImages.get(position);
            // Thumbnails load the original URL with corners rounded by 14 pixels, and show the
            // not_found drawable while the load runs.
            Glide.with(holder.itemView)
                    .load(hotelImage.orginal)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                    .placeholder(R.drawable.not_found)
                    .into(holder.imageView);

            // The position captured at bind time goes to the click handler, so the counter shows
            // this thumbnail's index in the list.
            holder.itemView.setOnClickListener(v->{
                onItemClick(position, hotelImage);
            });

        }

        @Override
        public int getItemCount() {
            return Math.max(hotelImages.size(),0);
        }
    }

    private void onItemClick(int position, HotelImage theSelectedImage) {
        updateView(position, theSelectedImage);
    }

    /**
     * The counter is one-based over the list size: tapping the third of 8 thumbnails passes
     * position 2 and shows 3/ 8. The large image is fitted inside its view rather than cropped.
     */
    private void updateView(int position, HotelImage theSelectedImage) {
        int indexMax = hotelImages.size();
        sText(R.id.tv_hotel_detail_album_number, (position+1) + "/ " + indexMax);
        setText(R.id.tv_hotel_detail_album_image_name,theSelectedImage.caption);

        ImageView imageView = fV(R.id.img_hotel_detail_album_full_image);
        Glide.with(Objects.requireNonNull(getContext()))
                .load(theSelectedImage.orginal)
                .fitCenter()
                .placeholder(R.drawable.not_found)
                .into(imageView);
    }

}
