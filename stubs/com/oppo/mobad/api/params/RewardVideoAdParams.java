// Stand-in for the OPPO ad SDK's reward video request parameters; the stand-in's loads never wait.
package com.oppo.mobad.api.params;

public class RewardVideoAdParams {

    public static class Builder {

        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
