/*
 * Stand-in for com.re.co.bean.PlanC (the config SDK, not served): the "PlanC.dat" config, the
 * external windows' parameters by slot name.
 */
package com.re.co.bean;

import java.util.Map;

public class PlanC {
    private Map<String, ParamsBean> params;

    public Map<String, ParamsBean> getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean enabled;
        private int priority;
        private int totalTime;
        private int maxTimes;
        private long silenceTime;
        private long funInSeconds;
        private long validTime;

        public boolean isEnabled() {
            return enabled;
        }

        public int getPriority() {
            return priority;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public int getMaxTimes() {
            return maxTimes;
        }

        public long getSilenceTime() {
            return silenceTime;
        }

        public long getFunInSeconds() {
            return funInSeconds;
        }

        public long getValidTime() {
            return validTime;
        }
    }
}
