/*
 * Codes stored under customMessageType; CustomAttachParser's switch maps each one to a class, so
 * they must differ.
 */
package com.daltevo.internet.doctor.session.extension;

/**
 * 自定义消息类型
 */

public interface CustomAttachmentType {

    //自定义消息类型
    int Sticker = 3; //处方单
    int SnapChat = 2;
    int RTS = 4;
    int OpenedRedPacket = 6;
    int RedPacket = 5;
    int Guess = 9;
    int OrderDetail = 16;
    int MultiRetweet = 15;
    int Treat=10;
    int Sfhj = 11;
}
