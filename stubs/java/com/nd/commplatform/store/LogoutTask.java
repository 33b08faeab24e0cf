/* Stand-in for the service's logout: the session is ended. */
package com.nd.commplatform.store;

public class LogoutTask extends Task {}
