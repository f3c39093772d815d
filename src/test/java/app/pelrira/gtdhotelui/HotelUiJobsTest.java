/*
 * Drives the hotel module under Robolectric the way its host starts it, with a fresh stub server
 * per test. The main test picks a place and two rooms, then searches. It checks the search query
 * the stub server received, then opens the first hotel. It compares that hotel's name and stars
 * with the detail screen. The other tests cover a promotion card's search and the rule that one
 * room always stays. tapRow binds rows through the list's adapter, as in the flight tests.
 */
package app.pelrira.gtdhotelui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.pelrira.gtdhotelui.fragments.GTListRoomSumary;
import app.pelrira.gtdhotelui.fragments.details.FgHotelDetails;
import app.pelrira.gtdhotelui.widgets.GTHorizonHotelPromo;
import app.pelrira.run.Host;
import com.vn.pelrira.core.widgets.GTSearchBox;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** M3: the hotel module (gtdhotelui) started as its host starts it: search, list, detail. */
@RunWith(RobolectricTestRunner.class)
public class HotelUiJobsTest {
    /**
     * Starts the stub server before each test. After the test it waits for open HTTP calls and the
     * main looper to finish, then stops the server.
     */
    @Rule
    public final Host.Server server = new Host.Server();

    @Test
    public void m3_searchHotelsListAndDetail() {
        // The hotel module's start screen, launched with no extras.
        FragmentActivity hotel = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityHotel.class));
        hotel.findViewById(R.id.gtHotelLocation).performClick();
        Host.idle();
        // The location picker opened by the click above is the newest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((GTSearchBox) picker.findViewById(R.id.gtSearchBox)).edtSearch.setText("Đà Nẵng");
        RecyclerView places = picker.findViewById(R.id.rcPlaces);
        // Place answers arrive from the stub server through the main looper, so this polls until
        // the list has rows.
        assertTrue("places found", Host.waitUntil(() -> places.getAdapter().getItemCount() > 0));
        // If the first row has view type 0 the second row is tapped, otherwise the first. In both
        // cases the area name asserted below must be Đà Nẵng.
        tapRow(places, places.getAdapter().getItemViewType(0) == 0 ? 1 : 0, 0);
        // two rooms: 2 adults, and 1 adult
        hotel.findViewById(R.id.gtHotelRoomSumary).performClick();
        Host.idle();
        Dialog roomPicker = ShadowDialog.getLatestDialog();
        // Adds a second room. Its adults start at 2, because one minus on the next line leaves 1,
        // giving rooms of 2 and 1.
        roomPicker.findViewById(R.id.btAddList).performClick();
        Host.idle();
        GTListRoomSumary rooms = roomPicker.findViewById(R.id.gtListRoom);
        // Child 1 of the room list is the room just added.
        rooms.getChildAt(1).findViewById(R.id.numAdult).findViewById(R.id.vMinus).performClick();
        roomPicker.findViewById(R.id.btFinish).performClick();
        Host.idle();
        hotel.findViewById(R.id.buttonSearchHotel).performClick();
        Host.idle();
        // The search stores the picked area name in the shared HotelSearchInfo.
        assertEquals("Đà Nẵng", HotelSearchInfo.getIns().hotelAreaName);

        // Finds the list again on each poll, since rcHotels may not exist or have an adapter until
        // the results are shown.
        assertTrue("hotels listed", Host.waitUntil(() -> {
            RecyclerView list = hotel.findViewById(R.id.rcHotels);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }));
        // Keeps the last recorded request containing search-best-rates. Optional.get throws if no
        // such request was made.
        String search = StubServer.requests().stream().filter(q -> q.contains("search-best-rates")).reduce((a, b) -> b).get();
        // Each room adds one paxInfos value in room order, so rooms of 2 and 1 give
        // paxInfos=2&paxInfos=1.
        assertTrue(search, search.contains("paxInfos=2&paxInfos=1&"));
        RecyclerView list = hotel.findViewById(R.id.rcHotels);
        // The name and stars are read from the bound row before it opens the detail screen, to
        // compare with what the detail shows.
        View row = tapRow(list, 0, 0);
        String name = ((TextView) row.findViewById(R.id.txtHotelName)).getText().toString();
        float stars = ((RatingBar) row.findViewById(R.id.rt_rating)).getRating();
        // peekNextStartedActivity does not consume the intent, so Host.next can still launch it
        // afterwards.
        assertTrue("detail opened", Host.waitUntil(() -> shadowOf(hotel).peekNextStartedActivity() != null));
        FragmentActivity detail = Host.next(hotel);
        // The detail screen's first fragment must be the hotel details fragment.
        Fragment shown = detail.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof FgHotelDetails);
        assertEquals(name, ((TextView) shown.getView().findViewById(R.id.tvHotelDetailName)).getText().toString());
        // A positive rating keeps the exact comparison below from passing as 0 equals 0.
        assertTrue("stars listed", stars > 0);
        assertEquals(stars, ((RatingBar) shown.getView().findViewById(R.id.hotelStart)).getRating(), 0f);
    }

    /** A promotion card opens the results for the card's own place. */
    @Test
    public void m3_promotionCardSearchesItsPlace() {
        FragmentActivity hotel = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityHotel.class));
        ((ViewGroup) new GTHorizonHotelPromo(hotel).findViewById(R.id.vContainer)).getChildAt(1).performClick();
        FragmentActivity results = Host.next(hotel);
        assertTrue("hotels listed", Host.waitUntil(() -> {
            RecyclerView list = results.findViewById(R.id.rcHotels);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }));
        String search = StubServer.requests().stream().filter(q -> q.contains("search-best-rates")).reduce((a, b) -> b).get();
        // HAN is the place the clicked card must search.
        assertTrue(search, search.contains("searchCode=HAN&"));
    }

    /** Rule of M3: the room picker always keeps one room; the last one cannot be removed. */
    @Test
    public void m3_roomPickerKeepsOneRoom() {
        FragmentActivity hotel = Host.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityHotel.class));
        hotel.findViewById(R.id.gtHotelRoomSumary).performClick();
        Host.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        GTListRoomSumary rooms = picker.findViewById(R.id.gtListRoom);
        // The picker opens with one room.
        assertEquals(1, rooms.getChildCount());
        picker.findViewById(R.id.btAddList).performClick();
        Host.idle();
        assertEquals(2, rooms.getChildCount());
        // Removes the second room first, then tries the only one left. That last removal must be
        // refused, so one room remains.
        rooms.getChildAt(1).findViewById(R.id.btRemoveRoom).performClick();
        rooms.getChildAt(0).findViewById(R.id.btRemoveRoom).performClick();
        Host.idle();
        assertEquals(1, rooms.getChildCount());
        picker.findViewById(R.id.btFinish).performClick();
        Host.idle();
        // After finishing, the room count text on the search form reads 1.
        assertEquals("1", ((TextView) hotel.findViewById(R.id.gtHotelRoomSumary).findViewById(R.id.tvRoomCount)).getText().toString());
    }

    /** Taps a row (or the view with that id in it) as the list shows it: bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View tapRow(RecyclerView list, int row, int id) {
        // Same as the flight tests' tapRow: a fresh holder of the row's type is bound by the
        // adapter, clicked, and the looper idled.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        (id == 0 ? holder.itemView : holder.itemView.findViewById(id)).performClick();
        Host.idle();
        return holder.itemView;
    }
}
