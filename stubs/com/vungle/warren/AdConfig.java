package com.vungle.warren;

/** Stand-in (see Vungle): play options, none used here. */
public class AdConfig {
}
