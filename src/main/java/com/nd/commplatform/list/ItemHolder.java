package com.nd.commplatform.list;

/**
 * Per-row state reused with its view. The position is set on every getView, and the checked flag
 * means the row holds loaded data.
 */
public class ItemHolder {
	private int position;
	private boolean checked;
	
	public ItemHolder(){
		checked = false;
		position = 0;
	}
	
	public void setPosition(int position){
		this.position = position;
	}
	
	public void setChecked(boolean checked){
		this.checked = checked;
	}
	
	public boolean isChecked(){
		return this.checked;
	}
	
	public int getPosition(){
		return this.position;
	}
}
