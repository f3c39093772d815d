/*
 * Reads and writes the signed-in user's saved travellers through one Retrofit interface, choosing
 * per call between the agent customer service and the B2C traveller service. remove,
 * getCustomerDetail and the list form of customer_save read GTAppSettings.isB2BChannel, while the
 * single-record customer_save always goes to the agent service. Two toDetails converters bring
 * both services to JsonTravellerDetails, and write calls report success as an Integer 0 through
 * voidCallback.
 */
package app.pelrira.customer;

import com.google.gson.Gson;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.models.MemberCard;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.api.ContentLookup;
import com.vn.pelrira.lib.api.auth.B2CUsers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.pelrira.customer.api.B2BCustomerResponse;
import app.pelrira.customer.api.B2BFrequencyCard;
import app.pelrira.customer.api.JsonCustomer;
import app.pelrira.customer.api.JsonTravellerDetails;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import okhttp3.RequestBody;

/**
 * Saved travellers (customers) of the signed-in user. The "b2b" channel uses the agent customer
 * paths of GTTravellerAPI on GTAppSettings.B2BEndpoint; any other channel uses the B2C traveller
 * paths of B2CUsers on RetrofitClient.BASE_URL. Calls without a channel argument follow
 * GTAppSettings.isB2BChannel.
 */
public class GTDCustomerAPI extends RetrofitClient {

    /**
     * One interface serves both services: its paths are relative to whichever client creates it,
     * so the api/customers paths are used through the client on B2BEndpoint and the customersrv
     * path through the default client.
     */
    public interface ICustomerAPI {

        @GET("api/_search/customers")
        Call<B2BCustomerResponse> get_customers(@Query("sort") String sort,
                                                @Query("page") int page,
                                                @Query("size") int size,
                                                @Query("status") String profileStatus);

        @GET("api/customers/{id}")
        Call<JsonTravellerDetails> get_customer(@Path("id") String id);

        /**
         * Add and update share the same path and JSON body; only the HTTP method differs, and
         * customer_save picks it from whether the record has an id.
         */
        @POST("api/customers")
        Call<Void> customer_add(@Body RequestBody body);

        @PUT("api/customers")
        Call<Void> customer_update(@Body RequestBody body);

        @DELETE("api/customers/{id}")
        Call<Void> customer_remove(@Path("id") String id);

        @GET("customersrv/api/customer-travellers/{id}")
        Call<JsonCustomer> get_traveller(@Path("id") String id);
    }

    /**
     * The endpoint is read each time this is called, not once, so the current value of
     * GTAppSettings.B2BEndpoint is used.
     */
    static ICustomerAPI getB2BApi() {
        return getJsonClientWithUrl(GTAppSettings.B2BEndpoint).create(ICustomerAPI.class);
    }

    static ICustomerAPI getB2CApi() {
        return getJsonClient().create(ICustomerAPI.class);
    }

    /**
     * One page (PAGE_SIZE rows) of customers, as travellers. b2b asks for the newest ACTIVATED
     * customers first.
     */
    public void customers(String channel, int page, APIListener<List<GTTraveller>> listener) {
        // Only the exact string "b2b" picks the agent service; null, "B2B" or any other value goes
        // to the B2C traveller list with the same page and PAGE_SIZE.
        if (!"b2b".equals(channel)) {
            B2CUsers.getTraveller(page, PAGE_SIZE, listener);
            return;
        }
        // Newest first means highest id first here, since the sort is on id descending.
        getB2BApi().get_customers("id,desc", page, PAGE_SIZE, "ACTIVATED").enqueue(new Callback<B2BCustomerResponse>() {
            @Override
            public void onResponse(Call<B2BCustomerResponse> call, Response<B2BCustomerResponse> response) {
                // A non-2xx answer goes to handleError and the listener gets no list.
                if (!response.isSuccessful()) {
                    handleError(response, listener);
                    return;
                }
                // A successful answer with no body or no content still yields an empty list rather
                // than an error.
                List<GTTraveller> results = new ArrayList<>();
                if (response.body() != null && response.body().content != null) {
                    for (JsonTravellerDetails details : response.body().content) {
                        results.add(details.toGTTraveller());
                    }
                }
                if (listener != null) listener.onRequestSuccess(results);
            }

            @Override
            public void onFailure(Call<B2BCustomerResponse> call, Throwable t) {
                handleErrorT(t, listener);
            }
        });
    }

