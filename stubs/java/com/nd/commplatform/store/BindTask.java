/* Stand-in for the service's phone binding: accepted. */
package com.nd.commplatform.store;

public class BindTask extends Task {}
