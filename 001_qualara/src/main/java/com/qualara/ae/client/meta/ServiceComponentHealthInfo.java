/*
 * Read-only report of whether one component of a service is available, with an error message.
 * Reports are compared field by field and printed as a multi-line block. The class has no setters
 * and no constructor arguments, so its protected fields can only be set from subclasses or code in
 * the same package.
 */
package com.qualara.ae.client.meta;

import java.util.Objects;

public class ServiceComponentHealthInfo {

    protected String serviceName;
    protected String componentName;
    protected boolean isAvailable;
    protected String  errorMessage;
    
    public String getServiceName() { 
    	return serviceName; 
    }
    
    public String getComponentName() {
    	return componentName;
    }
    
    public boolean isAvailable() {
    	return isAvailable;
    }
    
    public String getErrorMessage() {
    	return errorMessage;
    }
    
    @Override
    public int hashCode() { 
    	// isAvailable is left out of the hash although equals compares it. The contract still
    	// holds, because equal objects have equal hashes, but two reports that differ only in
    	// availability share a hash.
    	final int prime = 31;
    	int result = 1;
    	result = prime * result + ((serviceName == null) ? 0 : serviceName.hashCode());
    	result = prime * result + ((componentName == null) ? 0 : componentName.hashCode());
    	result = prime * result + ((errorMessage == null) ? 0: errorMessage.hashCode());
    	return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        // An instanceof test rather than a class test lets a subclass instance equal a base
        // instance with the same four fields.
        if (!(obj instanceof ServiceComponentHealthInfo)) {
            return false;
        }
        
        final ServiceComponentHealthInfo other = 
        		(ServiceComponentHealthInfo) obj;

        // Objects.equals treats two nulls as equal, which matches hashCode using 0 for a null
        // field.
        if (!Objects.equals(serviceName, other.serviceName)) {
        	return false;
        }
        
        if (!Objects.equals(componentName, other.componentName)) {
           	return false;
        }
        
		if (isAvailable != other.isAvailable) {
			return false;
		}
		
        if (!Objects.equals(errorMessage, other.errorMessage)) {
           	return false;
        }
          
        return true;
    }
   
    
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      
      sb.append("Service Component Health Info:\n");
      // A null field prints as the word null through string concatenation.
      sb.append("Service Name = " + serviceName + "\n");
      sb.append("Component Name = " + componentName + "\n");
      sb.append("Is Available = " + isAvailable + "\n");
      sb.append("Error Message = " + errorMessage + "\n");
      
      return sb.toString();
    }
}
