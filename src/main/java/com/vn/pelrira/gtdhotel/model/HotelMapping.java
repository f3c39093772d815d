/*
 * Turns the app's hotel API responses into its own display objects: HotelModel, HotelFavourite and
 * the nested Product, HotelRoom, HotelImage and PlaceModel. The response shapes are legacy search,
 * legacy detail, v3 detail and two v3 search formats. Every method is static and keeps no state;
 * each builds a fresh model, copies fields, puts defaults in for some missing values, and flattens
 * nested lists of images, products, rooms, rate plans and amenities into the model's collections.
 * The only call between methods is mapHotelSearchV3Api(Content) using getListHaveImage to attach
 * icon drawables to amenities. Many nested objects (hotelMeta, address, prices) are read without
 * null checks, and numeric strings go through Float.parseFloat or Integer.parseInt, so incomplete
 * or non-numeric input throws rather than being skipped.
 */
package com.vn.pelrira.gtdhotel.model;

import android.text.TextUtils;

import com.vn.pelrira.gtdhotel.R;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity;
import com.vn.pelrira.gtdhotel.newhotelapi.response.GTDHotelResponse;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Image;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Result;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.ApiV3Room;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Description;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Inclusion;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Policy;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.Property;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail.RatePlan;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hotelsearch.HotelSearchResult;
import com.vn.pelrira.gtdhotel.response.GTHotelDetailsResponse;
import com.vn.pelrira.gtdhotel.response.HotelSearchResponse;

import java.util.ArrayList;
import java.util.List;

public class HotelMapping {

    /**
     * Maps one legacy search hotel into a list-card model; both searchId and hotelId receive
     * hotel.id. Top-level values are copied directly, with defaults for stars, coordinates and the
     * per-product flags.
     */
    public static HotelModel getHotelModel(HotelSearchResponse.Hotel hotel) {

        HotelModel model = new HotelModel();
        model.searchId = hotel.id;
        model.name = hotel.hotelMeta.name;
        model.address = hotel.hotelMeta.address;
        model.hotelCode = hotel.hotelCode;
        model.urlImage = hotel.hotelMeta.image;
        model.hotelId = hotel.id;
        model.isAllowHold = hotel.allowHold;

        // Only a non-empty session id is copied, so an empty string leaves whatever default the
        // model already holds.
        if (!TextUtils.isEmpty(hotel.supplierSessionId)) {
            model.supplierSessionId = hotel.supplierSessionId;
        }

        // Null or empty stars become 0; "4.5" parses to 4.5f, while a non-numeric value such as
        // "4*" throws NumberFormatException.
        if (TextUtils.isEmpty(hotel.hotelMeta.stars)) {
            model.star = 0.0f;
        } else {
            model.star = Float.parseFloat(hotel.hotelMeta.stars);
        }

        if (hotel.supplierCode != null) {
            model.supplierCode = hotel.supplierCode;
        }

        model.price = hotel.price;
        // Missing coordinates fall back to 0.0 instead of being left null.
        if (hotel.hotelMeta.latitude != null) {
            model.latitude = hotel.hotelMeta.latitude;
        } else {
            model.latitude = 0.0;
        }

        if (hotel.hotelMeta.longitude != null) {
            model.longtitude = hotel.hotelMeta.longitude;
        } else {
            model.longtitude = 0.0;
        }
        // The product fields are written to the single model on every pass, so each product
        // overwrites the previous one and only the last product's values remain; with an empty
        // list these fields keep their defaults, and a null list throws.
        for (HotelSearchResponse.Product product : hotel.products) {
            if (product.promoDescription != null) {
                model.salePercent = product.promoDescription;
            } else {
                model.salePercent = "";
            }
            if (product.promo == null) {
                model.isPromo = false;
            } else {
                model.isPromo = product.promo;
            }
            if (product.nonRefundable == null) {
                model.nonRefundable = false;
            } else {
                model.nonRefundable = product.nonRefundable;
            }
            if (product.roomDescription != null) {
                model.roomDescription = product.roomDescription;
            } else {
                model.roomDescription = "";
            }
            if (product.roomLongDescription != null) {
                model.roomLongDescription = product.roomLongDescription;
            } else {
                model.roomLongDescription = "";
            }
            model.quantityAvaliable = product.qualityAvaliable;
        }
        return model;

    }


