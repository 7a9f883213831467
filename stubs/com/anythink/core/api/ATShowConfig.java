// Stand-in for the TopOn ad SDK: how an ad is shown.
package com.anythink.core.api;

public class ATShowConfig {

    private String scenarioId;

    public String getScenarioId() {
        return scenarioId;
    }

    public static class Builder {

        private final ATShowConfig config = new ATShowConfig();

        public Builder scenarioId(String scenarioId) {
            config.scenarioId = scenarioId;
            return this;
        }

        public ATShowConfig build() {
            return config;
        }
    }
}
