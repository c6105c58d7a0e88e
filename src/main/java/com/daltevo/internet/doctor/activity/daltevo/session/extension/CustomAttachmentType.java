package com.daltevo.internet.doctor.activity.daltevo.session.extension;

/**
 * @describe ：自定义类型
 */
public interface CustomAttachmentType {
	/**
	 * These numbers are written into packed attachment JSON as its type tag, so existing values
	 * must not change.
	 */
	int Guess = 1; //猜拳 TODO
	int SnapChat = 2; //阅后即焚
	int Sticker = 3; //贴图
	int RTS = 4; //白板 TODO
	int RedPacket = 5; // TODO 红包
	int OpenedRedPacket = 6; // TODO 响应红包
    int MultiRetweet = 15;
}