    /**
     * Maps a full legacy detail response, taking searchId from the wrapper instead of from the
     * hotel. Unlike the search mapper, stars are parsed without an empty check, so null or empty
     * stars throw.
     */
    public static HotelModel getHotelModel(GTHotelDetailsResponse hotelDetail) {
        HotelModel model = new HotelModel();
        model.searchId = hotelDetail.searchId;
        model.name = hotelDetail.hotel.hotelMeta.name;
        model.address = hotelDetail.hotel.hotelMeta.address;
        model.star = Float.parseFloat(hotelDetail.hotel.hotelMeta.stars);
        model.city = hotelDetail.hotel.city;
        model.country = hotelDetail.hotel.country;
        model.hotelCode = hotelDetail.hotel.hotelCode;
        model.hotelCurrency = hotelDetail.hotel.hotelCurrency;
        model.tripAdvisorUrl = hotelDetail.hotel.tripAdvisorRating;
        model.tripAdvisorRating = hotelDetail.hotel.tripAdvisorRating;
        model.tripAdvisorReviewCount = hotelDetail.hotel.tripAdvisorReviewCount;
        model.supplierCode = hotelDetail.hotel.supplierCode;
        if(!TextUtils.isEmpty(hotelDetail.hotel.supplierSessionId))
        model.supplierSessionId = hotelDetail.hotel.supplierSessionId;

        // Only the original-size URL of each image is kept, as plain strings in model.images.
        for (GTHotelDetailsResponse.HotelImage image : hotelDetail.hotel.hotelImages
                ) {
            model.images.add(image.orginal);
        }

        // Each product becomes a Product appended to model.rooms; this mapper does not fill
        // model.products.
        for (GTHotelDetailsResponse.Product product : hotelDetail.hotel.products
                ) {
            Product p = new Product();
            p.image = product.image;
            // intValue() drops the fractional part, so a price of 1250.75 becomes 1250; a null
            // price throws.
            p.price = product.price.intValue();
            p.priceBeforePromo = product.priceBeforPromo;
            p.productName = product.roomDescription;
            p.roomLongDescription = product.roomLongDescription;
            p.salePercent = product.promoDescription;
            p.isPromo = product.promo;
            p.availableCount = product.quantityAvaliable;
            model.rooms.add(p);
        }
        return model;

    }

