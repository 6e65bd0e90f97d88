package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu SDK's upload configuration: timeouts (seconds) and whether the default
 * upload host is reached over HTTPS.
 */
public final class Configuration {
    /** The upload host used when system property qiniu.upload.url is not set. */
    static final String DEFAULT_UPLOAD_HOST = "upload.qiniup.com";

    final int connectTimeout;
    final int responseTimeout;
    final boolean useHttps;

    private Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        useHttps = builder.useHttps;
    }

    /** The URL uploads are posted to: system property qiniu.upload.url, else the default host. */
    String uploadUrl() {
        String url = System.getProperty("qiniu.upload.url");
        if (url != null && !url.trim().isEmpty()) {
            return url.trim();
        }
        return (useHttps ? "https://" : "http://") + DEFAULT_UPLOAD_HOST;
    }

    public static class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private boolean useHttps = false;

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
