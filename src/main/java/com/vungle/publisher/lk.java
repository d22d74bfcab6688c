package com.vungle.publisher;

/**
 * Holds the class that ll's factory creates and injects.
 */
public class lk {
    public static class b {
    }
}
