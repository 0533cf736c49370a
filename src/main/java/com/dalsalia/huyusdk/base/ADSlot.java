/*
 * Holds the settings for one ad request, built through the nested Builder. The Builder owns a
 * single working ADSlot that its setters write into. Both build and getBuilder go through copy, so
 * a built slot never shares its object with the builder or with another slot. Callers read values
 * only through the getters. To make a changed variant, call getBuilder, then a few setters, then
 * build.
 */
package com.dalsalia.huyusdk.base;

/**
 * An ad request's settings. Made with {@link Builder}; {@link #getBuilder()} gives a Builder
 * filled from this slot, so a changed copy can be built.
 */
public class ADSlot {
    /**
     * Fields left unset keep Java defaults: 0 for the ints, 0f for the express sizes and null for
     * the strings. Nothing here checks ranges or fills in defaults.
     */
    private String appId;
    private int adCount;
    private String appName;
    private String codeId;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private float expressWidth;
    private float expressHeight;
    private String mediaExtra;
    private int orientation;
    private int rewardAmount;
    private String rewardName;
    private String userID;
    private String mId;
    private String appKey;
    private String gameUserId;
    private String gameAppId;
    private String oaId;
    private String spotId;
    private String xlDeviceId;

    /**
     * Private, so outside code gets an ADSlot only from Builder.build.
     */
    private ADSlot() {
    }

    /**
     * Copies field by field and is used by build and getBuilder. Every field is a primitive or an
     * immutable String, so the copy is independent. A new field must be added here too, or build
     * and getBuilder reset it to its default.
     */
    private ADSlot copy() {
        ADSlot s = new ADSlot();
        s.appId = appId;
        s.adCount = adCount;
        s.appName = appName;
        s.codeId = codeId;
        s.imgAcceptedWidth = imgAcceptedWidth;
        s.imgAcceptedHeight = imgAcceptedHeight;
        s.expressWidth = expressWidth;
        s.expressHeight = expressHeight;
        s.mediaExtra = mediaExtra;
        s.orientation = orientation;
        s.rewardAmount = rewardAmount;
        s.rewardName = rewardName;
        s.userID = userID;
        s.mId = mId;
        s.appKey = appKey;
        s.gameUserId = gameUserId;
        s.gameAppId = gameAppId;
        s.oaId = oaId;
        s.spotId = spotId;
        s.xlDeviceId = xlDeviceId;
        return s;
    }

    /** A Builder holding a copy of this slot's values; building it leaves this slot unchanged. */
    public Builder getBuilder() {
        return new Builder(copy());
    }

    public String getAppId() {
        return appId;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAppName() {
        return appName;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public float getExpressHeight() {
        return expressHeight;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getUserID() {
        return userID;
    }

    public String getmId() {
        return mId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getGameAppId() {
        return gameAppId;
    }

    public String getOaId() {
        return oaId;
    }

    public String getSpotId() {
        return spotId;
    }

    public String getXLDeviceId() {
        return xlDeviceId;
    }

    public static class Builder {
        /**
         * The working slot: setters mutate it in place, and it leaves the Builder only as a copy.
         */
        private final ADSlot slot;

        /**
         * Starts from an empty slot with every field at its default.
         */
        public Builder() {
            this(new ADSlot());
        }

        /**
         * Takes the given slot as its own. getBuilder hands over a fresh copy, so setters here
         * never touch the slot that getBuilder was called on.
         */
        private Builder(ADSlot slot) {
            this.slot = slot;
        }

        /**
         * Every setter stores its argument as it is, null or any number, and returns this for
         * chaining, e.g. new Builder().setAppId("a1").setAdCount(2).build().
         */
        public Builder setAppId(String appId) {
            slot.appId = appId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setAppName(String appName) {
            slot.appName = appName;
            return this;
        }

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImgAcceptedWidth(int imgAcceptedWidth) {
            slot.imgAcceptedWidth = imgAcceptedWidth;
            return this;
        }

        public Builder setImgAcceptedHeight(int imgAcceptedHeight) {
            slot.imgAcceptedHeight = imgAcceptedHeight;
            return this;
        }

        public Builder setExpressWidth(float expressWidth) {
            slot.expressWidth = expressWidth;
            return this;
        }

        public Builder setExpressHeight(float expressHeight) {
            slot.expressHeight = expressHeight;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setmId(String mId) {
            slot.mId = mId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            slot.appKey = appKey;
            return this;
        }

        public Builder setGameUserId(String gameUserId) {
            slot.gameUserId = gameUserId;
            return this;
        }

        public Builder setGameAppId(String gameAppId) {
            slot.gameAppId = gameAppId;
            return this;
        }

        public Builder setOaId(String oaId) {
            slot.oaId = oaId;
            return this;
        }

        public Builder setSpotId(String spotId) {
            slot.spotId = spotId;
            return this;
        }

        public Builder setXLDeviceId(String xlDeviceId) {
            slot.xlDeviceId = xlDeviceId;
            return this;
        }

        /** A new slot with the values set so far; the Builder can go on being used. */
        public ADSlot build() {
            // Copying here is what lets the builder go on. If b.setAdCount(1).build() gives s1 and
            // then b.setAdCount(3).build() gives s2, s1 still reports 1.
            return slot.copy();
        }
    }
}
