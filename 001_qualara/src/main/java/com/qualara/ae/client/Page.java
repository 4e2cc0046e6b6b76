package com.qualara.ae.client;

/**
 * The limits of one page asked of a listing call.
 */
public class Page {
}
