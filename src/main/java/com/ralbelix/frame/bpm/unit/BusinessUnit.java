/*
 * Bean-style contract for a business unit tied to a task by its database id, carrying a name,
 * address, status and required flag.
 */
package com.ralbelix.frame.bpm.unit;

public interface BusinessUnit {

	public Long getTaskDbid();

	public void setTaskDbid(Long taskDbid);

	public String getName();

	public void setName(String name);

	public String getAddress();

	public void setAddress(String address);

	public Short getStatus();

	public void setStatus(Short status);

	public Boolean isRequired();

	public void setRequired(Boolean required);
}
