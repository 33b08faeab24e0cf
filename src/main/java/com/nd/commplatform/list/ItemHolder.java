package com.nd.commplatform.list;

/**
 * Per-row state reused with its view. The position is set on every getView, and the loaded flag
 * says whether the row holds loaded data.
 */
public class ItemHolder {
	private int position;
	private boolean loaded;
	
	public ItemHolder(){
		loaded = false;
		position = 0;
	}
	
	public void setPosition(int position){
		this.position = position;
	}
	
	public void setLoaded(boolean loaded){
		this.loaded = loaded;
	}
	
	public boolean isLoaded(){
		return this.loaded;
	}
	
	public int getPosition(){
		return this.position;
	}
}
