/* Stand-in for the service's exchange code query: none. */
package com.nd.commplatform.store;

public class ServerAnnouncementLoader extends Task {}
