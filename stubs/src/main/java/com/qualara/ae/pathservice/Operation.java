// Stand-in for the server host's file operation kinds (com.qualara.ae.pathservice.Operation).
package com.qualara.ae.pathservice;

public enum Operation {
	READ
}
