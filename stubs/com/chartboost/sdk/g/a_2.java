package com.chartboost.sdk.g;

/** Stand-in (see com.chartboost.sdk.Chartboost): its load errors. */
public class a_2 {
    public static class b_2 {
        private final String error;

        public b_2(String error) {
            this.error = error;
        }

        @Override
        public String toString() {
            return error;
        }
    }
}