    /**
     * Maps the legacy Hotel object into a detail model with richer data than getHotelModel:
     * instructions, full image metadata, products with surcharges and per-night rates, and a
     * PlaceModel for the map. It does not set searchId.
     */
    public static HotelModel getHotelDetailFomResponse(GTHotelDetailsResponse.Hotel hotel) {
        HotelModel model = new HotelModel();
        model.hotelId = hotel.id;
        model.name = hotel.hotelMeta.name;
        model.address = hotel.hotelMeta.address;
        model.star = Float.parseFloat(hotel.hotelMeta.stars);
        model.city = hotel.city;
        model.country = hotel.country;
        model.hotelCode = hotel.hotelCode;
        model.hotelCurrency = hotel.hotelCurrency;
        model.supplierSessionId = hotel.supplierSessionId;
        model.tripAdvisorRating = hotel.tripAdvisorRating;
        model.tripAdvisorReviewCount = hotel.tripAdvisorReviewCount;
        model.supplierCode = hotel.supplierCode;
        model.shortDescription = hotel.hotelMeta.shortDescription;
        model.specialCheckInInstructions = hotel.specialCheckInInstructions;
        model.checkInInstructions = hotel.checkInInstructions;
        model.urlImage = hotel.hotelMeta.image;
        model.latitude = hotel.hotelMeta.latitude;
        model.longtitude = hotel.hotelMeta.longitude;

        // checkIn carries a trailing " - " separator, so checkIn followed by checkOut reads like
        // "14:00 - 12:00"; a null check-in time becomes the text "null - ".
        model.checkIn = hotel.hotelMeta.checkIn + " - ";
        model.checkOut = hotel.hotelMeta.checkOut;

        // Images are copied field by field into new HotelImage objects only when the list is
        // non-null and non-empty.
        if (hotel.hotelImages != null && hotel.hotelImages.size() > 0) {
            for (GTHotelDetailsResponse.HotelImage image : hotel.hotelImages
                    ) {
                HotelImage img = new HotelImage();

                img.caption = image.caption;
                img.category = image.category;
                img.orginal = image.orginal;
                img.tag = image.tag;
                img.thumbnailImages = image.thumbnailImages;
                model.hotelImages.add(img);
            }
        }

        if (hotel.products != null
                && hotel.products.size() > 0) {
            for (GTHotelDetailsResponse.Product product : hotel.products
                    ) {
                Product p = new Product();
                p.additionInfos = product.additionInfos;
                p.id = product.id;
                p.productName = product.roomDescription;
                p.roomLongDescription = product.roomLongDescription;
                p.image = product.image;
                // Copying into a new ArrayList keeps later changes to p.images off the response
                // list; a null product.images throws in the ArrayList constructor.
                p.images = new ArrayList<String>(product.images);
                p.availableCount = product.quantityAvaliable;
                p.isPromo = product.promo;
                p.nonRefundable = product.nonRefundable;
                p.allowHold = product.allowHold;
                p.hotelCurrency = product.hotelCurrency;
                p.priceBeforePromo = product.priceBeforPromo;
                p.price = product.price.intValue();
                // quantityAvaliable is stored twice, in availableCount and quantityAvaliable, so
                // readers of either field see the same value.
                p.quantityAvaliable = product.quantityAvaliable;
                p.promoDescription = product.promoDescription;

                if (product.surcharges != null && product.surcharges.size() > 0) {
                    for (GTHotelDetailsResponse.Surcharge surcharge : product.surcharges
                            ) {
                        // Surcharge is an inner class of Product and needs an enclosing instance;
                        // a separate throwaway Product is built for that, so the surcharge's outer
                        // instance is not p.
                        Product.Surcharge suchage = new Product().new Surcharge();
                        suchage.amount = surcharge.amount;
                        suchage.description = surcharge.description;
                        p.surcharges.add(suchage);
                    }
                }

                // Each source room becomes a HotelRoom with its own RoomPax copy; a room whose pax
                // is null throws on the next lines.
                if (product.rooms != null && product.rooms.size() > 0) {
                    for (GTHotelDetailsResponse.Room room : product.rooms
                            ) {
                        HotelRoom hotelRoom = new HotelRoom();
                        hotelRoom.id = room.id;
                        hotelRoom.roomCategory = room.roomCategory;
                        hotelRoom.roomDescription = room.roomDescription;

                        RoomPax pax = new RoomPax();
                        pax.adultQuantity = room.pax.adultQuantity;
                        pax.childQuantity = room.pax.childQuantity;
                        pax.childrenAges = room.pax.childrenAges;

                        hotelRoom.pax = pax;

                        // Unlike surcharges and rooms, ratesPerNight is iterated without a null
                        // check, so a room with no rate list throws.
                        for (GTHotelDetailsResponse.RatesPerNight ratesPerNight : room.ratesPerNight
                                ) {
                            RatesPerNight rate = new RatesPerNight();

                            rate.id = ratesPerNight.id;
                            rate.amount = ratesPerNight.amount;
                            rate.date = ratesPerNight.date;

                            hotelRoom.ratesPerNight.add(rate);
                        }
                        p.rooms.add(hotelRoom);
                    }
                }
                model.products.add(p);
            }
        }

        // The PlaceModel reuses the hotel's name, address and coordinates, with distance fixed at
        // "0" and a fixed drawable as its icon.
        PlaceModel place = new PlaceModel();
        place.name = hotel.hotelMeta.name;
        place.distance = "0";
        place.address = hotel.hotelMeta.address;
        place.lat = hotel.hotelMeta.latitude;
        place.lng = hotel.hotelMeta.longitude;
        place.icon = R.drawable.pelrira_hotel_ic_no_img_facility;
        model.hotelPlace = place;


        return model;

    }

