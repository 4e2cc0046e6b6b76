package com.qualara.ae.client.meta;

/**
 * A principal as the data source owner and reader calls take and give it.
 */
public class MetaPrincipal {
}
