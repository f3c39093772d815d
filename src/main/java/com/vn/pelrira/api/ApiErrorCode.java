/*
 * Groups the status codes the API layer checks against, including HTTP successes, a few 4xx codes
 * and negative client-side codes. It also turns server result codes into user-facing messages.
 * isSuccess decides whether a response counts as success. msgFromCode and msgFromCodeENG look up
 * the Vietnamese and English text for a server code, and each falls back to a generic message.
 */
package com.vn.pelrira.api;

public class ApiErrorCode {
    /**
     * Holds the same value as HTTP_200. isSuccess switches on HTTP_200, not on this name.
     */
    public static final int HTTP_SUCESS = 200;

    /*** Http 200 response ***/
    public static final int HTTP_200 = 200;
    public static final int HTTP_201 = 201;
    public static final int HTTP_204 = 204;

    /*** Http 4xx response ***/
    public static final int HTTP_400 = 400;
    public static final int HTTP_401 = 401;
    public static final int HTTP_417 = 417;


    /*** Custom error code ***/
    public static final int ERROR_TIMEOUT = -2;
    /**
     * Negative values cannot clash with any HTTP status, which runs from 100 to 599.
     */
    public static final int ERROR_UNKNOWN = -1;

    /**
     * True only for 200, 201 and 204. Any other code, including the
     * negative custom codes, counts as a failure.
     */
    public static boolean isSuccess(int code) {
        // For example, isSuccess(204) returns true and isSuccess(202) returns false, even though
        // msgFromCode treats 202 as a success message.
        switch (code) {
            case HTTP_200:
                return true;
            case HTTP_201:
                return true;
            case HTTP_204:
                return true;
            default:
                return false;
        }
    }

    /*** Server return code ***/
    public static String msgFromCode(int code) {
        // Keys are server result codes, some of which share numbers with HTTP statuses (201, 204,
        // 406). For example, 204 yields the logout-success text here, not a generic success.
        switch (code) {
            case 100: {
                return "Sai mật khẩu. Vui lòng thử lại.";
            }
            case 101: {
                return "Tài khoản đã được sử dụng.";
            }
            case 102: {
                return "Email đã tồn tại trên hệ thống.";
            }
            case 104: {
                return "Tài khoản không tồn tại.";
            }
            case 105: {
                return "Tài khoản chưa được kích hoạt.";
            }
            case 106: {
                return "Truy cập hết hạn.";
            }
            case 107: {
                return "Tài khoản đã tồn tại nhưng chưa được kích hoạt.";
            }
            case 108: {
                return "Vui lòng nhập đầy đủ thông tin.";
            }
            case 109: {
                return "Lỗi tạo tài khoản mạng xã hội.";
            }
            case 406: {
                return "Vượt quá số lần quy định";
            }
            case 201: {
                return "Thành công.";
            }
            case 202: {
                return "Đổi mật khẩu thành công.";
            }
            case 203: {
                return "Email đã được gửi.";
            }

            case 1104: {
                return "Tài khoản không tồn tại";
            }
            case 1102: {
                return "Số điện thoại chưa active";
            }
            case 204: {
                return "Đăng xuất thành công.";
            }

            // Returns the same text as code 101.
            case 1101: {
                return "Tài khoản đã được sử dụng.";
            }

            case 1105: {
                return "Mã OTP hết hạn.";
            }

            case 1201: {
                return "Tạo tài khoản thành công.";
            }

            case 2103: {
                return "Mã OTP không đúng";
            }

            case 2201: {
                return "Bạn đã thay đổi mật khẩu thành công";
            }

            // Reached for any code not listed, including ERROR_TIMEOUT and ERROR_UNKNOWN.
            default: {
                return "Có lỗi xảy ra, vui lòng thử lại.";
            }
        }
    }


    /**
     * Covers fewer codes than msgFromCode. Codes such as 406, 1102, 1104, 1105, 1201, 2103 and
     * 2201 have Vietnamese text but fall to the generic English message here.
     */
    public static String msgFromCodeENG(int code) {
        switch (code) {
            case 100: {
                return "Password is incorrect. Please try again";
            }
            case 101: {
                return "Account already in use.";
            }
            case 102: {
                return "Email already exists on the system.";
            }
            case 104: {
                return "Account does not exist.";
            }
            case 105: {
                return "Account has not been activated.";
            }
            case 106: {
                return "Access has expired.";
            }
            case 107: {
                return "Account already exists but has not been activated.";
            }
            case 108: {
                return "Please enter full information.";
            }
            case 109: {
                return "Error creating social network account.";
            }
            case 201: {
                return "success";
            }
            case 202: {
                return "Change password successfully.";
            }
            case 203: {
                return "Email has been sent.";
            }
            case 204: {
                return "Sign out successfully.";
            }

            // Returns the same text as code 101.
            case 1101: {
                return "Account already in use.";
            }

            default: {
                return "An error has occurred, please try again.";
            }
        }
    }
}
