/*
 * Full-screen image album for one hotel. It turns each image string of the hotel into a
 * HotelImage, lists them as horizontal thumbnails and shows the first one in the large view.
 * Tapping a thumbnail calls updateView with its position, which loads the full image and the "n/
 * total" counter. The adapter is built on the same list that the fragment fills.
 */
package app.pelrira.gtdhotelui.fragments.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdhotel.model.HotelImage;
import com.vn.pelrira.gtdhotel.model.HotelModel;

import java.util.ArrayList;

public class FgHotelImagesAlbum extends GTFragment {

    HotelModel _hotel;
    private ArrayList<HotelImage> hotelImages = new ArrayList<>();

    /**
     * Open the album through this method, because _hotel is set here and read in onViewLoaded.
     */
    public static void show(Context context, HotelModel hotel) {
        FgHotelImagesAlbum albumDialog = new FgHotelImagesAlbum();
        albumDialog._hotel = hotel;
        albumDialog.showAsDialogFullScreen(context);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_detail_images_album;
    }

    @Override
    public void onViewLoaded() {
        sText(R.id.tvHeaderTitle, _hotel.name);

        for(String img: _hotel.images) {
            HotelImage hotelImage = new HotelImage();
            // Each image has only one string, so it serves as both the original and the thumbnail.
            hotelImage.orginal = hotelImage.thumbnailImages = img;
            this.hotelImages.add(hotelImage);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        RecyclerView rvHotelImages = fV(R.id.rvThumbs);
        rvHotelImages.setLayoutManager(layoutManager);
        rvHotelImages.setAdapter(new AlbumAdapter(hotelImages));

        // An empty album leaves the large view and the counter unset.
        if(hotelImages != null && hotelImages.size() > 0)
            updateView(0, hotelImages.get(0));

        sTap(R.id.btCloseScreen, v -> closeFragment());
    }

    /**
     * The counter is one-based: tapping the third of five thumbnails shows "3/ 5".
     */
    private void updateView(int index, HotelImage hotelImage) {
        int sumary = hotelImages.size();
        getViewBuidler()
                        .loadImage(R.id.ivDisplay, hotelImage.orginal)
                        .sText(R.id.tvImageInfo, hotelImage.caption)
                        .sText(R.id.tvImageSumary, (index + 1) +"/ " + sumary);
    }

    /**
     * An inner, non-static class, so thumbnail taps can call the fragment's updateView.
     */
    class AlbumAdapter extends RecyclerView.Adapter<FgHotelImagesAlbum.AlbumViewHolder> {
        ArrayList<HotelImage> hotelImages;
        AlbumAdapter(ArrayList<HotelImage> hotelImages) {
            this.hotelImages = hotelImages;
        }

        @NonNull
        @Override
        public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_thumb, parent, false);
            return new FgHotelImagesAlbum.AlbumViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
            HotelImage hotelImage = hotelImages.get(position);
            ViewHelper.loadImage(holder.imageView, hotelImage.orginal);
            holder.itemView.setOnClickListener(v -> {
                // position is fixed at bind time and passed along with the image, so the counter
                // matches the tapped thumbnail.
                updateView(position, hotelImage);
            });
        }

        @Override
        public int getItemCount() {
            return Math.max(hotelImages.size(), 0);
        }
    }

    /**
     * Looks up the thumbnail ImageView once per inflated row.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View itemView;
        AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_hotel_detail_album_image);
            this.itemView = itemView;
        }
    }
}
