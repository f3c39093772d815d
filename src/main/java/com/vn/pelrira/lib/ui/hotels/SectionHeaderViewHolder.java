/*
 * Caches the views of a room header row: the room label, adult and child counters with their add
 * and minus buttons, a remove-room text and the vButton container. Each view is found by id once,
 * in the constructor, so binding code can reuse it. SwipeAndDragHelper checks for this type to
 * keep header rows from being dragged or swiped.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.lib.R;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    TextView numberAdult, numberChild;
    TextView remove_room;
    TextView tvRoom;
    ImageView btn_adult_add, btn_children_add, btn_adult_minus, btn_children_minus;
    LinearLayout vButton;
    /**
     * Any id missing from the inflated layout leaves its field null, so rows need the layout that
     * declares all of these ids.
     */
    public SectionHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        numberAdult = itemView.findViewById(R.id.pelrira_hotel_choose_room_passenger_content_adult_value);
        numberChild = itemView.findViewById(R.id.pelrira_hotel_choose_room_passenger_content_children_value);
        tvRoom = itemView.findViewById(R.id.pelrira_hotel_choose_room_passenger_content_room);
        btn_adult_add = itemView.findViewById(R.id.btn_adult_add);
        btn_children_add = itemView.findViewById(R.id.btn_children_add);
        btn_adult_minus = itemView.findViewById(R.id.btn_adult_minus);
        btn_children_minus = itemView.findViewById(R.id.btn_children_minus);
        remove_room = itemView.findViewById(R.id.remove_room);
        vButton = itemView.findViewById(R.id.vButton);
    }
}
