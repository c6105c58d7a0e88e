/*
 * Registers which view holder draws each custom attachment class in the NIM UI kit's message list,
 * then builds the input panel's actions and hands them to the kit. The role stored by
 * SharedPrefHelper2 is read each time init runs, so the action list reflects the role saved at
 * that moment; three trailing actions are added for every role.
 */
package com.daltevo.internet.doctor.session;

import android.content.Context;

import com.daltevo.internet.doctor.session.action.BingLiAction;
import com.daltevo.internet.doctor.session.action.ComplaintsiAction;
import com.daltevo.internet.doctor.session.action.DevelopAction;
import com.daltevo.internet.doctor.session.action.FollowupAction;
import com.daltevo.internet.doctor.session.action.KaiFangAction;
import com.daltevo.internet.doctor.session.action.QuickHfAction;
import com.daltevo.internet.doctor.session.action.VideoAction;
import com.daltevo.internet.doctor.session.action.XiezhuAction;
import com.daltevo.internet.doctor.session.extension.GuessAttachment;
import com.daltevo.internet.doctor.session.extension.RedPacketAttachment;
import com.daltevo.internet.doctor.session.extension.RedPacketOpenedAttachment;
import com.daltevo.internet.doctor.session.extension.RedPacketReportsAttachment;
import com.daltevo.internet.doctor.session.extension.RedPacketSfhjAttachment;
import com.daltevo.internet.doctor.session.extension.StickerAttachment;
import com.daltevo.internet.doctor.session.extension.TreatAttachment;
import com.daltevo.internet.doctor.session.viewholder.MsgViewHolderAssist;
import com.daltevo.internet.doctor.session.viewholder.MsgViewHolderRedPacket;
import com.daltevo.internet.doctor.session.viewholder.MsgViewHolderReports;
import com.daltevo.internet.doctor.session.viewholder.MsgViewHolderSfhj;
import com.daltevo.internet.doctor.session.viewholder.MsgViewHolderSticker;
import com.daltevo.internet.doctor.session.viewholder.MsgViewHolderTreat;
import com.daltevo.internet.doctor.session.viewholder.MsgViewHolderVisits;
import com.netease.nim.uikit.SharedPrefHelper2;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's customisation: a view holder for each custom message, and the panel's actions for
 * the stored role (doctor "1", assistant "2").
 */
public class SessionHelper {
    /**
     * Both registries are filled here, so this must run before a chat screen binds custom messages
     * or builds its panel, and again if the stored role changes.
     */
    public static void init(Context context) {
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderSticker.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketReportsAttachment.class, MsgViewHolderReports.class);
        // The pairings do not follow the names: RedPacketOpenedAttachment is drawn by
        // MsgViewHolderAssist and GuessAttachment by MsgViewHolderVisits, so match by the class
        // pairs, not by the words in them.
        NimUIKit.registerMsgItemViewHolder(RedPacketOpenedAttachment.class, MsgViewHolderAssist.class);
        NimUIKit.registerMsgItemViewHolder(GuessAttachment.class, MsgViewHolderVisits.class);
        NimUIKit.registerMsgItemViewHolder(TreatAttachment.class, MsgViewHolderTreat.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketSfhjAttachment.class, MsgViewHolderSfhj.class);

        List<BaseAction> actions = new ArrayList<>();
        // Only the exact string "2" selects the single XiezhuAction; any other value, including
        // null or nothing stored, takes the four-action branch, and "2".equals(...) cannot throw
        // on null.
        if ("2".equals(SharedPrefHelper2.getInstance(context).getIsRole())) {
            actions.add(new XiezhuAction());
        } else {
            actions.add(new KaiFangAction());
            actions.add(new BingLiAction());
            actions.add(new VideoAction());
            actions.add(new FollowupAction());
        }
        // Appended after the role branch, so these come last in the list for every role: 4 actions
        // in all for role "2", 7 for anyone else.
        actions.add(new QuickHfAction());
        actions.add(new DevelopAction());
        actions.add(new ComplaintsiAction());
        NimUIKit.setSessionActions(actions);
    }
}
