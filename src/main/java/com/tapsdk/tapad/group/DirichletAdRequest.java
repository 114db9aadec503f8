/*
 * An immutable request built through its Builder. showRewardVideoAutoAd sends spaceId to the core,
 * RouteLoadTask copies spaceId and userId into each adapter load request, and telemetry records
 * spaceId. Fields that are never set stay 0 or null.
 */
package com.tapsdk.tapad.group;

/**
 * One ad request: space id, user id, reward name and amount.
 */
public final class DirichletAdRequest {
    public final long spaceId;
    public final String userId;
    public final String rewardName;
    public final int rewardAmount;

    private DirichletAdRequest(Builder builder) {
        this.spaceId = builder.spaceId;
        this.userId = builder.userId;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
    }

    public static final class Builder {
        private long spaceId;
        private String userId;
        private String rewardName;
        private int rewardAmount;

        public Builder withSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder withRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        /**
         * Each build copies the builder's current values, so later setter calls don't change
         * requests already built.
         */
        public DirichletAdRequest build() {
            return new DirichletAdRequest(this);
        }
    }
}
