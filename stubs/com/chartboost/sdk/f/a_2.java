package com.chartboost.sdk.f;

/** Stand-in (see com.chartboost.sdk.Chartboost): the logging levels. */
public class a_2 {
    public enum a_3 { ALL }
}
