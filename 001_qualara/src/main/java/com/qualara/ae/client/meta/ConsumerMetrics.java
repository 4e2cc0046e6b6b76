package com.qualara.ae.client.meta;

/**
 * Consumer metrics object that maintains the current usage metrics
 */
public class ConsumerMetrics {

	/**
	 * Only the quotas can be replaced after construction; the consumer name and space used stay as
	 * given to the constructor.
	 */
	private String consumerName;
	private long spaceUsed; 
	private ConsumerQuotas quotas;
	
	/**
	 * Constructor 
	 * 
	 * @param consumerName the consumer name
	 * @param spaceUsed the amount of space used in bytes
	 * @param quotas the consumer quotas info
	 */
	public ConsumerMetrics(String consumerName, long spaceUsed, ConsumerQuotas quotas) {
		this.consumerName = consumerName;
		this.spaceUsed = spaceUsed;
		this.quotas = quotas;
	}
	
	public String getConsumerName() {
		return this.consumerName;
	}
	
	public long getSpaceUsed() {
		return this.spaceUsed;
	}
	
	/**
	 * Replaces the quotas reference; a null leaves getConsumerQuotas returning null.
	 */
	public void setQuotas(ConsumerQuotas quotas) {
		this.quotas = quotas;
	}
	
	public ConsumerQuotas getConsumerQuotas() {
		return this.quotas;
	}
	
}
