package com.qualara.ae.client.meta;

/**
 * A consumer as the security calls create, read and update it.
 */
public class ConsumerInfo {
}
