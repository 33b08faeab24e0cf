/* Stand-in for the service's channel list: no channels. */
package com.nd.commplatform.store;

public class ChannelListLoader extends Task {
	@Override
	protected Object answer(Object[] a) {
		return new java.util.ArrayList<Object>();
	}
}
