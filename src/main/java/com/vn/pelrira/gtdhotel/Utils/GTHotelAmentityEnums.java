/*
 * Maps hotel amenity ids, held as strings, to a Vietnamese display name and an Android drawable id
 * for the amenity's icon. Each enum constant bundles four values that its constructor sets once:
 * the id, a locale tag, the name and the drawable id. Callers turn an incoming id into a constant
 * with getAmentityEnums, which scans the constants in declaration order and returns UNKNOWN when
 * none matches. The caller then reads the label and icon through the getters. The constants are
 * process-wide singletons, so every caller shares this one table, and no method here changes it
 * after class initialization.
 */
package com.vn.pelrira.gtdhotel.Utils;

import com.vn.pelrira.gtdhotel.R;

/**
 * Every constant name except UNKNOWN embeds the id it carries, but getAmentityEnums matches only
 * on the id field, so renaming a constant changes nothing for id lookup. Enum.valueOf and any
 * stored name() would need the constant name exactly as written. Declaration order matters to
 * getAmentityEnums only when two constants share an id, because the first one declared wins.
 */
public enum GTHotelAmentityEnums {

    /**
     * Arguments are, in order, the id, the locale tag, the display name (air conditioning here)
     * and the icon's drawable id. The id is compared as text, so only a string equal to "1" finds
     * this entry; "01" or " 1" fall through to UNKNOWN.
     */
    AMENITY_1("1", "vi_VN", "Máy điều hòa", R.drawable.air),
    AMENITY_3("3", "vi_VN", "Bar/lounge", R.drawable.bar),
    /**
     * Uses its own drawable, unlike most later entries. The id and the icon are paired only by
     * this argument list, so moving an entry never moves its icon with it.
     */
    AMENITY_6("6", "vi_VN", "Trông giữ trẻ", R.drawable.pelrira_amentity_ic_baby),
    AMENITY_8("8", "vi_VN", "Thang máy", R.drawable.thang_may),
    /**
     * Nothing in this enum reads constant names, so this entry is found through its id "9" like
     * any other. Only Enum.valueOf would need the constant name spelled exactly as it is written
     * here.
     */
    AMENsITY_9("9", "vi_VN", "Khu thể thao", R.drawable.khu_the_thao),
    /**
     * This is the first of many entries whose icon is R.drawable.ic_empty. For all of them
     * getIdImage returns the same value, so a drawable id alone cannot tell which amenity a
     * constant is.
     */
    AMENITY_10("10", "vi_VN", "Đưa đón sân bay miễn phí", R.drawable.ic_empty),
    /**
     * The indoor pool (14) and outdoor pool (24) each have a dedicated drawable. Their paid
     * variants further down carry separate ids and separate drawables.
     */
    AMENITY_14("14", "vi_VN", "Hồ bơi trong nhà", R.drawable.pelrira_amentity_14_indoor_swim),
    AMENITY_19("19", "vi_VN", "Nhà hàng", R.drawable.nha_hang),
    AMENITY_24("24", "vi_VN", "Hồ bơi ngoài trời", R.drawable.pelrira_amentity_24_outdoor_swim),
    AMENITY_26("26", "vi_VN", "TV", R.drawable.pelrira_amentity_26_tv),
    AMENITY_38("38", "vi_VN", "Trông trẻ/hoạt động giải trí có người giám hộ trẻ", R.drawable.ic_empty),
    AMENITY_40("40", "vi_VN", "Hiệu làm tóc", R.drawable.ic_empty),
    AMENITY_41("41", "vi_VN", "ATM/ngân hàng", R.drawable.atm),
    AMENITY_43("43", "vi_VN", "Dịch vụ concierge hỗ trợ khách", R.drawable.ic_empty),
    AMENITY_44("44", "vi_VN", "Cửa hàng quà tặng/quầy báo", R.drawable.ic_empty),
    AMENITY_45("45", "vi_VN", "Khu mua sắm trong khuôn viên", R.drawable.pelrira_amentity_45_shopping),
    AMENITY_51("51", "vi_VN", "Được phép mang theo vật nuôi", R.drawable.pelrira_amentity_51_pets_allowed),
    /**
     * Like the number-of-floors and number-of-buildings entries after it, this name ends in a
     * colon and reads as a label for a count. The enum stores only the label text and never the
     * number that follows it.
     */
    AMENITY_52("52", "vi_VN", "Tổng số phòng:", R.drawable.ic_empty),
    AMENITY_54("54", "vi_VN", "Số tầng:", R.drawable.ic_empty),
    AMENITY_55("55", "vi_VN", "Số lượng tòa nhà:", R.drawable.ic_empty),
    /**
     * This is the paid airport shuttle. The free shuttle (10) and the plain shuttle (2353) are
     * separate constants with their own ids. Lookup never relates one variant to another.
     */
    AMENITY_56("56", "vi_VN", "Đưa đón sân bay (phụ phí)", R.drawable.ic_empty),
    /**
     * Female-only guests (57) and male-only guests (58) each get their own icon. No method here
     * stops a caller from showing both constants for one hotel.
     */
    AMENITY_57("57", "vi_VN", "Chỉ phục vụ khách nữ", R.drawable.pelrira_amentity_57_chiphucvukhachnu),
    AMENITY_58("58", "vi_VN", "Chỉ phục vụ khách nam", R.drawable.pelrira_amentity_58_chiphuvukhachnam),
    AMENITY_81("81", "vi_VN", "Khu vực hội nghị", R.drawable.ic_empty),
    /**
     * Shares its drawable with AMENITY_2423, so the two ids show the same icon while keeping
     * different names. The drawable's name does not have to match the id it is attached to.
     */
    AMENITY_121("121", "vi_VN", "Có lối đi lại cho xe lăn", R.drawable.pelrira_amentity_2423_trangthietbihotronguoikhuyettat),
    AMENITY_128("128", "vi_VN", "Báo miễn phí", R.drawable.bao_mien_phi),
    /**
     * The refrigerator appears as three unrelated constants: plain (130), on request (2181) and
     * with a surcharge. Only this plain one has a non-placeholder icon.
     */
    AMENITY_130("130", "vi_VN", "Tủ lạnh", R.drawable.tu_lanh),
    AMENITY_131("131", "vi_VN", "Minibar", R.drawable.minibar),
    AMENITY_132("132", "vi_VN", "Dụng cụ pha cà phê/trà", R.drawable.ic_empty),
    AMENITY_133("133", "vi_VN", "Dọn phòng hàng ngày", R.drawable.pelrira_amentity_133_daily_housekeeping),
    AMENITY_135("135", "vi_VN", "Có bộ trải giường kháng dị ứng", R.drawable.ic_empty),
    AMENITY_136("136", "vi_VN", "Điện thoại", R.drawable.dien_thoai),
    AMENITY_139("139", "vi_VN", "Điện thoại nội vùng miễn phí", R.drawable.ic_empty),
    AMENITY_141("141", "vi_VN", "Phòng tắm riêng", R.drawable.ic_empty),
    AMENITY_142("142", "vi_VN", "Áo choàng tắm", R.drawable.pelrira_amentity_142_bathrobes),
    AMENITY_143("143", "vi_VN", "Đồ dùng nhà tắm miễn phí", R.drawable.ic_empty),
    AMENITY_144("144", "vi_VN", "Máy sấy tóc", R.drawable.may_say_toc),
    AMENITY_145("145", "vi_VN", "Bàn ủi quần áo", R.drawable.ban_ui),
    AMENITY_146("146", "vi_VN", "Két an toàn tại phòng", R.drawable.ket_an_toan),
    AMENITY_147("147", "vi_VN", "Lò sưởi", R.drawable.lo_suoi),
    AMENITY_148("148", "vi_VN", "Bồn tắm thủy lực", R.drawable.ic_empty),
    /**
     * This entry and the ones after it, up to 189, name payment card brands rather than
     * facilities. They sit in the same table and resolve through the same id lookup.
     */
    AMENITY_171("171", "vi_VN", "American Express", R.drawable.ic_empty),
    AMENITY_177("177", "vi_VN", "Carte Blanche", R.drawable.ic_empty),
    AMENITY_179("179", "vi_VN", "Diners Club", R.drawable.ic_empty),
    AMENITY_180("180", "vi_VN", "Discover", R.drawable.ic_empty),
    AMENITY_183("183", "vi_VN", "JCB International", R.drawable.ic_empty),
    AMENITY_184("184", "vi_VN", "MasterCard", R.drawable.ic_empty),
    AMENITY_189("189", "vi_VN", "Visa", R.drawable.ic_empty),
    /**
     * Means "no cash accepted". It is stored like any amenity, so it is up to the caller to
     * present it as a restriction rather than a feature.
     */
    AMENITY_190("190", "vi_VN", "Không nhận tiền mặt", R.drawable.pelrira_amentity_190_no_cash),
    /**
     * The display name here is the same as the one for AMENITY_2065 under a different id. Names
     * are not unique, so mapping a name back to a constant would be ambiguous, while lookup by id
     * is unaffected.
     */
    AMENITY_200("200", "vi_VN", "Trung tâm hành chính, văn phòng", R.drawable.van_phong),
    /**
     * This name is written with Unicode escapes instead of literal characters. The Java compiler
     * resolves escapes before parsing, so getName returns the characters they spell. A visually
     * identical literal spelling elsewhere may not compare equal to it under String.equals.
     */
    AMENITY_312("312", "vi_VN", "B\u00ea\u0301p nho\u0309", R.drawable.ic_empty),
    AMENITY_317("317", "vi_VN", "Lò sưởi tại sảnh", R.drawable.ic_empty),
    /**
     * Reuses the drawable of AMENITY_4118, whose drawable name embeds that other id. The icon
     * comes only from this argument, not from any naming convention.
     */
    AMENITY_318("318", "vi_VN", "Ban công", R.drawable.pelrira_amentity_4118_balcony_or_private_patio),
    AMENITY_321("321", "vi_VN", "Lò nướng BBQ", R.drawable.pelrira_amentity_321_bbq_grill),
    /**
     * Has the same name as AMENITY_2032 under a different id. Both resolve independently by id.
     */
    AMENITY_322("322", "vi_VN", "Sân", R.drawable.ic_empty),
    AMENITY_324("324", "vi_VN", "Trà/cà phê ở khu vực chung", R.drawable.pelrira_amentity_324_tracafekhuvucchung),
    AMENITY_331("331", "vi_VN", "Quạt trần", R.drawable.ic_empty),
    AMENITY_340("340", "vi_VN", "Máy giặt/máy sấy", R.drawable.ic_empty),
    AMENITY_354("354", "vi_VN", "Nơi để dụng cụ trượt tuyết", R.drawable.ic_empty),
    /**
     * Breakfast appears as several separate constants: paid (361), free (2001) and served (3547).
     * Each is found only by its own id.
     */
    AMENITY_361("361", "vi_VN", "Phục vụ bữa sáng (phụ phí)", R.drawable.ic_empty),
    AMENITY_369("369", "vi_VN", "Trang thiết bị giặt ủi", R.drawable.ic_empty),
    AMENITY_371("371", "vi_VN", "Bồn tắm spa", R.drawable.ic_empty),
    AMENITY_372("372", "vi_VN", "TV ở khu vực chung", R.drawable.ic_empty),
    AMENITY_375("375", "vi_VN", "Phòng trò chơi/giải trí có thưởng", R.drawable.ic_empty),
    AMENITY_378("378", "vi_VN", "Vườn", R.drawable.vuon),
    AMENITY_385("385", "vi_VN", "Thư viện", R.drawable.pelrira_amentity_385_library),
    AMENITY_388("388", "vi_VN", "Lanai", R.drawable.ic_empty),
    AMENITY_399("399", "vi_VN", "Dụng cụ pha Espresso", R.drawable.ic_empty),
    AMENITY_400("400", "vi_VN", "Quầy bar bên hồ bơi", R.drawable.ic_empty),
    /**
     * The ids jump to the 2000 range here. getAmentityEnums scans every constant, so it does not
     * rely on the ids being sorted or contiguous.
     */
    AMENITY_2000("2000", "vi_VN", "Quầy bar sát hồ bơi", R.drawable.ic_empty),
    AMENITY_2001("2001", "vi_VN", "Bữa sáng miễn phí", R.drawable.ic_empty),
    AMENITY_2004("2004", "vi_VN", "Quán cà phê", R.drawable.pelrira_amentity_2004_quancafe),
    AMENITY_2008("2008", "vi_VN", "Câu lạc bộ sức khỏe", R.drawable.ic_empty),
    AMENITY_2010("2010", "vi_VN", "Hộp đêm", R.drawable.hop_dem),
    AMENITY_2014("2014", "vi_VN", "Hồ bơi cho trẻ em", R.drawable.ic_empty),
    AMENITY_2015("2015", "vi_VN", "Dịch vụ phòng (24 giờ)", R.drawable.dich_vu_phong),
    AMENITY_2016("2016", "vi_VN", "Két an toàn tại quầy tiếp tân", R.drawable.ic_empty),
    AMENITY_2017("2017", "vi_VN", "Spa trong khuôn viên", R.drawable.ic_empty),
    /**
     * This entry and the one after it (2020) end with a word that introduces a time, so they read
     * as prefixes for a value the enum does not hold.
     */
    AMENITY_2019("2019", "vi_VN", "Giờ nhận phòng từ", R.drawable.ic_empty),
    AMENITY_2020("2020", "vi_VN", "Giờ trả phòng là", R.drawable.ic_empty),
    AMENITY_2025("2025", "vi_VN", "Đồ dùng nhà tắm", R.drawable.ic_empty),
    AMENITY_2026("2026", "vi_VN", "Bàn", R.drawable.pelrira_amentity_2026_ban),
    AMENITY_2028("2028", "vi_VN", "Máy chơi điện tử", R.drawable.pelrira_amentity_2028_play_game),
    AMENITY_2030("2030", "vi_VN", "Hệ thống điều hòa tại phòng (máy điều hòa)", R.drawable.ic_empty),
    /**
     * This is one of several newspaper variants: 128, 2031, 2047 and the paid lobby newspaper
     * further down each keep their own id and icon.
     */
    AMENITY_2031("2031", "vi_VN", "Báo các ngày trong tuần miễn phí", R.drawable.ic_empty),
    AMENITY_2032("2032", "vi_VN", "Sân", R.drawable.ic_empty),
    AMENITY_2034("2034", "vi_VN", "Bộ trải giường cao cấp", R.drawable.ic_empty),
    AMENITY_2035("2035", "vi_VN", "Phòng tắm thứ 2", R.drawable.ic_empty),
    AMENITY_2036("2036", "vi_VN", "Phòng tắm chung", R.drawable.ic_empty),
    AMENITY_2037("2037", "vi_VN", "Khu tiếp khách riêng", R.drawable.ic_empty),
    AMENITY_2038("2038", "vi_VN", "Sofa giường", R.drawable.sofa_giuong),
    AMENITY_2039("2039", "vi_VN", "Kênh phim trả tiền", R.drawable.ic_empty),
    AMENITY_2043("2043", "vi_VN", "Nhân viên thông thạo nhiều ngôn ngữ", R.drawable.ic_empty),
    AMENITY_2044("2044", "vi_VN", "Có giường gập/giường phụ", R.drawable.ic_empty),
    AMENITY_2045("2045", "vi_VN", "Có nôi/giường coh trẻ sơ sinh", R.drawable.noi_tre_so_sinh),
    AMENITY_2047("2047", "vi_VN", "Báo miễn phí tại sảnh", R.drawable.ic_empty),
    AMENITY_2048("2048", "vi_VN", "Tập tại trung tâm thể thao lân cận miễn phí", R.drawable.ic_empty),
    AMENITY_2049("2049", "vi_VN", "Khu picnic", R.drawable.picnic),
    /**
     * "Pets not allowed" sits alongside the "pets allowed" entry (51) as an independent constant.
     * Nothing here keeps a caller from resolving both for one hotel.
     */
    AMENITY_2050("2050", "vi_VN", "Không được phép mang vật nuôi", R.drawable.pelrira_amentity_2050_no_pets),
    AMENITY_2053("2053", "vi_VN", "Dịch vụ phòng", R.drawable.ic_empty),
    AMENITY_2054("2054", "vi_VN", "Phòng cách âm", R.drawable.phong_cach_am),
    AMENITY_2055("2055", "vi_VN", "Bàn ủi quần áo (theo yêu cầu)", R.drawable.ic_empty),
    AMENITY_2056("2056", "vi_VN", "Dịch vụ dọn phòng buổi tối", R.drawable.ic_empty),
    AMENITY_2057("2057", "vi_VN", "Nước đóng chai miễn phí", R.drawable.ic_empty),
    AMENITY_2058("2058", "vi_VN", "Lò vi sóng", R.drawable.lo_vi_song),
    AMENITY_2059("2059", "vi_VN", "Dụng cụ nấu nướng, bát dĩa, dao nĩa", R.drawable.ic_empty),
    AMENITY_2063("2063", "vi_VN", "Quầy tiếp tân 24 giờ", R.drawable.quay_le_tan),
    AMENITY_2064("2064", "vi_VN", "Quầy tiếp tân (giờ làm việc giới hạn)", R.drawable.quay_le_tan_gio),
    /**
     * Has the same name as AMENITY_200, while AMENITY_2538 adds "24 giờ" (24 hours). Only
     * AMENITY_200 has a non-placeholder icon.
     */
    AMENITY_2065("2065", "vi_VN", "Trung tâm hành chính, văn phòng", R.drawable.ic_empty),
    AMENITY_2066("2066", "vi_VN", "Nhân viên khiêng hành lý/hỗ trợ khách", R.drawable.ic_empty),
    AMENITY_2067("2067", "vi_VN", "Trả phòng nhanh", R.drawable.ic_empty),
    AMENITY_2070("2070", "vi_VN", "Dịch vụ giặt khô/giặt ủi", R.drawable.ic_empty),
    AMENITY_2072("2072", "vi_VN", "Có dịch vụ xe limo/xe hạng sang", R.drawable.ic_empty),
    /**
     * Uses a plain bundled drawable, while AMENITY_2403, which has the same name as AMENITY_2390,
     * uses a drawable whose name embeds 2390.
     */
    AMENITY_2074("2074", "vi_VN", "Hồ bơi", R.drawable.boi),
    AMENITY_2080("2080", "vi_VN", "Trên bãi biển riêng", R.drawable.bai_bien),
    AMENITY_2081("2081", "vi_VN", "Kênh truyền hình cao cấp", R.drawable.ic_empty),
    AMENITY_2082("2082", "vi_VN", "Đường trượt tuyết vào/ra", R.drawable.ic_empty),
    AMENITY_2086("2086", "vi_VN", "Đầu đĩa DVD", R.drawable.pelrira_amentity_2086_dvd_player),
    /**
     * Another name written partly with Unicode escapes, with the same comparison caveat as
     * AMENITY_312.
     */
    AMENITY_2112("2112", "vi_VN", "So\u0300ng ba\u0323c", R.drawable.song_bac),
    AMENITY_2123("2123", "vi_VN", "Spa đầy đủ liệu pháp", R.drawable.spa),
    AMENITY_2128("2128", "vi_VN", "Bến du thuyền trong khuôn viên", R.drawable.ic_empty),
    AMENITY_2129("2129", "vi_VN", "Phòng trị liệu spa", R.drawable.ic_empty),
    AMENITY_2130("2130", "vi_VN", "Lò vi sóng (theo yêu cầu)", R.drawable.ic_empty),
    AMENITY_2131("2131", "vi_VN", "Phòng họp", R.drawable.phong_hop),
    AMENITY_2134("2134", "vi_VN", "Phòng tắm hơi", R.drawable.phong_song_hoi),
    AMENITY_2135("2135", "vi_VN", "Phòng tắm hơi sauna", R.drawable.phong_tam_oi),
    AMENITY_2136("2136", "vi_VN", "Đưa đón đi trượt tuyết", R.drawable.ic_empty),
    AMENITY_2137("2137", "vi_VN", "Khách sạn không khói thuốc", R.drawable.ic_empty),
    AMENITY_2138("2138", "vi_VN", "Hồ bơi ngoài trời hoạt động theo mùa", R.drawable.ic_empty),
    AMENITY_2148("2148", "vi_VN", "Lối vào qua hành lang ngoài", R.drawable.ic_empty),
    AMENITY_2149("2149", "vi_VN", "Chậu vệ sinh", R.drawable.ic_empty),
    AMENITY_2150("2150", "vi_VN", "Màn/rèm cản sáng", R.drawable.ic_empty),
    AMENITY_2151("2151", "vi_VN", "Trông trẻ tại phòng (phụ phí)", R.drawable.ic_empty),
    AMENITY_2158("2158", "vi_VN", "Bếp", R.drawable.ic_empty),
    AMENITY_2160("2160", "vi_VN", "Massage tại phòng", R.drawable.pelrira_amentity_2160_massage_in_room),
    AMENITY_2162("2162", "vi_VN", "Dép đi trong nhà", R.drawable.ic_empty),
    AMENITY_2166("2166", "vi_VN", "Chỉ có buồng tắm vòi sen", R.drawable.pelrira_amentity_2166_chicobuongtamvoisen),
    AMENITY_2167("2167", "vi_VN", "Dịch vụ cưới", R.drawable.ic_empty),
    AMENITY_2168("2168", "vi_VN", "Chỉ có bồn tắm", R.drawable.bon_tam),
    /**
     * Shares its bathtub drawable with AMENITY_3501. The two ids therefore show the same icon
     * under different names.
     */
    AMENITY_2170("2170", "vi_VN", "Bồn tắm và buồng tắm vòi sen riêng biệt", R.drawable.pelrira_amentity_3501_bathtub),
    AMENITY_2177("2177", "vi_VN", "Nhận phòng nhanh", R.drawable.ic_empty),
    AMENITY_2178("2178", "vi_VN", "Sử dụng trung tâm thể thao lân cận (giảm giá)", R.drawable.ic_empty),
    AMENITY_2180("2180", "vi_VN", "Máy sấy tóc (theo yêu cầu)", R.drawable.ic_empty),
    AMENITY_2181("2181", "vi_VN", "Tủ lạnh (theo yêu cầu)", R.drawable.ic_empty),
    AMENITY_2183("2183", "vi_VN", "Buồng tắm vòi sen/bồn tắm kết hợp", R.drawable.ic_empty),
    AMENITY_2186("2186", "vi_VN", "Câu lạc bộ trẻ em", R.drawable.ic_empty),
    AMENITY_2189("2189", "vi_VN", "Nhân viên hỗ trợ khách/Local Expert Concierge", R.drawable.ic_empty),
    AMENITY_2349("2349", "vi_VN", "Khu vực hút thuốc riêng biệt", R.drawable.ic_empty),
    AMENITY_2352("2352", "vi_VN", "Dù/ô bên hồ bơi", R.drawable.ic_empty),
    AMENITY_2353("2353", "vi_VN", "Đưa đón sân bay", R.drawable.pelrira_amentity_2353_airport_shuttle),
    AMENITY_2370("2370", "vi_VN", "Khu phòng ăn riêng", R.drawable.ic_empty),
    AMENITY_2371("2371", "vi_VN", "Phòng tắm dùng chung, chậu rửa tại phòng", R.drawable.ic_empty),
    AMENITY_2378("2378", "vi_VN", "Máy rửa bát", R.drawable.ic_empty),
    AMENITY_2379("2379", "vi_VN", "Tủ lạnh/tủ đông cỡ lớn", R.drawable.ic_empty),
    AMENITY_2381("2381", "vi_VN", "Bếp nấu", R.drawable.pelrira_amentity_2381_stove_cook),
    AMENITY_2385("2385", "vi_VN", "Bàn bi-da", R.drawable.ic_empty),
    AMENITY_2386("2386", "vi_VN", "Cửa hàng tạp hóa/tiện lợi", R.drawable.ic_empty),
    AMENITY_2387("2387", "vi_VN", "Dịch vụ hỗ trợ tour/vé du lịch", R.drawable.ic_empty),
    AMENITY_2389("2389", "vi_VN", "Két an toàn tại phòng (để vừa máy tính xách tay)", R.drawable.ic_empty),
    /**
     * AMENITY_2390 and AMENITY_2403 have the same name, as do AMENITY_2391 and AMENITY_2404, but
     * each pair points at different drawables. The icon shown for free Wi-Fi therefore depends on
     * which id the data carries.
     */
    AMENITY_2390("2390", "vi_VN", "Wifi miễn phí", R.drawable.wifi),
    AMENITY_2391("2391", "vi_VN", "Wifi (phụ phí)", R.drawable.wifi_co_phi),
    /**
     * The wired-internet entries here and at 2405/2406 differ only in punctuation ("- phụ phí"
     * versus "(phụ phí)", where phụ phí means surcharge). They are still separate constants.
     */
    AMENITY_2392("2392", "vi_VN", "Internet có dây miễn phí", R.drawable.ic_empty),
    AMENITY_2393("2393", "vi_VN", "Internet có dây - phụ phí", R.drawable.ic_empty),
    AMENITY_2396("2396", "vi_VN", "Dịch vụ truyền hình vệ tinh", R.drawable.ic_empty),
    AMENITY_2397("2397", "vi_VN", "Dịch vụ truyền hình kỹ thuật số", R.drawable.ic_empty),
    AMENITY_2398("2398", "vi_VN", "Dịch vụ truyền hình cáp", R.drawable.ic_empty),
    AMENITY_2399("2399", "vi_VN", "TV màn hình phẳng", R.drawable.pelrira_amentity_2399_tvmanhinhphang),
    AMENITY_2402("2402", "vi_VN", "HDTV", R.drawable.ic_empty),
    /**
     * The drawable name embeds 2390, but it is attached to id 2403. Icons are bound only through
     * this argument, never by matching names to ids.
     */
    AMENITY_2403("2403", "vi_VN", "Wifi miễn phí", R.drawable.pelrira_amentity_2390_free_wifi),
    AMENITY_2404("2404", "vi_VN", "Wifi (phụ phí)", R.drawable.pelrira_amentity_2391_wifiphuphi),
    AMENITY_2405("2405", "vi_VN", "Internet có dây miễn phí", R.drawable.ic_empty),
    AMENITY_2406("2406", "vi_VN", "Internet có dây (phụ phí)", R.drawable.ic_empty),
    AMENITY_2407("2407", "vi_VN", "Truy cập internet dial-up miễn phí", R.drawable.ic_empty),
    AMENITY_2408("2408", "vi_VN", "Truy cập internet dial-up (phụ phí)", R.drawable.ic_empty),
    AMENITY_2416("2416", "vi_VN", "Đón khách từ ga tàu miễn phí", R.drawable.ic_empty),
    AMENITY_2420("2420", "vi_VN", "Phòng tắm phù hợp cho người khuyết tật", R.drawable.ic_empty),
    AMENITY_2421("2421", "vi_VN", "Buồng tắm phù hợp cho xe lăn", R.drawable.ic_empty),
    AMENITY_2423("2423", "vi_VN", "Trang thiết bị hỗ trợ người khuyết tật tại phòng", R.drawable.pelrira_amentity_2423_trangthietbihotronguoikhuyettat),
    /**
     * The "year built" label has no colon, unlike the count labels, yet it also carries no value
     * in the enum.
     */
    AMENITY_2515("2515", "vi_VN", "Năm xây dựng", R.drawable.ic_empty),
    AMENITY_2528("2528", "vi_VN", "Đưa đón trong khu vực miễn phí", R.drawable.ic_empty),
    AMENITY_2529("2529", "vi_VN", "Đưa đón trong khu vực (phụ phí)", R.drawable.ic_empty),
    AMENITY_2537("2537", "vi_VN", "Số lượng nhà hàng:", R.drawable.ic_empty),
    AMENITY_2538("2538", "vi_VN", "Trung tâm hành chính, văn phòng 24 giờ", R.drawable.ic_empty),
    /**
     * This name ends with a dash and gives the unit in feet. Its metric twin is AMENITY_2592. Both
     * are label prefixes whose numbers live outside this table.
     */
    AMENITY_2539("2539", "vi_VN", "Diện tích Khu tổ chức hội nghị (feet) -", R.drawable.ic_empty),
    AMENITY_2544("2544", "vi_VN", "Không có giường gập/giường phụ", R.drawable.ic_empty),
    AMENITY_2545("2545", "vi_VN", "Không có nôi/cũi (giường cho trẻ sơ sinh)", R.drawable.ic_empty),
    AMENITY_2549("2549", "vi_VN", "Không có thang máy", R.drawable.ic_empty),
    /**
     * Ends in "là" (is), so the label expects a minimum age to follow. AMENITY_2940 has the same
     * shape for the guest minimum age.
     */
    AMENITY_2551("2551", "vi_VN", "Tuổi tối thiểu để nhận phòng là", R.drawable.ic_empty),
    AMENITY_2554("2554", "vi_VN", "Bãi đậu xe giới hạn chiều cao", R.drawable.ic_empty),
    AMENITY_2557("2557", "vi_VN", "Cần đặt cọc bằng tiền mặt", R.drawable.ic_empty),
    AMENITY_2559("2559", "vi_VN", "Chăn lông vũ", R.drawable.ic_empty),
    AMENITY_2561("2561", "vi_VN", "Bộ trải giường vải coton Ai Cập", R.drawable.ic_empty),
    AMENITY_2563("2563", "vi_VN", "Kênh phim chiếu lần đầu", R.drawable.ic_empty),
    AMENITY_2565("2565", "vi_VN", "Bộ trải giường vải Frette Ý", R.drawable.ic_empty),
    AMENITY_2567("2567", "vi_VN", "Nội thất riêng biệt", R.drawable.ic_empty),
    AMENITY_2568("2568", "vi_VN", "Thiết kế riêng biệt", R.drawable.ic_empty),
    AMENITY_2569("2569", "vi_VN", "Nệm cao su hoạt tính (memory foam)", R.drawable.ic_empty),
    AMENITY_2571("2571", "vi_VN", "Nệm có lớp đệm bông", R.drawable.ic_empty),
    AMENITY_2572("2572", "vi_VN", "Menu gối", R.drawable.ic_empty),
    AMENITY_2573("2573", "vi_VN", "Nệm Sleep Number Select Comfort", R.drawable.ic_empty),
    AMENITY_2575("2575", "vi_VN", "TV LCD", R.drawable.ic_empty),
    AMENITY_2576("2576", "vi_VN", "TV Plasma", R.drawable.ic_empty),
    AMENITY_2577("2577", "vi_VN", "Nệm Tempur-Pedic", R.drawable.ic_empty),
    AMENITY_2592("2592", "vi_VN", "Diện tích Khu tổ chức hội nghị (mét) -", R.drawable.ic_empty),
    AMENITY_2593("2593", "vi_VN", "Số phòng họp:", R.drawable.ic_empty),
    AMENITY_2594("2594", "vi_VN", "Tiệc tiếp đón miễn phí", R.drawable.ic_empty),
    AMENITY_2617("2617", "vi_VN", "Sân golf trong khuôn viên", R.drawable.san_golf),
    AMENITY_2618("2618", "vi_VN", "Sân quần vợt trong khuôn viên", R.drawable.tennis),
    /**
     * The kg (2644) and lb (2646) versions of the maximum pet weight are separate ids. The enum
     * does no unit conversion.
     */
    AMENITY_2644("2644", "vi_VN", "Trọng lượng tối đa vật nuôi (kg)", R.drawable.ic_empty),
    AMENITY_2646("2646", "vi_VN", "Trọng lượng tối đa vật nuôi (lb)", R.drawable.ic_empty),
    AMENITY_2783("2783", "vi_VN", "Bãi đậu xe RV, bus, tải", R.drawable.ic_empty),
    AMENITY_2789("2789", "vi_VN", "Diện tích phòng (bộ vuông)", R.drawable.ic_empty),
    AMENITY_2790("2790", "vi_VN", "Diện tích phòng (mét vuông)", R.drawable.ic_empty),
    AMENITY_2806("2806", "vi_VN", "MP3 dock", R.drawable.ic_empty),
    AMENITY_2807("2807", "vi_VN", "iPod dock", R.drawable.ic_empty),
    /**
     * Mixes one Unicode-escaped word into otherwise literal text. The stored string is the
     * characters the escapes spell.
     */
    AMENITY_2808("2808", "vi_VN", "Không được phép mang v\u00e2\u0323t nuôi, kể cả vật nuôi hỗ trợ người khuyết tật", R.drawable.ic_empty),
    AMENITY_2809("2809", "vi_VN", "Chỉ được mang theo chó", R.drawable.ic_empty),
    AMENITY_2810("2810", "vi_VN", "Chỉ được mang theo chó và mèo", R.drawable.ic_empty),
    AMENITY_2811("2811", "vi_VN", "Số vật nuôi tối đa/1 phòng", R.drawable.ic_empty),
    AMENITY_2817("2817", "vi_VN", "Dòng sông lười", R.drawable.ic_empty),
    AMENITY_2818("2818", "vi_VN", "Máng trượt nước", R.drawable.ic_empty),
    AMENITY_2819("2819", "vi_VN", "Công viên nước", R.drawable.cong_vien_nuoc),
    AMENITY_2820("2820", "vi_VN", "Số lượng hồ bơi trong nhà:", R.drawable.ic_empty),
    AMENITY_2821("2821", "vi_VN", "Số lượng hồ bơi ngoài trời:", R.drawable.ic_empty),
    AMENITY_2822("2822", "vi_VN", "Số lượng bồn tắm spa:", R.drawable.ic_empty),
    AMENITY_2854("2854", "vi_VN", "Phòng tắm có thiết kế mở", R.drawable.ic_empty),
    AMENITY_2859("2859", "vi_VN", "Hồ bơi riêng", R.drawable.ic_empty),
    AMENITY_2860("2860", "vi_VN", "Hồ bơi nhỏ riêng", R.drawable.ic_empty),
    AMENITY_2940("2940", "vi_VN", "Tuổi tối thiểu của khách là", R.drawable.ic_empty),
    AMENITY_2942("2942", "vi_VN", "Đưa đón đến sòng bạc miễn phí", R.drawable.ic_empty),
    AMENITY_2943("2943", "vi_VN", "Đưa đón đến sòng bạc (phụ phí)", R.drawable.ic_empty),
    AMENITY_2944("2944", "vi_VN", "Đưa đón đến bến du thuyền miễn phí", R.drawable.ic_empty),
    AMENITY_2945("2945", "vi_VN", "Đưa đón đến bến du thuyền (phụ phí)", R.drawable.ic_empty),
    AMENITY_2946("2946", "vi_VN", "Đưa đón đến bến phà miễn phí", R.drawable.ic_empty),
    AMENITY_2947("2947", "vi_VN", "Đưa đón đến bến phà (phụ phí)", R.drawable.ic_empty),
    AMENITY_2948("2948", "vi_VN", "Đưa đón đến trung tâm thương mại miễn phí", R.drawable.ic_empty),
    AMENITY_2949("2949", "vi_VN", "Đưa đón đến trung tâm thương mại (phụ phí)", R.drawable.ic_empty),
    AMENITY_2950("2950", "vi_VN", "Đưa đón đến công viên giải trí miễn phí", R.drawable.ic_empty),
    AMENITY_2951("2951", "vi_VN", "Đưa đón đến công viên giải trí (phụ phí)", R.drawable.ic_empty),
    AMENITY_3266("3266", "vi_VN", "Không đảm bảo có phòng cách âm", R.drawable.ic_empty),
    AMENITY_3269("3269", "vi_VN", "Khu vực hút thuốc riêng biệt (phạt nếu vi phạm)", R.drawable.ic_empty),
    AMENITY_3357("3357", "vi_VN", "Chỉ phục vụ khách người lớn", R.drawable.pelrira_amentity_3357_chiphucvukhachnguoilon),
    AMENITY_3372("3372", "vi_VN", "Trung tâm Hội nghị", R.drawable.ic_empty),
    AMENITY_3373("3373", "vi_VN", "Sân quần vợt trong nhà", R.drawable.ic_empty),
    /**
     * This id repeats the name of AMENITY_3373, and AMENITY_3376 repeats AMENITY_3375. Lookup
     * still distinguishes them, because it compares ids only.
     */
    AMENITY_3374("3374", "vi_VN", "Sân quần vợt trong nhà", R.drawable.ic_empty),
    AMENITY_3375("3375", "vi_VN", "Sân quần vợt ngoài trời", R.drawable.ic_empty),
    AMENITY_3376("3376", "vi_VN", "Sân quần vợt ngoài trời", R.drawable.ic_empty),
    AMENITY_3500("3500", "vi_VN", "Bar chuyên các món ăn nhẹ/deli", R.drawable.ic_empty),
    AMENITY_3501("3501", "vi_VN", "Bồn tắm", R.drawable.pelrira_amentity_3501_bathtub),
    AMENITY_3502("3502", "vi_VN", "Vòi sen phun mưa", R.drawable.ic_empty),
    AMENITY_3547("3547", "vi_VN", "Phục vụ ăn sáng", R.drawable.ic_empty),
    AMENITY_3601("3601", "vi_VN", "Nhà tắm kiểu Thổ/Hammam", R.drawable.ic_empty),
    AMENITY_3616("3616", "vi_VN", "Dọn phòng hàng tuần", R.drawable.ic_empty),
    AMENITY_3637("3637", "vi_VN", "Một phòng họp", R.drawable.ic_empty),
    AMENITY_3726("3726", "vi_VN", "Phòng tắm riêng (ngoài phòng)", R.drawable.ic_empty),
    AMENITY_3761("3761", "vi_VN", "Bãi đậu xe (số chỗ có hạn)", R.drawable.ic_empty),
    /**
     * "Check-in ends at" is another time label with no stored value, paired in meaning with
     * AMENITY_2019.
     */
    AMENITY_3763("3763", "vi_VN", "Giờ nhận phòng kết thúc lúc", R.drawable.ic_empty),
    AMENITY_3777("3777", "vi_VN", "Quầy bar trên bãi biển", R.drawable.bar_bai_bien),
    AMENITY_3779("3779", "vi_VN", "Ban công có bàn ghế", R.drawable.ic_empty),
    AMENITY_3856("3856", "vi_VN", "Máy vi tính tại phòng", R.drawable.ic_empty),
    AMENITY_3857("3857", "vi_VN", "Phòng khách riêng", R.drawable.ic_empty),
    AMENITY_3858("3858", "vi_VN", "Bồn tắm hoặc buồng tắm vòi sen", R.drawable.ic_empty),
    AMENITY_3859("3859", "vi_VN", "Bồn tắm spa riêng", R.drawable.ic_empty),
    AMENITY_3861("3861", "vi_VN", "Bãi đậu xe tự phục vụ miễn phí", R.drawable.ic_empty),
    AMENITY_3862("3862", "vi_VN", "Bãi đậu xe tự phục vụ (phụ phí)", R.drawable.ic_empty),
    AMENITY_3863("3863", "vi_VN", "Bãi đậu xe miễn phí có nhân viên phục vụ", R.drawable.ic_empty),
    AMENITY_3864("3864", "vi_VN", "Bãi xe có nhân viên phục vụ (phụ phí)", R.drawable.ic_empty),
    AMENITY_3865("3865", "vi_VN", "Máy vi tính", R.drawable.pelrira_amentity_3865_computer_mayvitinh),
    AMENITY_3911("3911", "vi_VN", "Cỡ sofa giường", R.drawable.ic_empty),
    AMENITY_3912("3912", "vi_VN", "Sân thượng", R.drawable.san_thuong),
    /**
     * This and the next three entries are count labels ending in a colon, as is AMENITY_3929
     * further down. Each needs a number supplied from outside the enum.
     */
    AMENITY_3913("3913", "vi_VN", "Số lượng bar/lounge:", R.drawable.ic_empty),
    AMENITY_3914("3914", "vi_VN", "Số lượng bar cạnh hồ bơi:", R.drawable.ic_empty),
    AMENITY_3915("3915", "vi_VN", "Số lượng quầy bar trên bãi biển:", R.drawable.ic_empty),
    AMENITY_3916("3916", "vi_VN", "Số lượng quầy bar sát hồ bơi:", R.drawable.ic_empty),
    AMENITY_3923("3923", "vi_VN", "Điện thoại đường dài miễn phí", R.drawable.ic_empty),
    AMENITY_3924("3924", "vi_VN", "Điện thoại quốc tế miễn phí", R.drawable.ic_empty),
    AMENITY_3929("3929", "vi_VN", "Số lượng quán cà phê:", R.drawable.ic_empty),
    AMENITY_3984("3984", "vi_VN", "Dịch vụ dọn phòng - chỉ các ngày trong tuần", R.drawable.ic_empty),
    AMENITY_3985("3985", "vi_VN", "Dịch vụ dọn phòng - chỉ các ngày cuối tuần", R.drawable.ic_empty),
    AMENITY_4003("4003", "vi_VN", "Trông giữ/bảo quản hành lý", R.drawable.ic_empty),
    AMENITY_4004("4004", "vi_VN", "Đón khách từ sân bay miễn phí", R.drawable.ic_empty),
    AMENITY_4005("4005", "vi_VN", "Đưa khách đến sân bay miễn phí", R.drawable.ic_empty),
    AMENITY_4006("4006", "vi_VN", "Đón khách từ sân bay (phụ phí)", R.drawable.ic_empty),
    AMENITY_4007("4007", "vi_VN", "Đưa khách đến sân bay (phụ phí)", R.drawable.ic_empty),
    AMENITY_4008("4008", "vi_VN", "Dịch vụ dọn phòng - 1 lần mỗi lần lưu trú", R.drawable.ic_empty),
    AMENITY_4010("4010", "vi_VN", "Đón từ ga tàu (phụ phí)", R.drawable.ic_empty),
    AMENITY_4025("4025", "vi_VN", "Cạnh xưởng rượu vang", R.drawable.ic_empty),
    AMENITY_4111("4111", "vi_VN", "Miễn phí dịch vụ mua sắm tạp phẩm", R.drawable.ic_empty),
    AMENITY_4118("4118", "vi_VN", "Ban công hoặc sân hiên", R.drawable.pelrira_amentity_4118_balcony_or_private_patio),
    AMENITY_4174("4174", "vi_VN", "Vào công viên nước miễn phí", R.drawable.ic_empty),
    AMENITY_4175("4175", "vi_VN", "Vào công viên nước (phụ phí)", R.drawable.ic_empty),
    AMENITY_4293("4293", "vi_VN", "Phòng tập thể", R.drawable.ic_empty),
    AMENITY_4296("4296", "vi_VN", "Ban công hoặc sân hiên có bàn ghế", R.drawable.ic_empty),
    AMENITY_4297("4297", "vi_VN", "Lanai có bàn ghế", R.drawable.ic_empty),
    AMENITY_4298("4298", "vi_VN", "Sân hiên có bàn ghế", R.drawable.ic_empty),
    AMENITY_4420("4420", "vi_VN", "Có phòng thông nhau/liền kề", R.drawable.ic_empty),
    AMENITY_4421("4421", "vi_VN", "Đưa đón đến khu trượt tuyết miễn phí", R.drawable.ic_empty),
    AMENITY_4422("4422", "vi_VN", "Đưa đón đến khu trượt tuyết (phụ phí)", R.drawable.ic_empty),
    AMENITY_4423("4423", "vi_VN", "Có vé trượt tuyết", R.drawable.ic_empty),
    AMENITY_4428("4428", "vi_VN", "Đưa đón đến bãi biển miễn phí", R.drawable.ic_empty),
    AMENITY_4429("4429", "vi_VN", "Đưa đón đến bãi biển (phụ phí)", R.drawable.ic_empty),
    /**
     * The beach entries differ in relation to the beach: on (2080), right beside (this one) and
     * near (5015). Only the first two have dedicated icons.
     */
    AMENITY_4431("4431", "vi_VN", "Sát bãi biển riêng", R.drawable.pelrira_amentity_4431_satbaibienrieng),
    AMENITY_4432("4432", "vi_VN", "Ô (dù) trên bãi biển", R.drawable.ic_empty),
    AMENITY_4433("4433", "vi_VN", "Nhà lều trên bãi biển miễn phí", R.drawable.ic_empty),
    AMENITY_4434("4434", "vi_VN", "Nhà lều trên bãi biển (phụ phí)", R.drawable.ic_empty),
    AMENITY_4435("4435", "vi_VN", "Nhà lều bên hồ bơi (phụ phí)", R.drawable.ic_empty),
    AMENITY_4436("4436", "vi_VN", "Nhà lều bên hồ bơi miễn phí", R.drawable.ic_empty),
    AMENITY_4437("4437", "vi_VN", "Ghế dài tắm nắng trên bãi biển", R.drawable.ic_empty),
    AMENITY_4438("4438", "vi_VN", "Ghế dài tắm nắng bên hồ bơi", R.drawable.ic_empty),
    AMENITY_4450("4450", "vi_VN", "Chỗ đậu xe dài hạn miễn phí", R.drawable.ic_empty),
    AMENITY_4451("4451", "vi_VN", "Chỗ đậu xe dài hạn (phụ phí)", R.drawable.ic_empty),
    AMENITY_4452("4452", "vi_VN", "Bãi đậu xe RV, bus, tải miễn phí", R.drawable.pelrira_amentity_parking),
    AMENITY_4453("4453", "vi_VN", "Bãi đậu xe RV, bus, tải (phụ phí)", R.drawable.ic_empty),
    AMENITY_4454("4454", "vi_VN", "Gần bãi đậu xe", R.drawable.ic_empty),
    AMENITY_4455("4455", "vi_VN", "Bãi đậu xe ngoài khuôn viên với giá ưu đãi", R.drawable.ic_empty),
    AMENITY_4456("4456", "vi_VN", "Cần đặt trước chỗ đậu xe ngoài khuôn viên", R.drawable.ic_empty),
    AMENITY_4467("4467", "vi_VN", "Khăn tắm biển", R.drawable.ic_empty),
    AMENITY_4468("4468", "vi_VN", "Khu thể thao 24 giờ", R.drawable.the_thao_24),
    /**
     * "No debit cards" (4506) and "debit cards only" (5088) are independent constants, with no
     * rule here linking them.
     */
    AMENITY_4506("4506", "vi_VN", "Không nhận thẻ ghi nợ", R.drawable.ic_empty),
    AMENITY_4514("4514", "vi_VN", "Sân thượng/sân hiên", R.drawable.sthuong),
    AMENITY_4695("4695", "vi_VN", "Trông/giữ trẻ (miễn phí)", R.drawable.trong_tre),
    AMENITY_4696("4696", "vi_VN", "Trông/giữ trẻ (phụ phí)", R.drawable.trong_tre_fee),
    AMENITY_4697("4697", "vi_VN", "Câu lạc bộ trẻ em (miễn phí)", R.drawable.ic_empty),
    AMENITY_4698("4698", "vi_VN", "Câu lạc bộ trẻ em (phụ phí)", R.drawable.ic_empty),
    AMENITY_4699("4699", "vi_VN", "Trông trẻ/hoạt động giải trí có người giám hộ trẻ (miễn phí)", R.drawable.ic_empty),
    AMENITY_4700("4700", "vi_VN", "Trông trẻ/hoạt động giải trí có người giám hộ trẻ (phụ phí)", R.drawable.ic_empty),
    AMENITY_4947("4947", "vi_VN", "Vòi sen thủy lực", R.drawable.ic_empty),
    AMENITY_4950("4950", "vi_VN", "Nôi/cũi/giường cho trẻ sơ sinh (phụ phí)", R.drawable.ic_empty),
    AMENITY_4951("4951", "vi_VN", "Nôi/cũi/giường cho trẻ sơ sinh miễn phí", R.drawable.ic_empty),
    AMENITY_4954("4954", "vi_VN", "Phòng ngủ riêng", R.drawable.ic_empty),
    AMENITY_5013("5013", "vi_VN", "Bồn tắm nước khoáng", R.drawable.ic_empty),
    AMENITY_5015("5015", "vi_VN", "Gần bãi biển riêng", R.drawable.ic_empty),
    /**
     * The display name is a full sentence notice about rooms that do not accept children, not a
     * short amenity label. It resolves like any other entry.
     */
    AMENITY_5052("5052", "vi_VN", "Lưu ý: một số loại phòng tại khách sạn không nhận khách đặt phòng lưu trú cùng trẻ em.", R.drawable.ic_empty),
    AMENITY_5054("5054", "vi_VN", "Câu lạc bộ sức khỏe 24 giờ", R.drawable.ic_empty),
    AMENITY_5058("5058", "vi_VN", "Chỉ được mang theo vật nuôi hỗ trợ người khuyết tật", R.drawable.ic_empty),
    AMENITY_5059("5059", "vi_VN", "Không áp dụng phí/giới hạn với vật nuôi hỗ trợ người khuyết tật", R.drawable.ic_empty),
    AMENITY_5088("5088", "vi_VN", "Chỉ thẻ ghi nợ", R.drawable.ic_empty),
    AMENITY_5093("5093", "vi_VN", "Bếp chung/tập thể", R.drawable.ic_empty),
    AMENITY_5105("5105", "vi_VN", "iPad", R.drawable.ic_empty),
    AMENITY_5106("5106", "vi_VN", "Máy tính bảng", R.drawable.ic_empty),
    /**
     * The label for a hotel registration number, ending in a colon. The number itself is not
     * stored here.
     */
    AMENITY_5109("5109", "vi_VN", "Số đăng ký khách sạn:", R.drawable.ic_empty),
    AMENITY_5115("5115", "vi_VN", "Nhận phòng 24 giờ", R.drawable.ic_empty),
    AMENITY_5178("5178", "vi_VN", "Đi văng", R.drawable.ic_empty),
    /**
     * Uses a drawable whose name embeds 131, while AMENITY_131 itself uses R.drawable.minibar. The
     * two minibar ids therefore show different icons.
     */
    AMENITY_6142("6142", "vi_VN", "Minibar (đầy đủ, có đồ uống miễn phí)", R.drawable.pelrira_amentity_131_minibar),
    AMENITY_6143("6143", "vi_VN", "Minibar (đầy đủ, một số đồ uống miễn phí)", R.drawable.ic_empty),
    AMENITY_6147("6147", "vi_VN", "TV LED", R.drawable.ic_empty),
    /**
     * Ids from here to the end are ten digits long. They are stored and compared as strings, so no
     * numeric range or parsing is involved in matching them.
     */
    AMENITY_1073742676("1073742676", "vi_VN", "Dịch vụ dọn phòng có giới hạn", R.drawable.ic_empty),
    /**
     * Most entries in this run carry "(phụ phí)", marking the paid variant of an amenity listed
     * earlier with a shorter id. The free and paid forms are linked only by similar wording.
     */
    AMENITY_1073742764("1073742764", "vi_VN", "Máy điều hòa (phụ phí)", R.drawable.dieu_hoa_fee),
    AMENITY_1073742765("1073742765", "vi_VN", "Khu thể thao (phụ phí)", R.drawable.pelrira_amentity_1073742765_khuthethaophuphi),
    AMENITY_1073742766("1073742766", "vi_VN", "Xông hơi (phụ phí)", R.drawable.xong_hoi_fee),
    AMENITY_1073742767("1073742767", "vi_VN", "Bồn tắm spa (phụ phí)", R.drawable.ic_empty),
    AMENITY_1073742768("1073742768", "vi_VN", "Hồ bơi trong nhà (phụ phí)", R.drawable.pelrira_amentity_1073742768_hoboitrongnhaphuphi),
    AMENITY_1073742769("1073742769", "vi_VN", "Hồ bơi ngoài trời (phụ phí)", R.drawable.pelrira_amentity_1073742769_hoboingoaitroiphuphi),
    AMENITY_1073742770("1073742770", "vi_VN", "Dịch vụ phòng (phụ phí)", R.drawable.dich_vu_phong_fee),
    AMENITY_1073742771("1073742771", "vi_VN", "Bếp (phụ phí)", R.drawable.ic_empty),
    AMENITY_1073742772("1073742772", "vi_VN", "Bếp nhỏ (phụ phí)", R.drawable.ic_empty),
    AMENITY_1073742773("1073742773", "vi_VN", "Lò vi sóng (phụ phí)", R.drawable.pelrira_amentity_1073742773_lovisongphuphi),
    AMENITY_1073742774("1073742774", "vi_VN", "Tủ lạnh (phụ phí)", R.drawable.pelrira_amentity_1073742774_tulanhphuphi),
    AMENITY_1073742775("1073742775", "vi_VN", "Két an toàn tại phòng (phụ phí)", R.drawable.ic_empty),
    AMENITY_1073742776("1073742776", "vi_VN", "TV (phụ phí)", R.drawable.tivi_fee),
    AMENITY_1073742791("1073742791", "vi_VN", "Báo ở sảnh (phụ phí)", R.drawable.pelrira_amentity_1073742791_baoosanhphuphi),
    AMENITY_1073742807("1073742807", "vi_VN", "Có thể mang theo vật nuôi (không thu phí)", R.drawable.ic_empty),
    AMENITY_1073742815("1073742815", "vi_VN", "Giường gấp/giường phụ (miễn phí)", R.drawable.ic_empty),
    AMENITY_1073742816("1073742816", "vi_VN", "Giường gấp/giường phụ (phụ phí)", R.drawable.ic_empty),
    AMENITY_1073742865("1073742865", "vi_VN", "Khăn tắm/tấm trải giường (phụ phí)", R.drawable.ic_empty),
    AMENITY_1073742906("1073742906", "vi_VN", "Bãi đậu xe trong khuôn viên", R.drawable.ic_empty),
    /**
     * Has the same name as AMENITY_1073742908 under a different id. Both show the placeholder
     * icon, so a caller cannot tell them apart by label or by icon.
     */
    AMENITY_1073742907("1073742907", "vi_VN", "Truy cập internet", R.drawable.ic_empty),
    AMENITY_1073742908("1073742908", "vi_VN", "Truy cập internet", R.drawable.ic_empty),
    AMENITY_1073743284("1073743284", "vi_VN", "Hệ thống sưởi", R.drawable.ic_empty),
    AMENITY_1073743285("1073743285", "vi_VN", "Hệ thống điều hòa tại phòng (hệ thống sưởi)", R.drawable.ic_empty),
    AMENITY_1073743289("1073743289", "vi_VN", "Ấm điện", R.drawable.pelrira_amentity_1073743289_amdien),
    AMENITY_1073743291("1073743291", "vi_VN", "Lò nướng", R.drawable.ic_empty),
    AMENITY_1073743293("1073743293", "vi_VN", "Quạt xách tay", R.drawable.ic_empty),
    AMENITY_1073743304("1073743304", "vi_VN", "Karaoke", R.drawable.pelrira_amentity_1073743304_karaoke),
    AMENITY_1073743305("1073743305", "vi_VN", "Tiễn ra ga tàu miễn phí", R.drawable.ic_empty),
    AMENITY_1073743306("1073743306", "vi_VN", "Tiễn ra ga tàu (phụ phí)", R.drawable.ic_empty),
    AMENITY_1073743307("1073743307", "vi_VN", "Union Pay", R.drawable.ic_empty),
    AMENITY_1073743311("1073743311", "vi_VN", "Máy giặt", R.drawable.pelrira_amentity_1073743311_washing_machine),
    /**
     * Named "Máy sấy" (dryer), but it shares the may_say_toc drawable with the hair dryer,
     * AMENITY_144.
     */
    AMENITY_1073743312("1073743312", "vi_VN", "Máy sấy", R.drawable.may_say_toc),
    AMENITY_1073743315("1073743315", "vi_VN", "Trạm sạc xe điện", R.drawable.tram_sac_dien),
    AMENITY_1073743316("1073743316", "vi_VN", "Nồi nấu cơm", R.drawable.ic_empty),
    AMENITY_1073743368("1073743368", "vi_VN", "Cần xe", R.drawable.ic_empty),
    AMENITY_1073743369("1073743369", "vi_VN", "Nên có xe", R.drawable.ic_empty),
    AMENITY_1073743370("1073743370", "vi_VN", "Cung cấp khăn", R.drawable.pelrira_amentity_1073743370_cungcapkhan),
    AMENITY_1073743371("1073743371", "vi_VN", "Cung cấp bộ trải giường", R.drawable.ic_empty),
    AMENITY_1073743372("1073743372", "vi_VN", "Ghế trẻ em", R.drawable.ic_empty),
    AMENITY_1073743373("1073743373", "vi_VN", "Lò nướng bánh mì", R.drawable.lo_banh_mi),
    /**
     * This and the next two entries are count labels for bedrooms, bathrooms and maximum guests,
     * each ending in a colon with no stored value.
     */
    AMENITY_1073743378("1073743378", "vi_VN", "Số phòng ngủ:", R.drawable.ic_empty),
    AMENITY_1073743379("1073743379", "vi_VN", "Số phòng tắm:", R.drawable.ic_empty),
    AMENITY_1073743380("1073743380", "vi_VN", "Số khách tối đa:", R.drawable.ic_empty),
    AMENITY_1073743381("1073743381", "vi_VN", "Stereo", R.drawable.ic_empty),
    AMENITY_1073743382("1073743382", "vi_VN", "Sách", R.drawable.pelrira_amentity_1073743382_sach),
    AMENITY_1073743383("1073743383", "vi_VN", "Trò chơi", R.drawable.ic_empty),
    AMENITY_1073743384("1073743384", "vi_VN", "Thư viện video", R.drawable.ic_empty),
    AMENITY_1073743385("1073743385", "vi_VN", "Đồ chơi", R.drawable.ic_empty),
    AMENITY_1073743386("1073743386", "vi_VN", "Bàn bóng bàn", R.drawable.ic_empty),
    AMENITY_1073743387("1073743387", "vi_VN", "Thư viện nhạc", R.drawable.ic_empty),
    AMENITY_1073743388("1073743388", "vi_VN", "Banh bàn", R.drawable.pelrira_amentity_1073743388_banhban),
    /**
     * The wifi entries from here to 1073743399 repeat four names under two sets of ids, with
     * differing icons. AMENITY_1073743393 and AMENITY_1073743397 share one drawable.
     */
    AMENITY_1073743392("1073743392", "vi_VN", "Giờ Wifi miễn phí (giới hạn)", R.drawable.ic_empty),
    AMENITY_1073743393("1073743393", "vi_VN", "Thời lượng Wifi miễn phí (giới hạn)", R.drawable.pelrira_amentity_1073743393_wifithoiluonggioihan),
    AMENITY_1073743394("1073743394", "vi_VN", "Thiết bị Wifi miễn phí (giới hạn)", R.drawable.ic_empty),
    AMENITY_1073743395("1073743395", "vi_VN", "Thiết bị Wifi giới hạn (phụ phí)", R.drawable.ic_empty),
    AMENITY_1073743396("1073743396", "vi_VN", "Giờ Wifi miễn phí (giới hạn)", R.drawable.wifi_gioi_han),
    AMENITY_1073743397("1073743397", "vi_VN", "Thời lượng Wifi miễn phí (giới hạn)", R.drawable.pelrira_amentity_1073743393_wifithoiluonggioihan),
    AMENITY_1073743398("1073743398", "vi_VN", "Thiết bị Wifi miễn phí (giới hạn)", R.drawable.ic_empty),
    AMENITY_1073743399("1073743399", "vi_VN", "Thiết bị Wifi giới hạn (phụ phí)", R.drawable.ic_empty),
    AMENITY_1073743404("1073743404", "vi_VN", "Lò vi sóng dùng chung", R.drawable.ic_empty),
    AMENITY_1073743405("1073743405", "vi_VN", "Tủ lạnh dùng chung", R.drawable.ic_empty),
    AMENITY_1073743406("1073743406", "vi_VN", "Không có dịch vụ dọn phòng", R.drawable.ic_empty),
    AMENITY_1073743409("1073743409", "vi_VN", "Chỉ phục vụ ăn uống tại phòng", R.drawable.ic_empty),
    /**
     * The floor-area labels in square feet and square metres end with a dash, like the
     * meeting-space labels. They expect a number after them.
     */
    AMENITY_1073743537("1073743537", "vi_VN", "Diện tích sàn nơi lưu trú (bộ vuông) -", R.drawable.ic_empty),
    AMENITY_1073743538("1073743538", "vi_VN", "Diện tích sàn nơi lưu trú (mét vuông) -", R.drawable.ic_empty),
    AMENITY_1073743549("1073743549", "vi_VN", "Sử dụng hồ bơi 24 giờ trong ngày", R.drawable.ic_empty),
    AMENITY_1073743569("1073743569", "vi_VN", "Smart TV", R.drawable.smart_tv),