    /**
     * Builds favourite entries from search hotels, each marked isFavourite. Null or empty input
     * returns null rather than an empty list, so callers must check for null.
     */
    public static ArrayList<HotelFavourite> getHotelFavourite(List<HotelSearchResponse.Hotel> hotelsRespose) {

        if (hotelsRespose != null && hotelsRespose.size() > 0) {
            ArrayList<HotelFavourite> models = new ArrayList<HotelFavourite>();
            for (HotelSearchResponse.Hotel hotelRespose : hotelsRespose
                    ) {

                HotelFavourite model = new HotelFavourite();
                model.hotelName = hotelRespose.hotelMeta.name;
                model.hotelAddress = hotelRespose.hotelMeta.address;
                model.hotelImage = hotelRespose.hotelMeta.image;
                // Empty stars give 0, otherwise the string is parsed; "3" yields 3.0f.
                model.hotelStar = TextUtils.isEmpty(hotelRespose.hotelMeta.stars) ? 0 :Float.parseFloat(hotelRespose.hotelMeta.stars);
                model.hotelTripAdvisorRating = TextUtils.isEmpty(hotelRespose.hotelMeta.stars) ? 0 :Float.parseFloat(hotelRespose.hotelMeta.stars);
                model.isFavourite = true;
                models.add(model);
            }
            return models;

        }

        return null;

    }


