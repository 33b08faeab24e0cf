/* Stand-in for the service's third-party account binding: accepted. */
package com.nd.commplatform.store;

public class BindThirdAccountTask extends Task {}