    /**
     * Reuses the flat-screen TV drawable of AMENITY_2399, so this entry and that one show the same
     * icon.
     */
    AMENITY_1073743571("1073743571", "vi_VN", "Netflix", R.drawable.pelrira_amentity_2399_tvmanhinhphang),

    /**
     * This is the fallback that getAmentityEnums returns when no id matches. Its id, language and
     * name are empty strings, and 0 is Android's null resource id rather than a drawable. Callers
     * must check for this constant, or for an image id of 0, before showing a label or icon. An
     * empty-string argument matches this entry's id directly, which gives the same result as the
     * fallback.
     */
    UNKNOWN("", "", "", 0);

    /**
     * An opaque key matched textually. It is non-null for every constant because each constructor
     * call passes a string literal, which lets getAmentityEnums call equalsIgnoreCase on it
     * without a null check.
     */
    private String id;
    /**
     * Every entry except UNKNOWN holds vi_VN here. No method filters by this field, so the same
     * constant and name come back whatever locale the device uses.
     */
    private String language;
    /**
     * Display text, which is not unique across constants. Some values end in a colon or dash and
     * act only as the label for a value held elsewhere.
     */
    private String name;
    /**
     * An Android R.drawable id passed through unchanged. It is 0 only for UNKNOWN, and many
     * entries share the same placeholder id.
     */
    private int idImage;
    /**
     * An enum constructor is implicitly private and runs once for each constant while the class is
     * initialized. The fields are not final, but no code here reassigns them after this point.
     */
    GTHotelAmentityEnums(String id, String language, String name, int idImage) {
        this.id = id;
        this.language = language;
        this.name = name;
        this.idImage = idImage;
    }