    /**
     * Maps a v3 Result<Property> detail into a HotelModel with products built from rooms and rooms
     * built from rate plans. The address is lineOne followed by stateProvince and city, each added
     * with a space only when non-empty. For example "12 Le Loi", "" and "Hue" give "12 Le Loi
     * Hue"; a null lineOne makes the text start with "null".
     */
    public static HotelModel mapHotelDetailV3ApiData(Result<Property> hotelDetailResponse) {

        HotelModel model = new HotelModel();
        Property property = hotelDetailResponse.property;
        model.hotelId = property.propertyId;
        model.name = property.propertyName;
        model.address = property.address.lineOne;
        if (!TextUtils.isEmpty(property.address.stateProvince)) {
            model.address = model.address + " " + property.address.stateProvince;
        }

        if (!TextUtils.isEmpty(property.address.city)) {
            model.address = model.address + " " + property.address.city;
        }

        // A star value is set only when the rating type equals "star" ignoring case; any other
        // type leaves star at the model default, and a non-numeric rating throws.
        if (property.rating != null
                && property.rating.ratingProperty != null
                && !TextUtils.isEmpty(property.rating.ratingProperty.type)
                && property.rating.ratingProperty.type.toLowerCase().equals("star")) {

            model.star = Float.parseFloat(property.rating.ratingProperty.rating);
        }

        model.city = property.address.city;
        model.country = property.address.countryCode;
        model.hotelCode = property.propertyId;
        model.hotelCurrency = property.currency;
        // supplierSessionId and supplierCode both receive the supplier value.
        model.supplierSessionId = property.supplier;
        model.supplierCode = property.supplier;

        if (property.propertyCategory != null) {
            model.hotelCategory = property.propertyCategory.name;
        }

        // The guest score and review count go into the tripAdvisor fields; without a guest rating
        // those fields keep their defaults.
        if(property.rating != null && property.rating.ratingGuest != null){
            model.tripAdvisorRating = property.rating.ratingGuest.score;
            model.tripAdvisorReviewCount = property.rating.ratingGuest.count;
        }

        model.latitude = property.latitude;
        model.longtitude = property.longitude;

        if (property.checkin != null) {
            // Begin "14:00" and end "23:00" give "14:00-23:00"; only a begin time gives "14:00-",
            // only an end time gives "23:00", and neither gives "".
            String checkIn = TextUtils.isEmpty(property.checkin.beginTime) ? "" : property.checkin.beginTime + "-";
            checkIn = checkIn + (TextUtils.isEmpty(property.checkin.endTime) ? "" : property.checkin.endTime);
            model.checkIn = checkIn;
        }

        if (property.checkout != null) {
            // Check-out keeps only the end time, or "" when it is empty.
            model.checkOut = TextUtils.isEmpty(property.checkout.endTime) ? "" : property.checkout.endTime;
        }

        if (property.descriptions != null && property.descriptions.size() > 0) {


            // Each description is appended with a leading "<br/>" to whatever shortDescription
            // already holds; if that starts as null the text begins with "null".
            for (Description description : property.descriptions
                    ) {
                model.shortDescription = model.shortDescription + "<br/>" + description.value;
            }


        }

        if (property.policies != null
                && property.policies.size() > 0) {

            // Policies are appended with no separator, then inclusions each with a leading
            // "<br/>", all into specialCheckInInstructions in that order.
            for (Policy policy : property.policies
                    ) {
                model.specialCheckInInstructions = model.specialCheckInInstructions + policy.value;
            }
        }

        if (property.inclusions != null
                && property.inclusions.size() > 0) {
            for (Inclusion inclusion : property.inclusions
                    ) {
                model.specialCheckInInstructions = model.specialCheckInInstructions + "<br/>" + inclusion.name;
            }

        }
        if (property.images != null
                && property.images.size() > 0) {

            // The first image becomes the cover; each HotelImage uses the same link for both
            // original and thumbnail.
            model.urlImage = property.images.get(0).link;
            for (Image image : property.images ) {
                HotelImage img = new HotelImage();

                img.caption = image.caption;
                img.orginal = image.link;
                img.thumbnailImages = image.link;
                img.position = image.position;
                model.hotelImages.add(img);
            }
        }

        if (property.rooms != null && property.rooms.size() > 0) {
            for (ApiV3Room room : property.rooms
                    ) {
                // Each v3 room becomes one Product; its rate plans become HotelRoom entries in
                // p.rooms.
                Product p = new Product();
                p.id = room.id;
                p.productName = room.name;

                // Only the first description is used. The short description is the text before the
                // first "<br/>", so "Sea view<br/>30 m2" gives "Sea view". A value made only of
                // "<br/>" tags splits to an empty array and takes the else branch. A null value
                // throws at split.
                if(room.descriptions != null && room.descriptions.size() > 0 && room.descriptions.get(0) != null){
                    p.roomLongDescription = room.descriptions.get(0).value;
                    String [] desArr = p.roomLongDescription.split("<br/>");
                    if(desArr.length > 0){
                        p.shortDescription = desArr[0];
                    }else {
                        p.shortDescription = "";
                    }

                }

                if (room.images != null && room.images.size() > 0) {
                    p.image = room.images.get(0).link;
                    // p.images is created on demand before room image links are appended to it.
                    if(p.images == null ){
                        p.images = new ArrayList<String>();
                    }
                    for (Image image : room.images
                            ) { p.images.add(image.link);}
                }

                if(room.ratePlans != null && room.ratePlans.size() > 0){
                    for (RatePlan ratePlan: room.ratePlans
                         ) {
                        HotelRoom ro = new HotelRoom();
                        ro.id = ratePlan.ratePlanId;
                        // Every rate plan shares the product's long description, which stays null
                        // when the room had no description.
                        ro.roomDescription = p.roomLongDescription;
                        ro.availableRoom = ratePlan.totalRooms;
                        ro.cancelFree = ratePlan.cancelFree;
                        // The prices and fees are truncated to whole numbers with intValue(); a
                        // null basePrice, basePriceBeforePromo, totalPrice or taxAndFees throws.
                        // totalPriceByHotelCurrency is copied unchanged.
                        ro.basePrice = ratePlan.basePrice.intValue();
                        ro.promo = ratePlan.promo;
                        ro.basePriceBeforePromo = ratePlan.basePriceBeforePromo.intValue();
                        ro.totalPrice = ratePlan.totalPrice.intValue();
                        ro.totalPriceByHotelCurrency = ratePlan.totalPriceByHotelCurrency;
                        ro.taxAndFees = ratePlan.taxAndFees.intValue();
                        ro.promoDescription = ratePlan.promoDescription;

                        // Only the first bed group is kept; the others are ignored.
                        if(ratePlan.bedGroups != null && ratePlan.bedGroups.size() > 0){
                            RoomBed bed = new RoomBed();
                            bed.id = ratePlan.bedGroups.get(0).id;
                            bed.description = ratePlan.bedGroups.get(0).description;
                            ro.roomBed = bed;
                        }

                        if(ratePlan.amenities != null && ratePlan.amenities.size() > 0){
                            for (Amenity amenity : ratePlan.amenities
                                    ) {
                                HotelAmentity amentity = new HotelAmentity();
                                // Amenity ids are stored as text through String.valueOf.
                                amentity.id = String.valueOf(amenity.id);
                                amentity.name = amenity.name;
                                ro.amentities.add(amentity);
                            }
                        }

                        p.rooms.add(ro);
                    }
                }
                model.products.add(p);
            }
        }

        // Property-level amenities go into model.amentities, separate from the per-rate-plan
        // amenities above.
        if(property.amenities != null && property.amenities.size() > 0){
            for (Amenity amenity : property.amenities
                    ) {
                HotelAmentity amentity = new HotelAmentity();
                amentity.id = String.valueOf(amenity.id);
                amentity.name = amenity.name;
                model.amentities.add(amentity);
            }
        }

        // The map place uses the address assembled above rather than the raw address parts.
        PlaceModel place = new PlaceModel();
        place.name = model.name;
        place.distance = "0";
        place.address = model.address;
        place.lat = property.latitude;
        place.lng = property.longitude;
        place.icon = R.drawable.pelrira_hotel_ic_no_img_facility;
        model.hotelPlace = place;

        return model;
    }

