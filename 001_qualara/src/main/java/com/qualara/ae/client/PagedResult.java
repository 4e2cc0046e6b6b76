package com.qualara.ae.client;

/**
 * One page of the results of a listing call.
 */
public class PagedResult<T> {
}
