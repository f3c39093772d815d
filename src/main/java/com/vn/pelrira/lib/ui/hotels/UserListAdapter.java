/*
 * Drives a room-and-guest picker. One flat list holds, for each room, a header row with adult and
 * child counts followed by one age row per child, with a single add-room row at the end. Header
 * buttons edit the counts and insert or remove age rows in that list, and the footer appends rooms
 * just before itself. Every count change reruns a tally that writes the room, adult and child
 * totals into the shared GTHomeData instance and hands the whole list to the listener. setUserList
 * must run before binding, and createEvent must run before any click that reports back.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SwipeAndDragHelper.ActionCompletionContract {
    /**
     * Row kinds returned by getItemViewType; any row whose type is neither empty nor "3" is
     * treated as a child age row.
     */
    private static final int USER_TYPE = 1;
    private static final int HEADER_TYPE = 2;
    private static final int FOOTER_TYPE = 3;
    /**
     * setUserList stores the caller's list itself, so every insert, removal and count edit made
     * here also changes the caller's list.
     */
    private List<RoomAndPersonModel> modelList;
    private List<RoomAndPersonModel> modelListCheck = new ArrayList<>();
    private ItemTouchHelper touchHelper;
    Context context;
    /**
     * Room count as of the last footer click; the footer refreshes it from getRoomNumber before
     * using it, and removing a room decrements it.
     */
    int roomSize = 0;
    int temp = 0;

    OnActionClickedListener mCallback;

    /**
     * ActionCallBack receives a clicked age row's position as text; ActionCallBackList receives
     * the full row list after each tally.
     */
    public interface OnActionClickedListener {
        void ActionCallBack(String respone);

        void ActionCallBackList(List<RoomAndPersonModel> modelList);
    }

    private void callBack(String response) {
        mCallback.ActionCallBack(response);
    }

    private void callBackList(List<RoomAndPersonModel> modelList) {
        mCallback.ActionCallBackList(modelList);
    }

    public void createEvent(OnActionClickedListener clicked) {
        mCallback = clicked;
    }

    /**
     * idx is the position text sent through ActionCallBack when an age row is clicked; the stored
     * age appears on that row at the next bind, and a non-numeric idx throws
     * NumberFormatException.
     */
    public void setAgeValue(String value, String idx) {
        modelList.get(Integer.parseInt(idx)).setAgeChildrens(value);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Unknown view types fall back to the age row layout, the same as USER_TYPE.
        switch (viewType) {
            case USER_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_age, parent, false);
                return new UserViewHolder(view);
            case HEADER_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pelrira_hotel_choose_room,
                        parent, false);
                return new SectionHeaderViewHolder(view);
            case FOOTER_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_add,
                        parent, false);
                return new SectionFooterViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_age, parent, false);
                return new UserViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == HEADER_TYPE) {
            SectionHeaderViewHolder headerViewHolder = (SectionHeaderViewHolder) holder;
            // The first room's remove button stays hidden, so that room cannot be deleted from its
            // header.
            if (position == 0) {
                headerViewHolder.remove_room.setVisibility(View.GONE);
            } else {
                headerViewHolder.remove_room.setVisibility(View.VISIBLE);
            }

            // The header shows the room number kept in the model, which remove_room renumbers from
            // 1.
            headerViewHolder.tvRoom.setText(context.getString(R.string.pelrira_hotel_choose_room_passenger_room_place_holder
                    , getRoomNumber(Integer.parseInt(modelList.get(position).getTitle()))));
            temp = Integer.parseInt(modelList.get(position).getChild());
            headerViewHolder.numberAdult.setText(modelList.get(position).getAdult());
            headerViewHolder.numberChild.setText(modelList.get(position).getChild());
            // With no children, the minus button gets the outline icon, which is also used at the
            // adult floor of 1 and at the caps.
            if (Integer.parseInt(modelList.get(position).getChild()) == 0) {
                headerViewHolder.btn_children_minus.setImageResource(R.drawable.ic_remove_circle_outline);
            }
            headerViewHolder.btn_adult_add.setOnClickListener(view -> {
                // Adults per room are capped at 8; at the cap, a click only switches the add
                // button to its outline icon.
                if (Integer.parseInt(modelList.get(position).getAdult()) < 8) {
                    int count = Integer.parseInt(modelList.get(position).getAdult()) + 1;
                    modelList.get(position).setAdult(String.valueOf(count));
                    UserListAdapter.this.notifyDataSetChanged();
                    headerViewHolder.btn_adult_minus.setImageResource(R.drawable.ic_remove);
                    int roomNumber = modelList.size();
                    getTotalAdultChild();
                } else {
                    headerViewHolder.btn_adult_add.setImageResource(R.drawable.ic_add_circle_outline);
                }
            });

            headerViewHolder.btn_children_add.setOnClickListener(view -> {
                List<ChildAgeList> childAgeList = new ArrayList<>();
                // Children per room are capped at 4, and each new age row goes in at position + 1,
                // so the newest child sits first. For example, with a header at 3 and two children
                // on rows 4 and 5, adding a child puts the new row at 4.
                if (Integer.parseInt(modelList.get(position).getChild()) < 4) {
                    headerViewHolder.btn_children_minus.setImageResource(R.drawable.ic_remove);
                    int count = Integer.parseInt(modelList.get(position).getChild()) + 1;
                    modelList.get(position).setChild(String.valueOf(count));
                    ChildAgeList child = new ChildAgeList();
                    child.age = "-1";
                    childAgeList.add(child);
                    // each child gets its own age row right after the room header
                    modelList.add((position + 1), new RoomAndPersonModel("1", "1", "1", "",
                            "0"));
                    getTotalAdultChild();
                    UserListAdapter.this.notifyDataSetChanged();
                } else {
                    headerViewHolder.btn_children_add.setImageResource(R.drawable.ic_add_circle_outline);
                }
            });

            headerViewHolder.btn_adult_minus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Adults never drop below 1, and the outline icon appears once the count
                    // reaches 1.
                    if (Integer.parseInt(modelList.get(position).getAdult()) != 1) {
                        int count = Integer.parseInt(modelList.get(position).getAdult()) - 1;
                        modelList.get(position).setAdult(String.valueOf(count));
                        GTHomeData.getInstance()._adult=Integer.parseInt(modelList.get(position).getAdult());
                        if (Integer.parseInt(modelList.get(position).getAdult()) == 1) {
                            headerViewHolder.btn_adult_minus.setImageResource(R.drawable.ic_remove_circle_outline);
                        }
                        getTotalAdultChild();
                        UserListAdapter.this.notifyDataSetChanged();
                    }
                }
            });

            headerViewHolder.btn_children_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Integer.parseInt(modelList.get(position).getChild()) >= 1) {
                        headerViewHolder.btn_children_minus.setImageResource(R.drawable.ic_remove);
                        // This room's age rows sit at position + 1 through position + child, so
                        // the last of them is removed before the count drops. For example, a
                        // header at 2 with 3 children loses row 5.
                        int index = Integer.parseInt(modelList.get(position).getChild()) + (position);
                        modelList.remove(index);
                        int count = Integer.parseInt(modelList.get(position).getChild()) - 1;
                        modelList.get(position).setChild(String.valueOf(count));
                        getTotalAdultChild();
                        UserListAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            headerViewHolder.remove_room.setOnClickListener(view -> {
                // the room header plus its child age rows
                int index = (Integer.parseInt(modelList.get(position).getChild())) + 1;
                for (int i = 0; i < index; i++) {
                    modelList.remove(position);
                }
                // The remaining headers are renumbered 1, 2, 3 in list order, so titles stay
                // continuous after a middle room is removed.
                int numberTitle = 1;
                for (int i = 0; i < modelList.size(); i++) {
                    if (TextUtils.isEmpty(String.valueOf(modelList.get(i).getType()))) {
                        modelList.get(i).setTitle(String.valueOf(numberTitle));
                        numberTitle++;
                    }
                }
                getTotalAdultChild();
                notifyDataSetChanged();
                roomSize--;
            });
        } else if (viewType == FOOTER_TYPE) {
            SectionFooterViewHolder sectionFooterViewHolder = (SectionFooterViewHolder) holder;
            // This bind only shows the button while there are fewer than 8 rooms; hiding it is
            // left to the click below that reaches 8.
            if (getRoomNumber() < 8) {
                sectionFooterViewHolder.vButton.setVisibility(View.VISIBLE);
            }
            sectionFooterViewHolder.vButton.setOnClickListener(view -> {
                roomSize = getRoomNumber();
                if (roomSize < 8) {
                    roomSize++;
                    // The new header goes at size - 1, just before the footer, titled with the new
                    // room count. For example, with 2 rooms the new header is titled "3".
                    modelList.add(modelList.size() - 1, new RoomAndPersonModel("1",
                            "0", "", String.valueOf(roomSize), "0"));
                    notifyDataSetChanged();
                    if (roomSize == 8) {
                        sectionFooterViewHolder.vButton.setVisibility(View.GONE);
                    }
                    getTotalAdultChild();
                }
            });
        } else {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            // Clicking an age row reports its position as text, so the listener can choose an age
            // and pass it back through setAgeValue.
            userViewHolder.itemView.setOnClickListener(view -> callBack(position + ""));

            setTextSpinnerAge(userViewHolder.txtAge, Integer.parseInt(modelList.get(position).getAgeChildrens()));
        }
    }

    /**
     * Counts the header rows, which are the rows whose type string is empty.
     */
    private int getRoomNumber() {
        int number = 0;
        for (int i = 0; i < modelList.size(); i++) {
            if (TextUtils.isEmpty(String.valueOf(modelList.get(i).getType()))) {
                number++;
            }
        }
        return number;
    }

    /**
     * An age of 0 is shown as "<1"; any other value is formatted in as a plain number.
     */
    private void setTextSpinnerAge(TextView txtItemMainTab, int item) {
        if (item == 0) {
            txtItemMainTab.setText(String.format(context.getString(R.string.pelrira_hotel_choose_room_passenger_age_value),
                    "<1"));
        } else {
            txtItemMainTab.setText(String.format(context.getString(R.string.pelrira_hotel_choose_room_passenger_age_value),
                    String.valueOf(item)));
        }
    }

    public void getAdult() {
        int adult = 0;
        for (int i = 0; i < modelList.size(); i++) {
            adult = adult + Integer.parseInt(modelList.get(i).getAdult());
        }
        GTHomeData.getInstance()._adult = adult;
    }

    /**
     * Totals come from header rows only, and age rows and the footer are skipped. For example,
     * rooms of 2 adults + 1 child and 1 adult + 0 children give 3 adults, 1 child and 2 rooms.
     */
    private void getTotalAdultChild() {
        int adult = 0;
        int child = 0;
        int room = 0;
        for (int i = 0; i < modelList.size(); i++) {
            if (TextUtils.isEmpty(String.valueOf(modelList.get(i).getType()))) {
                int adultCurrent = Integer.parseInt(modelList.get(i).getAdult());
                int childCurrent = Integer.parseInt(modelList.get(i).getChild());
                room++;
                adult = adult + adultCurrent;
                child = child + childCurrent;
            }
        }
        GTHomeData.getInstance()._adult = adult;
        GTHomeData.getInstance()._childs = child;
        GTHomeData.getInstance()._room = room;
        // The listener must already be set through createEvent, and it receives the same list
        // object that this adapter edits.
        callBackList(modelList);
    }

    @Override
    public int getItemCount() {
        // Before setUserList the list is null, and the adapter shows no rows.
        return modelList == null ? 0 : modelList.size();
    }

    /**
     * Returns the number as text, unchanged.
     */
    private String getRoomNumber(int idx) {
        return String.valueOf(idx);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty type marks a room header and "3" marks the footer; anything else is a child age
        // row.
        if (TextUtils.isEmpty(String.valueOf(modelList.get(position).getType()))) {
            return HEADER_TYPE;
        } else if (String.valueOf(modelList.get(position).getType()).equals("3")) {
            return FOOTER_TYPE;
        } else {
            return USER_TYPE;
        }
    }

    public void setUserList(List<RoomAndPersonModel> list, Context context) {
        this.modelList = list;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // The entry at the old index is removed, and a copy built with RoomAndPersonModel's copy
        // constructor is inserted at the new index.
        RoomAndPersonModel targetUser = modelList.get(oldPosition);
        RoomAndPersonModel roomAndPersonModel = new RoomAndPersonModel(targetUser);
        modelList.remove(oldPosition);
        modelList.add(newPosition, roomAndPersonModel);
        notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void onViewSwiped(int position) {
        // Drops only the swiped row and notifies a single removal, without rerunning the totals
        // tally.
        modelList.remove(position);
        notifyItemRemoved(position);
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }


}
