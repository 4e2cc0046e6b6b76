package com.qualara.ae.client.meta;

/**
 * Every option is nullable; null means the option was not given.
 */
public class DuplicateDataSourceOptions {

	/**
	 * optional new name for the duplicated data source;
	 */
	private String name = null;
	/**
	 * optional new display name for the duplicated data source;
	 */
	private String displayName = null;
	/**
	 * optional new description for the duplicated data source;
	 */
   	private String description = null;
   	/**
   	 * optional new value for isPublic property for the duplicated data source;
   	 */
	private Boolean isPublic = null;
	/**
	 * optional temporary flag for the duplicated data source;
	 */
	private Boolean isTemporary = null;
	
	/**
	 * optional duplicatePermissions flag for the duplicated data source;
	 */
	private Boolean duplicatePermissions = null;

	/**
	 * Constructor.
	 */
	public DuplicateDataSourceOptions() {	}
	
	/**
	 * @param name
	 * Constructor.
	 */
	public DuplicateDataSourceOptions(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String dsName){
		this.name = dsName;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String dsDescription){
		this.description = dsDescription;
	}
	
	/**
	 * This returns a Boolean, so a null must not be unboxed to a primitive.
	 */
	public Boolean isPublic() {
		return isPublic;
	}
	
	public void setPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}

	public Boolean isTemporary() {
		return isTemporary;
	}

	public void setTemporary(Boolean temp) {
		this.isTemporary = temp;
	}
	
	/**
	 * @return getDuplicatePermissions value
	 */
	public Boolean getDuplicatePermissions() {
		return this.duplicatePermissions;
	}

	/**
	 * @param duplicatePermissions - the duplicatePermissions value to be set
	 */
	public void setDuplicatePermissions(Boolean duplicatePermissions) {
		this.duplicatePermissions = duplicatePermissions;
	}
	
	
}
