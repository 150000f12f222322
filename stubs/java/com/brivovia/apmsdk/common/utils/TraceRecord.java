package com.brivovia.apmsdk.common.utils;

/** Stand-in for the maker's APM SDK trace switch (not available here): traces are sent once it is on. */
public class TraceRecord {

    public static boolean SEND = false;
}