    // Case-insensitive lookup by amenity id; falls back to UNKNOWN when nothing matches.
    public static GTHotelAmentityEnums getAmentityEnums(String id) {
        // values() returns a fresh copy of the constant array on each call. Every lookup therefore
        // allocates that array and walks it in declaration order, and its cost grows with the
        // number of constants. For example, "2390" is found only after every earlier constant has
        // been compared.
        for (GTHotelAmentityEnums bedTypeEnums : GTHotelAmentityEnums.values()) {
            // The receiver is the stored id, never null. A null argument makes equalsIgnoreCase
            // return false for every entry, so the loop ends and UNKNOWN is returned. Case folding
            // has no effect on all-digit ids, so "2390" matches while "02390" and "2390 " do not.
            if (bedTypeEnums.id.equalsIgnoreCase(id)) {
                // The first match wins, so if two constants ever held the same id, the one
                // declared earlier would shadow the later one.
                return bedTypeEnums;
            }
        }
        // Reached for null, unmatched or reformatted input. The result is a constant, never null,
        // so callers can use the getters without a null check but must test for UNKNOWN
        // themselves.
        return UNKNOWN;
    }

    /**
     * Returns the id exactly as declared, "" for UNKNOWN. Passing it back to getAmentityEnums
     * returns this constant, provided no earlier constant holds the same id.
     */
    public String getId() {
        return id;
    }

    /**
     * Returns vi_VN for each entry except UNKNOWN, which returns an empty string.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Returns the stored Vietnamese text, empty for UNKNOWN. Different ids can return identical
     * text, as AMENITY_2390 and AMENITY_2403 do.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the drawable id set at construction. It is shared placeholder ic_empty for many
     * entries and 0 for UNKNOWN, Android's null resource id.
     */
    public int getIdImage() {
        return idImage;
    }
}
