/*
 * Mutable holder for one listed item's attributes, bound to an ItemType when it is built. Every
 * setter except setSize stores its value unchanged. setSize turns a size text such as "2KB" into a
 * plain byte count, which getSize then returns as a string. size and topicid start as "0"; the
 * other strings start as null.
 */
package com.nd.android.oversea.player.model.bean;

public class URLItem {
	private ItemType itemtype;

	private String id;
	private String action;
	private String url;
	private String sn;// 图片、电影、软件等都有的
	private String name;// 图片、电影、软件等都有的
	private String size = "0";// 文件大小
	private String cname;
	private String albumId;
	private String fileorders;
	private String ndaction;
	private String type;
	private String topicid = "0";

	public URLItem(ItemType _itemType) {
		setItemtype(_itemType);
	}

	public String getNdaction() {
		return ndaction;
	}

	public void setNdaction(String ndaction) {
		this.ndaction = ndaction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		// Each character goes either into the number (digits and dots) or into the unit
		// (everything else). For example, "2KB" splits into "2" and "KB", and "512" has an empty
		// unit.
		String digits = "";
		// A null size leaves the current value, which is "0" if nothing was set before.
		if (size != null) {
			String unit = "";
			int len = size.length();
			for (int i = 0; i < len; i++) {
				char c = size.charAt(i);
				if (Character.isDigit(c) || c == '.') {
					digits += c;
				} else {
					unit += c;
				}
			}

			// With no digits, such as "KB", the size becomes 0.
			if ("".equals(digits))
				digits = "0";
			// parseDouble throws NumberFormatException for text with more than one dot, such as
			// "1.2.3". The fraction is cut off before the unit multiplier is applied.
			long bytes = (long) Double.parseDouble(digits);
			// Only exact KB or MB in any case scales the number: "2KB" becomes 2048 and "3mb"
			// becomes 3145728. A unit with a space, such as " KB", or any other unit leaves the
			// number as it is.
			if (unit.equalsIgnoreCase("KB"))
				bytes *= 1024;
			else if (unit.equalsIgnoreCase("MB"))
				bytes *= 1024 * 1024;
			this.size = "" + bytes;
		} 
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setItemtype(ItemType itemtype) {
		this.itemtype = itemtype;
	}
	
	public ItemType getItemtype() {
		return itemtype;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getFileorders() {
		return fileorders;
	}

	public void setFileorders(String fileorders) {
		this.fileorders = fileorders;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}
}
