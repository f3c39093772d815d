/*
 * Maps numeric result codes to a success check and to messages for the user. isSuccess looks only
 * at HTTP success statuses. msgFromCodeENG and msgFromCode turn a result code into English or
 * Vietnamese text, and each falls back to a generic retry message for any code it does not list.
 * The two tables overlap but differ: the Vietnamese one lists more codes, so one code can get its
 * own message in one language and the generic message in the other.
 */
package com.vn.pelrira.gtdflight;

public class ApiErrorCode {
    /**
     * HTTP_200 and HTTP_SUCESS hold the same value, so a comparison against either gives the same
     * result.
     */
    public static final int HTTP_200 = 200;
    public static final int HTTP_SUCESS = 200;

    public static final int HTTP_201 = 201;
    public static final int HTTP_204 = 204;
    public static final int HTTP_400 = 400;
    public static final int HTTP_401 = 401;
    public static final int HTTP_417 = 417;
    /**
     * Negative values are local codes, kept apart from HTTP statuses. ERROR_TIMEOUT has no case in
     * either message table, so it gets the generic text.
     */
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_TIMEOUT = -2;

    /**
     * Only 200, 201 and 204 count as success. Every other value returns
     * false, including the negative local codes.
     */
    public static boolean isSuccess(final int httpCode) {
        if (httpCode == HTTP_200)
            return true;
        if (httpCode == HTTP_201)
            return true;
        if (httpCode == HTTP_204)
            return true;
        return false;


    }
    /**
     * Codes 201 to 204 here are message codes that share numbers with HTTP statuses, so passing
     * the HTTP status 201 yields "success" rather than an error text. Codes listed only in
     * msgFromCode, such as 1105 or 406, reach the default branch and get the generic message.
     */
    public static String msgFromCodeENG(int error) {
        switch (error) {
            // ERROR_UNKNOWN returns the same text as the default branch, so this case does not
            // change the result.
            case ERROR_UNKNOWN:
                return "An error has occurred, please try again.";
            //  Login
            case 100:
                return "Password is incorrect. Please try again";
            case 101:
                return "Account already in use.";
            case 1001:
                return "Code invalid";
            case 102:
                return "Email already exists on the system.";
            case 1101:
                return "Account already in use.";
            case 104:
                return "Account does not exist.";
            case 105:
                return "Account has not been activated.";
            case 106:
                return "Access has expired.";
            case 107:
                return "Account already exists but has not been activated.";
            case 108:
                return "Please enter full information.";
            case 109:
                return "Error creating social network account.";

            case 201:
                return "success";
            case 202:
                return "Change password successfully.";
            case 203:
                return "Email has been sent.";
            case 204:
                return "Sign out successfully.";



            default:
                return "An error has occurred, please try again.";
        }
    }
    /**
     * Vietnamese counterpart of msgFromCodeENG. It also lists 1201, 1102, 1104, 1105, 2103, 2201
     * and 406, which the English table sends to its default.
     */
    public static String msgFromCode(int error) {
        switch (error) {
            case ERROR_UNKNOWN:
                return "Có lỗi xảy ra, vui lòng thử lại.";
            //  Login
            case 100:
                return "Sai mật khẩu. Vui lòng thử lại.";
            case 101:
                return "Tài khoản đã được sử dụng.";
            case 1001:
                return "Mã giới thiệu không hợp lệ";
            case 102:
                return "Email đã tồn tại trên hệ thống.";
            // This message code is not known to isSuccess, which checks only 200, 201 and 204.
            case 1201:
                return "Tạo tài khoản thành công.";
            case 1101:
                return "Tài khoản đã được sử dụng.";
            case 1102:
                return "Số điện thoại chưa active";
            case 1104:
                return "Tài khoản không tồn tại";
            case 1105:
                return "Mã OTP hết hạn.";
            case 2103: // Quen MK ko dung OTP
                return "Mã OTP không đúng";
            case 2201: // Quen mk thanh cong
                return "Bạn đã thay đổi mật khẩu thành công";
            // 406 is matched here as a message code, so whether it counts as success is decided by
            // isSuccess alone, which returns false for it.
            case 406:
                return "Vượt quá số lần quy định";
            case 104:
                return "Tài khoản không tồn tại.";
            case 105:
                return "Tài khoản chưa được kích hoạt.";
            case 106:
                return "Truy cập hết hạn.";
            case 107:
                return "Tài khoản đã tồn tại nhưng chưa được kích hoạt.";
            case 108:
                return "Vui lòng nhập đầy đủ thông tin.";
            case 109:
                return "Lỗi tạo tài khoản mạng xã hội.";

            case 201:
                return "Thành công.";
            case 202:
                return "Đổi mật khẩu thành công.";
            case 203:
                return "Email đã được gửi.";
            case 204:
                return "Đăng xuất thành công.";


            default:
                return "Có lỗi xảy ra, vui lòng thử lại.";
        }
    }
}
