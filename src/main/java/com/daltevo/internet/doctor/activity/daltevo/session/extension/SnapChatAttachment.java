/*
 * Carries a burn-after-reading attachment as a local path, md5, url and size. toJson packs it
 * through CustomAttachParser.packData under type SnapChat, and the JSONObject constructor rebuilds
 * it through load. Both use the same four keys, so load reads back every field toJson wrote.
 */
package com.daltevo.internet.doctor.activity.daltevo.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.daltevo.internet.doctor.session.extension.CustomAttachParser;

public class SnapChatAttachment extends FileAttachment {

	private static final String KEY_PATH = "path";
	private static final String KEY_MD5 = "md5";
	private static final String KEY_URL = "url";
	private static final String KEY_SIZE = "size";
	// 阅后即焚消息的属性：本地文件路径，md5，url地址， 以及文件大小

	public SnapChatAttachment() {
	}

	public SnapChatAttachment(JSONObject object) {
		load(object);
	}

	@Override
	public String toJson(boolean send) {
		JSONObject data = new JSONObject();
		try {
			// 如果是发送方，则只需要url，否则把文件的本地路径也一并写入
			if (!send && !TextUtils.isEmpty(path)) {
				data.put(KEY_PATH, path);
			}

			if (!TextUtils.isEmpty(md5)) {
				data.put(KEY_MD5, md5);
			}

			data.put(KEY_URL, url);
			data.put(KEY_SIZE, size);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
	}

	private void load(JSONObject data) {
		path = data.getString(KEY_PATH);
		md5 = data.getString(KEY_MD5);
		url = data.getString(KEY_URL);
		// A missing size key reads as 0, while the string fields read as null when their keys are
		// absent.
		size = data.containsKey(KEY_SIZE) ? data.getLong(KEY_SIZE) : 0;
	}
}