    /**
     * Removes one customer; the listener gets 0 on success.
     */
    public void remove(String id, APIListener<Integer> listener) {
        // On B2C the String answer of deleteTraveller is dropped and turned into the same 0 that
        // voidCallback gives on the agent path, so callers see one result type.
        if (!GTAppSettings.isB2BChannel) {
            B2CUsers.deleteTraveller(id, new APIListener<String>() {
                @Override
                public void onRequestSuccess(String s) {
                    if (listener != null) listener.onRequestSuccess(0);
                }

                @Override
                public void onRequestError(int errorCode, String errorMsg) {
                    if (listener != null) listener.onRequestError(errorCode, errorMsg);
                }
            });
            return;
        }
        getB2BApi().customer_remove(id).enqueue(voidCallback(listener));
    }

    /**
     * Full record of one customer. A B2C traveller is given in the same shape as a b2b customer.
     */
    public void getCustomerDetail(String id, APIListener<JsonTravellerDetails> listener) {
        // The agent record already has the JsonTravellerDetails shape, so the answer goes straight
        // to handleRequestSucess.
        if (GTAppSettings.isB2BChannel) {
            getB2BApi().get_customer(id).enqueue(new Callback<JsonTravellerDetails>() {
                @Override
                public void onResponse(Call<JsonTravellerDetails> call, Response<JsonTravellerDetails> response) {
                    handleRequestSucess(response, listener);
                }

                @Override
                public void onFailure(Call<JsonTravellerDetails> call, Throwable t) {
                    handleErrorT(t, listener);
                }
            });
            return;
        }
        getB2CApi().get_traveller(id).enqueue(new Callback<JsonCustomer>() {
            @Override
            public void onResponse(Call<JsonCustomer> call, Response<JsonCustomer> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (listener != null) listener.onRequestSuccess(toDetails(response.body()));
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<JsonCustomer> call, Throwable t) {
                handleErrorT(t, listener);
            }
        });
    }

    /**
     * Adds the customer when it has no id yet, otherwise updates it. The listener gets 0 on
     * success.
     */
    public void customer_save(JsonTravellerDetails details, APIListener<? super Integer> listener) {
        RequestBody body = createJsonBody(new Gson().toJson(details));
        // A null id means a new customer (POST); any id, even 0, means an update of that record
        // (PUT). Both go to the agent service whatever the channel.
        Call<Void> call = details.id == null ? getB2BApi().customer_add(body) : getB2BApi().customer_update(body);
        call.enqueue(voidCallback(listener));
    }

    /**
     * Saves the travellers of a booking as customers. The listener gets the number of travellers
     * that could not be saved, so 0 means all were saved.
     */
    public void customer_save(List<GTTraveller> travellers, APIListener<? super Integer> listener) {
        // On B2C all travellers go in one bulk update, and the listener gets 0 on success instead
        // of the returned list.
        if (!GTAppSettings.isB2BChannel) {
            B2CUsers.updateTravellers(GTTraveller.toJsonUpdateList(travellers), new APIListener<List<GTTraveller>>() {
                @Override
                public void onRequestSuccess(List<GTTraveller> result) {
                    if (listener != null) listener.onRequestSuccess(0);
                }

                @Override
                public void onRequestError(int errorCode, String errorMsg) {
                    if (listener != null) listener.onRequestError(errorCode, errorMsg);
                }
            });
            return;
        }
        // Without this early answer an empty list would start no calls, so the count below would
        // never reach the size and the listener would never be called.
        if (travellers.isEmpty()) {
            if (listener != null) listener.onRequestSuccess(0);
            return;
        }
        // answers[0] counts finished saves and answers[1] failed ones; an array lets the anonymous
        // listeners change them. Retrofit on Android runs these callbacks on the main thread, so
        // the counts move one at a time.
        int[] answers = {0, 0};
        for (GTTraveller traveller : travellers) {
            customer_save(toDetails(traveller), new APIListener<Integer>() {
                @Override
                public void onRequestSuccess(Integer result) {
                    done(false);
                }

                @Override
                public void onRequestError(int errorCode, String errorMsg) {
                    // A failure is counted, not passed on; on this path the listener's
                    // onRequestError is never called.
                    done(true);
                }

                void done(boolean failed) {
                    answers[0]++;
                    if (failed) answers[1]++;
                    // Fires once, on the last answer in whatever order they arrive: for 3
                    // travellers where one fails, the counts end at {3, 1} and the listener gets
                    // 1.
                    if (answers[0] == travellers.size() && listener != null)
                        listener.onRequestSuccess(answers[1]);
                }
            });
        }
    }

