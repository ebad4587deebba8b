/*
 * Record for one recommended software entry: ten String fields, set only by the full constructor
 * and read through getters, with no setters. The no-arg constructor leaves every field null.
 */
package com.iflytek.hipanda.game.data;

// 推荐软件列表中的一项
public class SoftwareInfo {

	private String name;
	private String downloadUrl;
	private String desc;
	private String iconUrl;
	private String id;
	private String versionId;
	private String version;
	private String softSize;
	private String updateDate;
	private String softName;

	public SoftwareInfo() {
	}

	/**
	 * All ten arguments are Strings, so a swapped pair still compiles. The order is name,
	 * downloadUrl, desc, iconUrl, id, versionId, version, softSize, updateDate, softName.
	 */
	public SoftwareInfo(String name, String downloadUrl, String desc,
			String iconUrl, String id, String versionId, String version,
			String softSize, String updateDate, String softName) {
		this.name = name;
		this.downloadUrl = downloadUrl;
		this.desc = desc;
		this.iconUrl = iconUrl;
		this.id = id;
		this.versionId = versionId;
		this.version = version;
		this.softSize = softSize;
		this.updateDate = updateDate;
		this.softName = softName;
	}

	public final String getName() {
		return name;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final String getDesc() {
		return desc;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final String getId() {
		return id;
	}

	public final String getVersionId() {
		return versionId;
	}

	public final String getVersion() {
		return version;
	}

	public final String getSoftSize() {
		return softSize;
	}

	public final String getUpdateDate() {
		return updateDate;
	}

	public final String getSoftName() {
		return softName;
	}
}
