package com.vn.pelrira.lib.ui.hotelnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.run.Host;
import com.aigestudio.wheelpicker.WheelPicker;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.lib.B2cSteps;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.hotelnew.components.GTSearchBox;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** H1–H9: B2C hotels from the tab bar (MainActivity tab 6) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        HotelSearchInfo.updateSearchInfo(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void h1_searchHotelsByPlaceDatesAndTwoRoomsWithAChild() {
        MainActivity main = hotelTab();
        B2cSteps.tap(main, R.id.btSearchHotel);
        assertNotNull("no place", B2cSteps.inDialog(main.getString(R.string.h_choose_location)));
        ShadowDialog.getLatestDialog().dismiss();

        System.out.println("MARK a");
        pickPlace(main, "Đà Nẵng");
        System.out.println("MARK b");
        twoRoomsWithChild(main, 5);
        assertEquals("2", ((TextView) main.findViewById(R.id.tvRoomCount)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvChilds)).getText().toString());
        assertEquals("2", HotelSearchInfo.getIns().getPaxInfosParam()[0]);
        assertEquals("2-5", HotelSearchInfo.getIns().getPaxInfosParam()[1]);

        System.out.println("MARK c");
        ActivityHotelResult result = search(main);
        System.out.println("MARK d");
        dump(result);
        assertEquals("Đà Nẵng", text(result, R.id.tvHeaderTitle));
        assertEquals(main.getString(R.string.total_hotel, "2"), text(result, R.id.tvHeaderSubTitle));
        assertTrue(text(result, R.id.tvRoomCount).startsWith("2 "));
    }

    @Test
    public void h2_pickDestinationIsRemembered() {
        MainActivity main = hotelTab();
        pickPlace(main, "Nha Trang");
        assertEquals("CXR", HotelSearchInfo.getIns().hotelAreaCode);
        assertEquals("Nha Trang", GTAppSettings.getRecentHotel(main).get(0).name);
        // the picker now opens with the recents header (a header row, which cannot be picked) first
        B2cSteps.tap(main, R.id.gtPlaceChoose);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView places = picker.findViewById(R.id.rcPlaces);
        Host.waitUntil(() -> places.getAdapter().getItemCount() > 3);
        tapRow(places, 0);
        assertTrue("header row keeps the picker open", picker.isShowing());
        assertEquals(main.getString(R.string.fg_hotel_place_recent_title), ((TextView) rowView(places, 0).findViewById(R.id.tv_item_hotel_place_header)).getText().toString());
    }

    // ---- steps

    private MainActivity hotelTab() {
        MainActivity main = B2cSteps.start();
        B2cSteps.tab(main, MainActivity.ACTION_HOTEL);
        return main;
    }

    private void pickPlace(MainActivity main, String name) {
        B2cSteps.tap(main, R.id.gtPlaceChoose);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((GTSearchBox) picker.findViewById(R.id.gtSearchBox)).setValue(name);
        RecyclerView places = picker.findViewById(R.id.rcPlaces);
        assertTrue("places found", Host.waitUntil(() -> places.getAdapter().getItemCount() > 0
                && name.equals(((com.vn.pelrira.gtdhotel.model.HotelSearchPlace) placeAt(places, 0)).name)));
        tapRow(places, 0);
    }

    private static Object placeAt(RecyclerView list, int i) {
        return ((com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter<?>) list.getAdapter()).getItem(i);
    }

    /** Rooms and guests: add a second room with one child of the given age (H7's picker). */
    private void twoRoomsWithChild(MainActivity main, int age) {
        B2cSteps.tap(main, R.id.vRoomSumary);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btAddList).performClick();
        Host.idle();
        ViewGroup rooms = d.findViewById(R.id.gtListRoom);
        View room2 = rowOf(rooms, 1);
        room2.findViewById(R.id.gtNumChilds).findViewById(R.id.vPlus).performClick();
        Host.idle();
        ViewGroup ages = rowOf(rooms, 1).findViewById(R.id.gtListChildAge);
        System.out.println("MARK ages " + ages.getChildCount());
        rowOf(ages, 0).performClick();
        Host.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelPicker wheel = find(picker.getWindow().getDecorView(), WheelPicker.class);
        wheel.setSelectedItemPosition(age);
        Host.findText(picker.getWindow().getDecorView(), "OK").performClick();
        Host.idle();
        d.findViewById(R.id.btFinish).performClick();
        Host.idle();
    }

    private ActivityHotelResult search(MainActivity main) {
        B2cSteps.tap(main, R.id.btSearchHotel);
        ActivityHotelResult result = Host.next(main);
        assertTrue("hotels listed", Host.waitUntil(() -> {
            RecyclerView list = result.findViewById(R.id.rcHotels);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }));
        return result;
    }

    private static View rowOf(ViewGroup list, int i) {
        return list.getChildAt(i);
    }

    private static <T> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static View rowView(RecyclerView list, int row) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        return holder.itemView;
    }

    /** Taps a row as the list shows it, bound by the list's own adapter. */
    static View tapRow(RecyclerView list, int row) {
        View v = rowView(list, row);
        v.performClick();
        Host.idle();
        return v;
    }

    static void dump(android.app.Activity a) {
        StringBuilder sb = new StringBuilder();
        Host.dump(a.getWindow().getDecorView(), 0, sb);
        System.out.println(sb);
    }
}