    /**
     * The frequent-flyer card types (lookup domain air_member_card): cardType is the lookup type,
     * description its name.
     */
    public void get_member_cards(APIListener<List<MemberCard>> listener) {
        B2CUsers.getLookups("air_member_card", "", new APIListener<List<ContentLookup>>() {
            @Override
            public void onRequestSuccess(List<ContentLookup> lookups) {
                List<MemberCard> cards = new ArrayList<>();
                // A null lookup list gives an empty card list; each card gets only the type and
                // its description, no card number.
                if (lookups != null) {
                    for (ContentLookup lookup : lookups) {
                        MemberCard card = new MemberCard();
                        card.cardType = lookup.lookupType;
                        card.description = lookup.description;
                        cards.add(card);
                    }
                }
                if (listener != null) listener.onRequestSuccess(cards);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (listener != null) listener.onRequestError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Shared by remove and the single-record customer_save: the empty body is ignored, a 2xx
     * answer gives 0 and any other answer goes to handleError.
     */
    private static Callback<Void> voidCallback(APIListener<? super Integer> listener) {
        return new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    handleError(response, listener);
                } else if (listener != null) {
                    listener.onRequestSuccess(0);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                handleErrorT(t, listener);
            }
        };
    }

    private static JsonTravellerDetails toDetails(GTTraveller traveller) {
        JsonTravellerDetails details = new JsonTravellerDetails();
        // Only an all-digit id is kept: "42" becomes 42, while "abc" or an empty id leave
        // details.id null, so customer_save adds a new customer rather than updating one.
        if (traveller.id != null && traveller.id.matches("\\d+")) details.id = Integer.valueOf(traveller.id);
        details.gender = traveller.gender == null ? null : traveller.gender.toUpperCase();
        details.firstName = traveller.firstName;
        details.lastName = traveller.lastName;
        details.email = traveller.email;
        details.phoneNumber1 = traveller.phoneNumber;
        if (traveller.dob != null) {
            // The birth date is written in two formats, one per field: 5 March 1990 gives
            // dateOfBirth "05/03/1990" and dob "1990-03-05". Locale.US keeps the digits ASCII.
            details.dateOfBirth = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(traveller.dob);
            details.dob = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(traveller.dob);
        }
        details.address = traveller.address;
        details.country = traveller.country;
        // The passport number wins; a traveller with only a document number sends that instead.
        details.passportNumber = traveller.passportNo != null ? traveller.passportNo : traveller.documentNumber;
        if (traveller.passportExpired != null)
            details.expiredDateStr = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(traveller.passportExpired);
        details.companyName = traveller.companyName;
        details.companyTaxCode = traveller.companyTaxNo;
        details.frequencyCards = new ArrayList<>();
        // Each member card becomes a frequency card with the same type and number; with no cards
        // the list stays empty.
        for (MemberCard memberCard : traveller.memberCards) {
            B2BFrequencyCard card = new B2BFrequencyCard();
            card.cardType = memberCard.cardType;
            card.cardNumber = memberCard.cardNumber;
            details.frequencyCards.add(card);
        }
        return details;
    }

    /**
     * Maps a B2C traveller to the agent shape: surName becomes lastName and address1 becomes
     * address, and the company fields are not set.
     */
    private static JsonTravellerDetails toDetails(JsonCustomer customer) {
        JsonTravellerDetails details = new JsonTravellerDetails();
        details.id = customer.id;
        details.gender = customer.gender;
        details.firstName = customer.firstName;
        details.lastName = customer.surName;
        details.email = customer.email;
        details.phoneNumber1 = customer.phoneNumber1;
        details.dob = customer.dob;
        // dob is kept as received and also parsed as "yyyy-MM-dd", so "1990-03-05" gives
        // dateOfBirth "05/03/1990"; when the parse gives null, dateOfBirth stays null.
        Date dob = GTDateUtils.getDateBy(customer.dob, "yyyy-MM-dd");
        if (dob != null) details.dateOfBirth = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(dob);
        details.address = customer.address1;
        details.country = customer.country;
        details.passportNumber = customer.documentNumber;
        // The expiry goes to expiredDate as received, while the traveller converter fills
        // expiredDateStr instead.
        details.expiredDate = customer.expiredDate;
        details.frequencyCards = new ArrayList<>();
        // A null card list gives an empty frequencyCards list.
        if (customer.memberCards != null) {
            for (MemberCard memberCard : customer.memberCards) {
                B2BFrequencyCard card = new B2BFrequencyCard();
                card.cardType = memberCard.cardType;
                card.cardNumber = memberCard.cardNumber;
                details.frequencyCards.add(card);
            }
        }
        return details;
    }
}
