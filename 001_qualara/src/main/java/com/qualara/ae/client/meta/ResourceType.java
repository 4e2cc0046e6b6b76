/*
 * Three kinds of resource: file, folder and container, as a plain enum.
 */
package com.qualara.ae.client.meta;

public enum ResourceType {
    file,
    folder,
    container
}
