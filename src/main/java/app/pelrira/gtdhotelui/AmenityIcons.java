/*
 * Maps amenity id strings to icon drawables, and a few ids to image asset paths. Both lookups are
 * static HashMaps, filled by static initializers once when the class loads and never changed
 * afterwards by the shown code. getIconRes checks the drawable map and falls back to
 * R.drawable.ic_empty when the id is not a key. getImageUrl checks the path map and returns an
 * empty string when the id is not found. Callers therefore get a usable value for any id,
 * including ids the maps do not list.
 */
package app.pelrira.gtdhotelui;

import com.vn.pelrira.gtdhotel.R;

import java.util.HashMap;

/**
 * Holds only static members, so it is used without creating an instance.
 */
public class AmenityIcons {
    /**
     * Keys are id strings that must match exactly: "26" is found, but "026" or " 26" fall through
     * to the default icon. The map is package-private and mutable, so code in the same package can
     * add to it.
     */
    static HashMap<String, Integer> map = new HashMap<>();

    static {
        // Several ids share one drawable, such as 2170 and 3501, 318 and 4118, or 121 and 2423.
        // One icon can therefore stand for more than one id, and changing a drawable here affects
        // every id that points to it.
        map.put("1", R.drawable.air);
        map.put("2390", R.drawable.wifi);
        map.put("6", R.drawable.pelrira_amentity_ic_baby);
        map.put("8", R.drawable.thang_may);
        map.put("9", R.drawable.khu_the_thao);
        map.put("14", R.drawable.pelrira_amentity_14_indoor_swim);
        map.put("19", R.drawable.nha_hang);
        map.put("24", R.drawable.pelrira_amentity_24_outdoor_swim);
        map.put("26", R.drawable.pelrira_amentity_26_tv);

        map.put("41", R.drawable.atm);
        map.put("45", R.drawable.pelrira_amentity_45_shopping);
        map.put("51", R.drawable.pelrira_amentity_51_pets_allowed);
        map.put("57", R.drawable.pelrira_amentity_57_chiphucvukhachnu);
        map.put("58", R.drawable.pelrira_amentity_58_chiphuvukhachnam);
        map.put("121", R.drawable.pelrira_amentity_2423_trangthietbihotronguoikhuyettat);
        map.put("128", R.drawable.bao_mien_phi);
        map.put("130", R.drawable.tu_lanh);
        map.put("131", R.drawable.minibar);
        map.put("133", R.drawable.pelrira_amentity_133_daily_housekeeping);
        map.put("136", R.drawable.dien_thoai);
        map.put("144", R.drawable.may_say_toc);
        map.put("145", R.drawable.ban_ui);
        map.put("146", R.drawable.ket_an_toan);
        map.put("147", R.drawable.lo_suoi);
        map.put("190", R.drawable.pelrira_amentity_190_no_cash);
        map.put("200", R.drawable.van_phong);

        map.put("318", R.drawable.pelrira_amentity_4118_balcony_or_private_patio);
        map.put("321", R.drawable.pelrira_amentity_321_bbq_grill);
        map.put("324", R.drawable.pelrira_amentity_324_tracafekhuvucchung);
        map.put("385", R.drawable.pelrira_amentity_385_library);
        map.put("2004", R.drawable.pelrira_amentity_2004_quancafe);
        map.put("2010", R.drawable.hop_dem);
        map.put("2015", R.drawable.dich_vu_phong);
        map.put("2026", R.drawable.pelrira_amentity_2026_ban);
        map.put("2028", R.drawable.pelrira_amentity_2028_play_game);
        map.put("2038", R.drawable.sofa_giuong);
        map.put("2045", R.drawable.noi_tre_so_sinh);
        map.put("2049", R.drawable.picnic);
        map.put("2050", R.drawable.pelrira_amentity_2050_no_pets);
        map.put("2054", R.drawable.phong_cach_am);
        map.put("2058", R.drawable.lo_vi_song);
        map.put("2063", R.drawable.quay_le_tan);
        map.put("2064", R.drawable.quay_le_tan_gio);
        map.put("2074", R.drawable.boi);
        map.put("2080", R.drawable.bai_bien);
        map.put("2086", R.drawable.pelrira_amentity_2086_dvd_player);
        map.put("2112", R.drawable.song_bac);
        map.put("2123", R.drawable.spa);
        map.put("2131", R.drawable.phong_hop);
        map.put("2134", R.drawable.phong_song_hoi);
        map.put("2135", R.drawable.phong_tam_oi);
        map.put("2160", R.drawable.pelrira_amentity_2160_massage_in_room);
        map.put("2166", R.drawable.pelrira_amentity_2166_chicobuongtamvoisen);
        map.put("2168", R.drawable.bon_tam);
        map.put("2170", R.drawable.pelrira_amentity_3501_bathtub);
        map.put("2353", R.drawable.pelrira_amentity_2353_airport_shuttle);
        map.put("2381", R.drawable.pelrira_amentity_2381_stove_cook);
        map.put("2391", R.drawable.wifi_co_phi);
        map.put("2399", R.drawable.pelrira_amentity_2399_tvmanhinhphang);
        map.put("2403", R.drawable.pelrira_amentity_2390_free_wifi);
        map.put("2404", R.drawable.pelrira_amentity_2391_wifiphuphi);
        map.put("2423", R.drawable.pelrira_amentity_2423_trangthietbihotronguoikhuyettat);
        map.put("2617", R.drawable.san_golf);
        map.put("2618", R.drawable.tennis);
        map.put("2819", R.drawable.cong_vien_nuoc);
        map.put("3357", R.drawable.pelrira_amentity_3357_chiphucvukhachnguoilon);
        map.put("3501", R.drawable.pelrira_amentity_3501_bathtub);
        map.put("3777", R.drawable.bar_bai_bien);
        map.put("3865", R.drawable.pelrira_amentity_3865_computer_mayvitinh);
        map.put("3912", R.drawable.san_thuong);
        map.put("4118", R.drawable.pelrira_amentity_4118_balcony_or_private_patio);
        map.put("4431", R.drawable.pelrira_amentity_4431_satbaibienrieng);

        map.put("4452", R.drawable.pelrira_amentity_parking);
        map.put("4468", R.drawable.the_thao_24);
        map.put("4514", R.drawable.sthuong);
        map.put("4695", R.drawable.trong_tre);
        map.put("4696", R.drawable.trong_tre_fee);
    }

    // Icons gốc lấy theo Id
    static HashMap<String, String> mapAmenity = new HashMap<>();
    static {
        // Both ids resolve to the same path, a relative asset path rather than a full address,
        // even though the getter calls it a URL.
        mapAmenity.put("2070","assets/images/hotel/gadgets/2070.png");
        mapAmenity.put("4003","assets/images/hotel/gadgets/2070.png");
    }

    /**
     * Checks containsKey before get, so an unknown id yields an empty string instead of null, and
     * callers can test for emptiness. A null id is not a key, so it also gets the empty string.
     */
    public static String getImageUrl(String id){
        return mapAmenity.containsKey(id)? mapAmenity.get(id):"";
    }

    public static Integer getIconRes(String id){
        // The result is a boxed Integer. For an id that is absent, such as "7", or a null id, it
        // is R.drawable.ic_empty, so callers can always pass it to an image view without a
        // separate check.
        return map.containsKey(id)? map.get(id):R.drawable.ic_empty;
    }

    public static Integer getIconResByName(String name){
        return R.drawable.ic_empty;
    }

    public static Integer getIconResByName(String name, String groupName){
        return R.drawable.ic_empty;
    }
}
