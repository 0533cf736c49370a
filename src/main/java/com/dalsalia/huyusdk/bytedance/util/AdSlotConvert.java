/*
 * Copies the request parameters of an ADSlot into a new VfSlot, so the same slot description can
 * be handed to the VfSlot-based SDK.
 */
package com.dalsalia.huyusdk.bytedance.util;

import com.bykv.vk.openvk.VfSlot;
import com.dalsalia.huyusdk.base.ADSlot;

/**
 * 将平台ADSlot转换为第三方VfSlot
 *
 */
public class AdSlotConvert {

    /**
     * Every field is read from slot before building, so a null slot throws NullPointerException at
     * the first getter. The ad count is fixed at one rather than taken from slot.
     */
    public static VfSlot convert(ADSlot slot) {
        VfSlot.Builder builder = new VfSlot.Builder();

        String codeId = slot.getCodeId();
        int imgAccHeight = slot.getImgAcceptedHeight();
        int imgAccWidth = slot.getImgAcceptedWidth();
        float expressHeight = slot.getExpressHeight();
        float expressWidth = slot.getExpressWidth();
        String mediaExtra = slot.getMediaExtra();
        int orientation = slot.getOrientation();
        String userId = slot.getUserID();

        return builder
                .setAdCount(1)//请求广告数量
                .setCodeId(codeId)//广告位id
                .setImageAcceptedSize(imgAccWidth, imgAccHeight)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)//期望模板广告view的size
                .setMediaExtra(mediaExtra)
                .setOrientation(orientation)//横竖屏
                .setUserID(userId)//用户id
                .build();
    }
}
