/*
 * Receives the login token, which Gson reads from the id_token JSON key.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("id_token")
    @Expose
    public String token;

}
