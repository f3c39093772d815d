/*
 * Runs the first step of a password reset from a single text field that accepts either an email
 * address or a phone number. Tapping the button runs validData, which fills the shared fields
 * emailOrPhone and isEmail; requestPasswordReset then reads them to choose a path. The email path
 * posts the reset request, shows a success dialog and backs out of the screen. The phone path
 * posts step 1 and, on success, opens FgForgotPasswordStep2 as a modal with the server's reply.
 * Every failure, whether from an HTTP error status or a failed connection, is shown in an error
 * dialog.
 */
package com.vn.pelrira.lib.ui.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vn.pelrira.core.models.ResponeRegisterPhoneResultStep2;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.GTAccountPayload;
import com.vn.pelrira.lib.api.ResponeRegisterPhoneResult;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTNormalInput;
import com.vn.pelrira.lib.ui.custom.GTNormalInputPassWord;
import com.vn.pelrira.lib.utils.GTValidData;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FgForgetPassword extends FgBase {
	
	/**
	 * Only builds the fragment and stores the listener in a field; adding it to the screen is left
	 * to the caller.
	 */
	public static FgForgetPassword showFragment(OnActionClickedListener mCallback) {
		FgForgetPassword fragment = new FgForgetPassword();
		fragment.mCallback = mCallback;
		return fragment;
	}
	
	public interface OnActionClickedListener {
		
		void ActionCallBack(int errorCode);
	}
	
	OnActionClickedListener mCallback;
	GTHeaderViewNew gtHeaderViewNew;

	GTNormalInput inputEmailOrPhone;
	GTNormalInputPassWord gtNormalInputPassWord;
	String otp = "";

	@Override
	public void onViewLoaded() {
		super.onViewLoaded();
		// The layout has to be added before the header and input lookups below, which search
		// inside it.
		addContent(R.layout.user_forget_password);
		gtHeaderViewNew = fV(R.id.gtHeader);

		gtHeaderViewNew.setChangeIconLeft(R.drawable.ic_back_button);
		gtHeaderViewNew.setHeaderTitle(getString(R.string.forgot_password));
		inputEmailOrPhone = findViewById(R.id.inputEmailOrPhone);
		
		
		
		sTap(R.id.btForgetPass, v -> {
			requestPasswordReset();
		});
	}

	private void requestPasswordReset() {
		// validData has to run first, since it sets both emailOrPhone and isEmail, which the two
		// request methods read.
		if(!validData())return;
		if(isEmail){
			changePassByEmail();
		}
		else{
			forgotbyPhoneStep1();
		}
		showLoading();
	}
	private void forgotbyPhoneStep1() {
		showLoading();
		JsonObject jsonObject=new JsonObject();
		jsonObject.addProperty("language","VI");
		jsonObject.addProperty("phoneNumber",emailOrPhone);
		B2CUsers.forgotPhoneNumberStep1(jsonObject.toString(), new Callback<ResponeRegisterPhoneResult>() {
			@Override
			public void onResponse(Call<ResponeRegisterPhoneResult> call, Response<ResponeRegisterPhoneResult> response) {

				hideLoading();
				// Success is judged on the raw HTTP status code, not on any field of the body.
				if(ApiErrorCode.isSuccess(response.raw().code())){
					// Writing the body to JSON and parsing it back gives a new
					// ResponeRegisterPhoneResult object, which becomes step 2's source of phone,
					// verificationCode and userRefCode.
					ResponeRegisterPhoneResult ter=new Gson().fromJson(new Gson().toJson(response.body()),ResponeRegisterPhoneResult.class);
					addModalFragment(FgForgotPasswordStep2.Ins(ter, new FgForgotPasswordStep2.OnActionClickedListener() {
						@Override
						public void ActionCallBack() {
							// Step 2 calls this listener after its own success dialog, so a
							// completed reset also leaves this screen.
							getGTActivity().onBackPressed();

						}
					}));
				}
				else{
					JsonParser jsonParser=new JsonParser();
					JsonElement jsonElement=null;
					try {
						// If reading the error body throws, jsonElement stays null and Gson
						// returns null for it, which the null check below turns into the generic
						// dialog.
						jsonElement = jsonParser.parse(response.errorBody().string());
					} catch (IOException e) {
						e.printStackTrace();
					}
					ResponeRegisterPhoneResultStep2 responeRegisterPhoneResultStep2=new Gson().fromJson(jsonElement,ResponeRegisterPhoneResultStep2.class);
					if(responeRegisterPhoneResultStep2==null){
						UtilsDialog.showDialogError(getGTActivity(),"Hệ thống bị lỗi",
								getString(R.string.forgot_password),
								getString(R.string.agree),
								R.drawable.background_dialog_error, 1,
								R.color.colorDialogTitle,
								R.color.black,
								R.color.white);
						return;
					}
					if(responeRegisterPhoneResultStep2.error==null){
						UtilsDialog.showDialogError(getGTActivity(),"Hệ thống bị lỗi",
								getString(R.string.forgot_password),
								getString(R.string.agree),
								R.drawable.background_dialog_error, 1,
								R.color.colorDialogTitle,
								R.color.black,
								R.color.white);
						return;
					}
					// Any exception from msgFromCode is caught, and the fixed generic message is
					// shown in its place.
					int code=responeRegisterPhoneResultStep2.error.code;
					try {
						String msg= ApiErrorCode.msgFromCode(code);
						UtilsDialog.showDialogError(getGTActivity(),msg,
								getString(R.string.forgot_password),
								getString(R.string.agree),
								R.drawable.background_dialog_error, 1,
								R.color.colorDialogTitle,
								R.color.black,
								R.color.white);
					}
					catch (Exception ex){
						UtilsDialog.showDialogError(getGTActivity(),"Hệ thống bị lỗi",
								getString(R.string.forgot_password),
								getString(R.string.agree),
								R.drawable.background_dialog_error, 1,
								R.color.colorDialogTitle,
								R.color.black,
								R.color.white);
					}
				}
			}

			@Override
			public void onFailure(Call<ResponeRegisterPhoneResult> call, Throwable t) {
				// Reached when the request itself fails, for example with no connection, not when
				// the server answers with an error status.
				UtilsDialog.showDialogError(getGTActivity(),getString(R.string.connect_server_error),
						getString(R.string.forgot_password),
						getString(R.string.agree),
						R.drawable.background_dialog_error, 1,
						R.color.colorDialogTitle,
						R.color.black,
						R.color.white);
				hideLoading();
			}
		});

	}

	private void changePassByEmail() {
		showLoading();
		B2CUsers.userForgotPassw(GTAccountPayload.getForgotPassw(emailOrPhone),
				new Callback<String>() {

					@Override
					public void onResponse(Call<String> call, Response<String> response) {
						// The outcome depends only on the HTTP status; the String body is not
						// read.
						int code = response.raw().code();
						hideLoading();
						if (ApiErrorCode.isSuccess(code)) {

							FgDialogOneButton fgDialogCodeSent=FgDialogOneButton.ins(getActivity(), getString(R.string.pelrira_forgot_pwd_success),
									getString(R.string.forgot_password),
									getString(R.string.agree),
									R.drawable.background_dialog_success, 1,
									R.color.main_green,
									R.color.black,
									R.color.white);
							// Tapping the dialog button dismisses it and then backs out of this
							// screen.
							fgDialogCodeSent.setDialogAction(which -> {
								fgDialogCodeSent.dismissAllowingStateLoss();
								getActivity().onBackPressed();
							});
							fgDialogCodeSent.showDefault(getActivity());
						} else {
							// Every non-success status gets the same message, whatever the server
							// returned.
							UtilsDialog.showDialogError(getGTActivity(),getString(R.string.pelrira_error_001),
									getString(R.string.forgot_password),
									getString(R.string.agree),
									R.drawable.background_dialog_error, 1,
									R.color.colorDialogTitle,
									R.color.black,
									R.color.white);
						}
					}

					@Override
					public void onFailure(Call<String> call, Throwable t) {
						UtilsDialog.showDialogError(getGTActivity(),getString(R.string.connect_server_error),
								getString(R.string.forgot_password),
								getString(R.string.agree),
								R.drawable.background_dialog_error, 1,
								R.color.colorDialogTitle,
								R.color.black,
								R.color.white);
						hideLoading();
					}
				});
	}

	/**
	 * Trimmed user input, written by validData and read by both request methods.
	 */
	String emailOrPhone;

	/**
	 * True only after validData has accepted input that contains "@".
	 */
	boolean isEmail = false;

	/**
	 * Trims the input and stores it in emailOrPhone, then sets isEmail for requestPasswordReset. Any input
	 * containing "@" is checked as an email. All other input must pass the phone check.
	 */
	private boolean validData() {
		// Reset on each run so that an earlier email entry cannot carry over into a phone attempt.
		isEmail = false;
		emailOrPhone = inputEmailOrPhone.getEditText().getText().toString().trim();
		if (TextUtils.isEmpty(emailOrPhone)) {
			String message = getString(R.string.pelrira_login_email_phone);
			inputEmailOrPhone.setError(message);
			return false;
		}
		else {
			if (emailOrPhone.contains("@")) {
				if (!GTValidData.isValidEmail(emailOrPhone)) {
					String message = getString(R.string.pelrira_login_email_not_valid);
					inputEmailOrPhone.setError(message);
					return false;
				}
				isEmail = true;
			} else {
				isEmail = false;
				if (!GTValidData.isValidPhone(emailOrPhone)) {
					// A failed phone check is worded by whether any digit is present: "09x" gets
					// the phone-format message, while "abc" gets the email message.
					if (GTValidData.containsDigit(emailOrPhone)) {
						// The second string is inserted into the format placeholders of the first.
						String message = String.format(getString(R.string.pelrira_create_booking_warning_input_phone_invalid), getString(R.string.pelrira_create_booking_warning_input_phone_invalid_vn));
						inputEmailOrPhone.setError(message);
					} else {
						String message = getString(R.string.pelrira_login_email_not_valid);
						inputEmailOrPhone.setError(message);
					}

					return false;
				}
			}
		}
		// Clears any error from an earlier failed attempt once the input passes.
		inputEmailOrPhone.setError(null);
		return true;
	}


}
