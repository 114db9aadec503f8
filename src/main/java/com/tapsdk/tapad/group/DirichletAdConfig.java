/*
 * Holds the values DirichletSdk.init reads. A Builder gathers the media id, name and key, the
 * debug flag and the controller, and build copies them into final fields. Fields that are never
 * set keep their Java defaults: 0 for the id, null for the strings and false for debug.
 */
package com.tapsdk.tapad.group;

/**
 * Immutable init configuration: media id, name and key, the debug flag and the privacy controller.
 */
public final class DirichletAdConfig {
    public final long mediaId;
    public final String mediaName;
    public final String mediaKey;
    public final boolean debug;
    /**
     * Never null after construction, so DirichletSdk.init can call its gates without a null check.
     */
    public final DirichletAdCustomController customController;

    private DirichletAdConfig(Builder builder) {
        this.mediaId = builder.mediaId;
        this.mediaName = builder.mediaName;
        this.mediaKey = builder.mediaKey;
        this.debug = builder.debug;
        // Without an app controller every gate keeps its default.
        this.customController = builder.customController != null
                ? builder.customController : new DirichletAdCustomController() { };
    }

    public static final class Builder {
        private long mediaId;
        private String mediaName;
        private String mediaKey;
        private boolean debug;
        private DirichletAdCustomController customController;

        public Builder withMediaId(long mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder withMediaName(String mediaName) {
            this.mediaName = mediaName;
            return this;
        }

        public Builder withMediaKey(String mediaKey) {
            this.mediaKey = mediaKey;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder withCustomController(DirichletAdCustomController customController) {
            this.customController = customController;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so changing the
         * builder and building again does not affect configs already built.
         */
        public DirichletAdConfig build() {
            return new DirichletAdConfig(this);
        }
    }
}