    /**
     * Maps a v3 HotelSearchResult into a list-card model under the given searchId. The address is
     * built the same way as in the v3 detail mapper. price holds totalPrice, while basePrice and
     * priceBeforePromotion keep the other price figures.
     */
    public static HotelModel mapHotelSearchV3Api(HotelSearchResult hotel, String searchId) {
        HotelModel model = new HotelModel();
        model.searchId = searchId;
        model.hotelId = hotel.propertyId;
        model.name = hotel.propertyName;
        model.star = !TextUtils.isEmpty(hotel.stars) ? Float.parseFloat(hotel.stars) : 0;
        model.supplierCode = hotel.supplier;
        model.latitude = hotel.latitude;
        model.longtitude = hotel.longitude;
        model.price = hotel.totalPrice;
        model.priceBeforePromotion = hotel.basePriceBeforePromo;
        model.basePrice = hotel.basePrice;
        model.taxFee = hotel.taxAndServiceFree;
        model.address = hotel.address.lineOne;
        if (!TextUtils.isEmpty(hotel.address.stateProvince)) {
            model.address = model.address + " " + hotel.address.stateProvince;
        }

        if (!TextUtils.isEmpty(hotel.address.city)) {
            model.address = model.address + " " + hotel.address.city;
        }
        model.isPromo = hotel.isPromo;
        model.isRefundable = hotel.cancelFree;
        // Empty review values become 0; "8.6" gives 8.6f and "120" gives 120, while non-numeric
        // text throws.
        model.tripAdvisorRating = TextUtils.isEmpty(hotel.reviewScore) ? 0 : Float.parseFloat(hotel.reviewScore);
        model.tripAdvisorReviewCount = TextUtils.isEmpty(hotel.reviewCount) ? 0 : Integer.parseInt(hotel.reviewCount);

        if(hotel.images != null && hotel.images.size() > 0){
            model.urlImage = hotel.images.get(0).link;

            // model.images is created on demand, then every image link is appended, and the first
            // one is also the cover.
            if(model.images == null){
                model.images = new ArrayList<String>();
            }

            for (Image image: hotel.images
                 ) {
                model.images.add(image.link);
            }
        }

        model.quantityAvaliable = hotel.totalRooms;

        return model;
    }


