/*
 * Plain data holder for one notification message. isRead and status are strings rather than
 * booleans, and isSelect is the only boolean field.
 */
package com.vn.pelrira.gtdhotel.model;

public class NotificationModel {
	public String time;
	public int messageId;
	public boolean isSelect;
	public String title;
	public String content;
	public String redirectUrl;
	public String description;
	public String status;
	public String isRead;
	public String contentType;
	public String thumbnail;
	public String messageType;

}
