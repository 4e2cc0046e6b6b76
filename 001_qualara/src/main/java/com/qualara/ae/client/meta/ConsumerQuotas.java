/*
 * Holds a consumer's numeric limits in a map keyed by a private enum whose constants carry
 * lowercase wire names. The nested Builder fills a private working instance, either through one
 * typed method per limit or by wire name, and build() copies that map into a new instance. Getters
 * return the stored Long, or null when a limit was never set. Equality and hashing depend on the
 * map alone.
 */
package com.qualara.ae.client.meta;

import java.util.HashMap;
import java.util.Map;

public class ConsumerQuotas {
	
	private enum QNames {
		MAX_DISK_SPACE ("diskspace"),
		DISK_SPACE_WARNING_JOBS ("diskspacewarning"),
		MAX_CONCURRENT_JOBS ("maxconcurrentjobs"),
		MAX_DATASOURCE_FIELDS_NO ("maxdatasourcefieldsno"),
		MAX_DATASOURCE_RECORDS_NO ("maxdatasourcerecordsno"),
    	MAX_UPLOAD_FILE_SIZE ("maxuploadfilesize");
		
		private String name;
		
		QNames(String name) {
			this.name = name;
		}
		
		public String get() { return name; }
		
		/**
		 * Scans every constant and compares wire names exactly and case-sensitively. For example,
		 * "diskspace" gives MAX_DISK_SPACE, while "DiskSpace", an unknown name or null gives null.
		 */
		public static QNames getQuota(String name) {
			for (QNames qn : QNames.values()) {
				if ( qn.name.equals(name) )
					return qn;
			}
			return null;
		}
		
	}
	
	/**
	 * A value may be null, because the builder stores whatever Long it receives, so a getter
	 * cannot tell an explicit null from an unset limit.
	 */
	private Map<QNames,Long> quotas = new HashMap<>();
	
	private ConsumerQuotas() {} 
	
	private ConsumerQuotas(ConsumerQuotas cq) {
		quotas.putAll(cq.quotas);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("[ ");
		boolean first = true;
		// Entries come out in HashMap iteration order, not in enum declaration order.
		for ( Map.Entry<QNames,Long> entry : quotas.entrySet()) {
			if ( first )
				first = false;
			else
				sb.append(" , ");
			
			// Two quotas print as "[ diskspace : 100 , maxconcurrentjobs : 2 ]", and an empty map
			// prints as "[  ]".
			sb.append(entry.getKey().get()).append(" : ").append(entry.getValue());
		}
		sb.append(" ]");
		
		return sb.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((quotas == null) ? 0 : quotas.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ConsumerQuotas other = (ConsumerQuotas) obj;
		if (quotas == null) {
			if (other.quotas != null)
				return false;
		} else if (!quotas.equals(other.quotas))
			return false;
		return true;
	}
	
	// Utility methods for single quotas
	
	public Long getDiskSpaceQuota() {
		return quotas.get(QNames.MAX_DISK_SPACE);
	}
	
	public Long getMaxRunningJobsQuota() {
		return quotas.get(QNames.MAX_CONCURRENT_JOBS);
	}
	
	public Long getDiskSpaceWarningQuota() {
		return quotas.get(QNames.DISK_SPACE_WARNING_JOBS);
	}
	
	public Long getMaxDatasourceFieldsNumber() {
		return quotas.get(QNames.MAX_DATASOURCE_FIELDS_NO);
	}
	
	public Long getMaxDatasourceRecordsNumber() {
		return quotas.get(QNames.MAX_DATASOURCE_RECORDS_NO);
	}
	
	public Long getMaxFileUploadSize() {
		return quotas.get(QNames.MAX_UPLOAD_FILE_SIZE);
	}
	
	// Raw access to quotas
	public Map<String,Long> getQuotas() {
		// A new map is built on every call, so editing the result never changes this object.
		Map<String,Long> map = new HashMap<>();
		for ( Map.Entry<QNames,Long> entry : quotas.entrySet()) {
			map.put(entry.getKey().get(), entry.getValue());
		}
		return (map);
	}
	
	public static class Builder {
		
		private ConsumerQuotas consumerQuotas; 
		
		public Builder() {
			consumerQuotas = new ConsumerQuotas();
		}
		
		public Builder addDiskSpaceQuota(Long value) {
			consumerQuotas.quotas.put(QNames.MAX_DISK_SPACE,value);
			return this;
		}
		
		public Builder addMaxConcurrentJobsQuota(Long value) {
			consumerQuotas.quotas.put(QNames.MAX_CONCURRENT_JOBS,value);
			return this;
		}
		
		public Builder addDiskSpaceWarningQuota(Long value) {
			consumerQuotas.quotas.put(QNames.DISK_SPACE_WARNING_JOBS,value);
			return this;
		}
		
		public Builder addMaxDatasourceFieldsNo(Long value) {
			consumerQuotas.quotas.put(QNames.MAX_DATASOURCE_FIELDS_NO,value);
			return this;
		}
		
		public Builder addMaxDatasourceRecordsNo(Long value) {
			consumerQuotas.quotas.put(QNames.MAX_DATASOURCE_RECORDS_NO,value);
			return this;
		}
		
		public Builder addMaxFileUploadSize(Long value) {
			consumerQuotas.quotas.put(QNames.MAX_UPLOAD_FILE_SIZE,value);
			return this;
		}
		
		// unknown quota names are ignored
		public Builder addQuota(String quotaName, Long value) {
			// A null lookup result drops the value without any error.
			QNames qn = QNames.getQuota(quotaName);
			if ( qn != null )
			  consumerQuotas.quotas.put(qn, value);
			return this;
		}
		
		public ConsumerQuotas build() {
			// Copying here means that builder calls made after build() do not change instances
			// already returned, and one builder can produce several independent snapshots.
			return new ConsumerQuotas(consumerQuotas);
		}
		
	}

}