    /**
     * Maps a GTDHotelResponse.Content into a list-card model. Unlike the HotelSearchResult
     * overload, it also sets supplierId, city, breakfastIncluded and amenity icons, caps
     * displayImages, and sets no review count. It stores totals both in price and
     * quantityAvaliable and in the parallel totalPrice, taxAndServiceFree, totalRoom and
     * basePriceBeforePromo fields.
     */
    public static HotelModel mapHotelSearchV3Api(GTDHotelResponse.Content content, String searchId) {
        HotelModel model = new HotelModel();
        model.searchId = searchId;
        model.hotelId = content.propertyId;
        model.name = content.propertyName;
        model.star = !TextUtils.isEmpty(content.stars) ? Float.parseFloat(content.stars) : 0;
        model.supplierCode = content.supplier;
        model.latitude = content.latitude;
        model.longtitude = content.longitude;
        model.supplierId = content.supplier;
        model.price = content.totalPrice;
        // getListHaveImage changes the response's Amenity objects in place and returns the same
        // list; a null amenities list throws.
        model.amenities = getListHaveImage(content.amenities);
        model.priceBeforePromotion = content.basePriceBeforePromo;
        model.basePrice = content.basePrice;
        model.taxFee = content.taxAndServiceFree;
        model.address = content.address.lineOne;
        if (!TextUtils.isEmpty(content.address.stateProvince)) {
            model.address = model.address + " " + content.address.stateProvince;
        }
        if (!TextUtils.isEmpty(content.address.city)) {
            model.address = model.address + " " + content.address.city;
        }
        model.city = content.address.city;
        model.isRefundable = content.refundable;
        model.breakfastIncluded = content.breakfastIncluded;
        model.tripAdvisorRating = TextUtils.isEmpty(content.reviewScore) ? 0 : Float.parseFloat(content.reviewScore);

        if(content.images != null && content.images.size() > 0){
            model.urlImage = content.images.get(0).link;

            if(model.images == null){
                model.images = new ArrayList<String>();
            }
            int count = 0;
            for (Image image: content.images
                    ) {
                model.images.add(image.link);
                // only the first four images are shown
                if(count < 4)
                model.displayImages.add(image.link);
                // count is raised after the check, so indexes 0 to 3 qualify; six images put all
                // six in images and four in displayImages.
                count ++;
            }
        }

        model.quantityAvaliable = content.totalRooms;

        // totalPrice and totalRooms are written a second time into parallel fields, so both field
        // sets hold the same values.
        model.totalPrice = content.totalPrice;
        model.taxAndServiceFree = content.taxAndServiceFree;
        model.totalRoom = content.totalRooms;
        model.basePriceBeforePromo = content.basePriceBeforePromo;
        return model;
    }

    /**
     * Sets a drawable id on each amenity whose name exactly matches one of seven labels; three
     * labels map to ic_mallparking and two to ic_restaurant. Matching is exact and case-sensitive,
     * so any other name leaves drw untouched, and a null name throws in the String switch.
     */
    private static List<Amenity> getListHaveImage(List<Amenity> listAmenities){

        for( int i = 0; i < listAmenities.size(); i++){
            switch (listAmenities.get(i).name)
            {
                case "Bữa sáng buffet":
                    listAmenities.get(i).drw = R.drawable.ic_restaurant;
                    break;
                case "Đậu xe miễn phí tại sân bay":
                    listAmenities.get(i).drw = R.drawable.ic_mallparking;
                    break;
                case "Đồ uống miễn phí chào đón khách":
                    listAmenities.get(i).drw = R.drawable.ic_wine;
                    break;
                case "Bãi đậu xe tự phục vụ miễn phí":
                    listAmenities.get(i).drw = R.drawable.ic_mallparking;
                    break;
                case "Wifi miễn phí":
                    listAmenities.get(i).drw = R.drawable.ic_wifi;
                    break;
                case "Bữa sáng miễn phí":
                    listAmenities.get(i).drw = R.drawable.ic_restaurant;
                    break;
                case "Đậu xe miễn phí":
                    listAmenities.get(i).drw = R.drawable.ic_mallparking;
                    break;
            }
        }
        return listAmenities;
    }
}
